/*
 * Pages the band's heart-rate history into a PagedList of SimpleHistory rows, ten per page. A
 * PageKeyedDataSource fetches pages from BandW20HeartHelper, starting at key 1 and only moving
 * forward. An event-bus message invalidates the current source, so the factory builds a fresh one
 * and the list reloads from the start. The bus observer is registered forever in init and removed
 * in onCleared.
 */
package com.melderel.factory_band.presenter.heart

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.DataSource
import androidx.paging.LivePagedListBuilder
import androidx.paging.PageKeyedDataSource
import androidx.paging.PagedList
import com.melderel.com.factory.Factory
import com.melderel.factory_band.R
import com.melderel.factory_band.data.helper.BandW20HeartHelper
import com.melderel.factory_band.data.helper.device.BandDataHelper
import com.melderel.factory_band.model.card.SimpleHistory
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.TimeUtils
import com.jeremyliao.liveeventbus.LiveEventBus
import kotlinx.coroutines.launch

class BandHeartHistoryViewModel : ViewModel() {
    /**
     * False when the first load returned nothing; true once a front item loads or a later page
     * returns rows after an empty result.
     */
    val boundaryPageData: MutableLiveData<Boolean> = MutableLiveData()
    /**
     * Set before the init block runs, so the factory's first create() returns this instance.
     */
    private var mDataSource: PageKeyedDataSource<Int, SimpleHistory> = createDataSource()
    val liveData: LiveData<PagedList<SimpleHistory>>
    /**
     * Invalidating makes the paging library ask the factory for a new source, which dataSource()
     * then replaces, and loading restarts at page 1.
     */
    private val heartObserver = Observer<Any> {
        dataSource().invalidate()
    }
    private val config: PagedList.Config
    private val factory: DataSource.Factory<Int, SimpleHistory>
    private val callback: PagedList.BoundaryCallback<SimpleHistory>

    init {
        // This works only because heartObserver's initializer sits above this block; declared
        // below it, the observer would still be uninitialised here.
        initBus()
        // The page size matches the 10 passed to getHeartHistoryWithPaged. The next page is
        // requested once fewer than 5 unseen items remain.
        config = PagedList.Config.Builder()
            .setPageSize(10)
            .setInitialLoadSizeHint(10) // 首次加载数量
            .setPrefetchDistance(5) // <=这个触发
            .build()

        // create() returns the same object until it has been invalidated.
        factory = object : DataSource.Factory<Int, SimpleHistory>() {
            override fun create(): DataSource<Int, SimpleHistory> {
                return dataSource()
            }
        }
        callback = object : PagedList.BoundaryCallback<SimpleHistory>() {
            override fun onZeroItemsLoaded() {
                boundaryPageData.postValue(false)
            }

            override fun onItemAtFrontLoaded(itemAtFront: SimpleHistory) {
                boundaryPageData.postValue(true)
            }
        }
        // Initial key 0 is ignored, because loadInitial always requests page 1.
        liveData = LivePagedListBuilder(factory, config)
            .setInitialLoadKey(0)
            .setBoundaryCallback(callback)
            .build()

    }

    private fun dataSource(): PageKeyedDataSource<Int, SimpleHistory> {
        if (mDataSource.isInvalid) {
            mDataSource = createDataSource()
        }
        return mDataSource
    }

    private fun initBus() {
        LiveEventBus.get("W20_HEAR_HISTORY_UPDATE", Any::class.java).observeForever(heartObserver)
    }

    private fun createDataSource(): PageKeyedDataSource<Int, SimpleHistory> {
        return object :
            PageKeyedDataSource<Int, SimpleHistory>() {
            override fun loadInitial(
                params: LoadInitialParams<Int>,
                callback: LoadInitialCallback<Int, SimpleHistory>,
            ) {
                // A null previous key tells the library there is nothing before page 1. Key 2 is
                // handed to the first loadAfter.
                getData(1) { ls ->
                    callback.onResult(ls, null, 2)
                }
            }

            override fun loadBefore(
                params: LoadParams<Int>,
                callback: LoadCallback<Int, SimpleHistory>,
            ) {
                callback.onResult(emptyList(), null)
            }

            override fun loadAfter(
                params: LoadParams<Int>,
                callback: LoadCallback<Int, SimpleHistory>,
            ) {
                // Key n loads page n and advances to n + 1, whatever number of rows came back.
                getData(params.key) { ls ->
                    callback.onResult(ls, params.key + 1)
                }
            }
        }
    }

    private fun getData(key: Int, onLoaded: (ls: List<SimpleHistory>) -> Unit) {
        viewModelScope.launch {
            val address = Factory.app().address
            // A null listData yields null here, which becomes an empty page below.
            val mlist: List<SimpleHistory>? =  BandW20HeartHelper.getHeartHistoryWithPaged(address, key, 10).listData?.map {
                SimpleHistory("${it.hrValue}", StringUtils.getString(R.string.bpm), it.timeIndex) }

            // Restores true when rows arrive after an empty load. postValue applies the change on
            // the main thread later.
            if (!mlist.isNullOrEmpty() && boundaryPageData.value == false) {
                boundaryPageData.postValue(true)
            }

            onLoaded(mlist ?: emptyList())
        }

        // This runs as soon as launch returns, not after the page has loaded.
        val nowMills = TimeUtils.getNowString(TimeUtils.getSafeDateFormat("yy-MM-dd"))
        BandDataHelper.getOneDayDataDetailFormBand(nowMills, 4)
    }

    fun update() {
        BandDataHelper.getHeartHistory()
    }

    override fun onCleared() {
        // observeForever is not tied to a lifecycle, so without this removal the bus would keep
        // this view model reachable.
        LiveEventBus.get("W20_HEAR_HISTORY_UPDATE", Any::class.java).removeObserver(heartObserver)
        super.onCleared()
    }

}
