/*
 * Holds the news screen's state. A LiveData fetches one H5 URL per ThirdType when first observed.
 * loadData fills a Compose-observed product list. The tab titles are picked once, at construction,
 * from the current server. A map of WebViews is also kept in Compose state.
 */
package com.melderel.operation.args.news

import android.webkit.WebView

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData

import com.melderel.com.common.Common
import com.melderel.com.common.Server
import com.melderel.operation.R
import com.melderel.operation.common.BaseViewModel
import com.melderel.operation.data.model.Product
import com.melderel.operation.data.repository.RecommendRepository
import com.melderel.operation.data.repository.ThirdType
import com.blankj.utilcode.util.StringUtils

class NewsViewModel : BaseViewModel() {
    val thirdH5Url: LiveData<Map<ThirdType, String>> = liveData {
        emit(mutableMapOf<ThirdType, String>().apply {
            // Types whose URL lookup fails are skipped, so the map may have fewer entries than
            // ThirdType has values; it is emitted once.
            ThirdType.values().forEach { type ->
                RecommendRepository.getH5ThirdUrl(type).getOrNull()?.let { url ->
                    put(type, url)
                }
            }
        })
    }

    var newsLiveData by mutableStateOf(listOf<Product>())
    override suspend fun loadData() {
        // A failed result throws here, so the list is not reassigned and keeps its previous
        // contents.
        newsLiveData = RecommendRepository.getNews()
            .getOrThrow()
            .sortedByDescending { product ->
                product.type
            }
    }

    override fun loadFailed(e: Exception) {
        e.printStackTrace()
    }

    var tabs by mutableStateOf(listOf<String>())

    init {
        setTabs()
    }

    // The China server shows domestic platforms instead of the international ones
    private fun setTabs() {
        val localTab = listOf(
            StringUtils.getString(R.string.recommend),
            "喜马拉雅",
            "咪咕音乐",
        )

        val secondary = listOf(
            StringUtils.getString(R.string.recommend),
            "Facebook",
            "Twitter",
            "Instagram",
            "Youtube"
        )

        tabs = if (Common.server == Server.CHINA)
            localTab
        else
            secondary

    }

    /**
     * Compose only notices when this property is reassigned; adding or removing entries in the
     * existing map does not trigger recomposition.
     */
    var webViews by mutableStateOf<MutableMap<String, WebView>>(mutableMapOf())
}
