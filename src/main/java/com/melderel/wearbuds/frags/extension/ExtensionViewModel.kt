/*
 * Holds the state of a two-level product browser: a list of product series, each with named
 * products, plus the selected series index. With no series selected, title and currentShowList
 * show the series names; once one is selected, they show that series and its product names.
 * setCurrentSelect picks a series by name, or, inside a series, returns a product's URL. getList
 * reloads the items, relabels three fixed series names with localized strings, and restores the
 * selection by name.
 */
package com.melderel.wearbuds.frags.extension

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.melderel.com.factory.data.helper.AppHelper
import com.melderel.com.factory.model.api.app.NewProductModel
import com.melderel.wearbuds.R
import com.blankj.utilcode.util.StringUtils
import kotlinx.coroutines.launch

class ExtensionViewModel : ViewModel() {
    /**
     * -1 means the series level; any other value indexes items.
     */
    var currentSelectItem by mutableStateOf(-1)

    var items by mutableStateOf(listOf<NewProductModel>())
        private set

    val title
        get() = if (currentSelectItem < 0) {
            StringUtils.getString(R.string.products_on_sale)
        } else {
            items[currentSelectItem].productSeries
        }

    val currentShowList
        get() = if (currentSelectItem < 0) {
            items.map { it.productSeries }
        } else {
            items[currentSelectItem].productNames.map { it.productName }
        }


    /**
     * Returns "" after selecting a series or when no product matches; an unknown series name gives
     * -1, leaving the series level shown.
     */
    fun setCurrentSelect(value: String): String {
        if (currentSelectItem >= 0) {
            return items[currentSelectItem].productNames.find { it.productName == value }?.productUrl
                ?: ""
        }
        currentSelectItem = items.map { it.productSeries }.indexOf(value)
        return ""
    }

    fun getList() {
        viewModelScope.launch {
            // The name is taken before items is replaced, because positions may shift after the
            // reload.
            val selectedSeries = items.getOrNull(currentSelectItem)?.productSeries
            items = AppHelper.getNewProductList().map { item ->
                when (item.productSeries) {
                    "其它" -> {
                        item.copy(
                            productSeries = StringUtils.getString(R.string.smart_product_series)
                        )
                    }

                    "耳机系列" -> {
                        item.copy(productSeries = StringUtils.getString(R.string.headset_serie))
                    }

                    "Wearbuds 系列" -> {
                        item.copy(productSeries = StringUtils.getString(R.string.wearbuds_series))
                    }

                    else -> {
                        item
                    }
                }
            }
            // Both names are already relabeled, so they compare equal; a series that is gone
            // yields -1.
            currentSelectItem = if (selectedSeries == null) -1 else items.indexOfFirst { it.productSeries == selectedSeries }
        }
    }

}
