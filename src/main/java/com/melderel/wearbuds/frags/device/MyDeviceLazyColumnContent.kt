/*
 * Fills a lazy list with the device section first, then two spacers, then up to six news entries
 * picked from newsState. The callbacks pass unchanged into MyAllDevice. dataState is read inside
 * the first item's lambda, so a change to the device list recomposes that item.
 */
package com.melderel.wearbuds.frags.device

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.melderel.com.factory.model.card.DeviceCard
import com.melderel.operation.args.news.NewsItem
import com.melderel.operation.data.model.Product

internal class MyDeviceLazyColumnContent(
    private val newsState: List<Product>,
    private val itemClick: (left: Boolean) -> Unit,
    private val reconnectClick: (left: Boolean, device:DeviceCard) -> Unit,
    private val removeDeviceCallback:(String) -> Unit,
    private val addDeviceClick: () -> Unit,
    private val dataState: State<List<DeviceCard>>,
) : Function1<LazyListScope, Unit> {
    override fun invoke(lazyColumn: LazyListScope) {
        lazyColumn.item  {
            MyAllDevice(
                data = dataState.value,
                itemClick = itemClick,
                reconnectClick = reconnectClick,
                removeDeviceCallback =removeDeviceCallback,
                addDeviceClick = addDeviceClick
            ) }
        // The two spacers add 36dp of total gap between the device section and the news.
        lazyColumn.item {
            Spacer(modifier = Modifier.height(16.dp))
        }
        lazyColumn.item {
            Spacer(modifier = Modifier.height(20.dp))
        }
        // Only the first product of type 2 is shown, and if there is none no item is added.
        val newestProduct = newsState.find { it.type == 2 }
        newestProduct?.let {
            lazyColumn.item {
                NewsItem(
                    news = it,
                )
            }
        }
        // Keeps list order and caps at five, so eight type-1 products give five rows and none
        // gives zero rows.
        val hotNews = newsState.filter { it.type == 1 }.take(5)
        lazyColumn.items(hotNews.size) { index ->
            val product = hotNews[index]
            NewsItem(
                news = product, )
        }
    }
}
