/*
 * Holds the recommend screen's Compose state and fills it in loadData. Banners and then products
 * are fetched, and each item's url is rewritten through buildUrl. Tab titles are then derived from
 * the series of the products. Each property is replaced as a whole list, so every assignment is a
 * separate state change.
 */
package com.melderel.operation.args.recommend

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

import com.melderel.operation.R
import com.melderel.operation.common.BaseViewModel
import com.melderel.operation.data.model.Banner
import com.melderel.operation.data.model.Product
import com.melderel.operation.data.repository.RecommendRepository
import com.melderel.operation.data.repository.buildUrl
import com.blankj.utilcode.util.StringUtils

class RecommendViewModel : BaseViewModel() {
    var tabTitle by mutableStateOf(
        listOf(StringUtils.getString(R.string.recommend))
    )
    val lazyListStateList by mutableStateOf<MutableMap<String, LazyListState>>(
        LinkedHashMap()
    )
    var banners by mutableStateOf(emptyList<Banner>())
    var products by mutableStateOf(emptyList<Product>())

    override suspend fun loadData() {
        // A failure thrown here ends loadData before products or tabTitle are assigned, so both
        // keep their previous values.
        banners = RecommendRepository.getBanners().getOrThrow()
            .map { it.copy(url = it.url.buildUrl()) }

        products = RecommendRepository.getProducts().getOrThrow()
            .map { it.copy(url = it.url.buildUrl()) }

        // Recommend tab first, then the series of type-3 products in reverse order
        val tabTitle = products.filter { it.type == 3 }
            .groupBy { it.series }
            .keys
            .reversed()
            .toMutableList()
        // Series keys keep their first-appearance order before reversal: type-3 series A, B, A, C
        // give the tabs [recommend, C, B, A].
        tabTitle.add(0, StringUtils.getString(R.string.recommend))
        this.tabTitle = tabTitle
    }

    override fun loadFailed(e: Exception) {
        e.printStackTrace()
    }
}
