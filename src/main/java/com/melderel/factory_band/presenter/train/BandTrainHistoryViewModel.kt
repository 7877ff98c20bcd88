/*
 * Exposes band training history to the UI as a paged list, along with summary and detail data as
 * LiveData. A LivePagedListBuilder asks the data source factory for a source. The factory hands
 * back one PageKeyedDataSource, which is rebuilt only after it has been invalidated, and update()
 * invalidates it so the list reloads from page 1. Pages come from BandHelper and are mapped to
 * TrainSimpleCard, and a boundary callback reports whether any items exist. Summary and detail
 * requests post their results to allTrainData and trainDetail, and failures are shown as a short
 * toast.
 */
package com.melderel.factory_band.presenter.train

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.paging.DataSource
import androidx.paging.LivePagedListBuilder
import androidx.paging.PageKeyedDataSource
import androidx.paging.PagedList

import com.melderel.com.factory.Factory
import com.melderel.factory_band.data.helper.BandHelper
import com.melderel.factory_band.data.helper.device.BandDataHelper
import com.melderel.factory_band.model.api.BandAllSportDataModel
import com.melderel.factory_band.model.api.W20TrainDetailRspModel
import com.melderel.factory_band.model.api.W20TrainingModel
import com.melderel.factory_band.model.card.TrainSimpleCard
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.ViewUtils

class BandTrainHistoryViewModel : ViewModel() {
    val allTrainData = MutableLiveData<BandAllSportDataModel>()
    /**
     * Set to false when the first load returns no items and to true once the first item is loaded,
     * so observers can switch between an empty view and the list.
     */
    val boundaryPageData = MutableLiveData<Boolean>()
    val trainDetail = MutableLiveData<W20TrainDetailRspModel>()

    /**
     * Kotlin runs property initializers and init blocks in declaration order, so this already
     * holds a source before init builds the factory and trainHistory.
     */
    private var mDataSource: PageKeyedDataSource<Int, TrainSimpleCard> = getCreateDataSource()

    private val mDataSourceFactory: DataSource.Factory<Int, TrainSimpleCard>

    private val mPageListConfig: PagedList.Config

    private val mBoundaryCallback: PagedList.BoundaryCallback<TrainSimpleCard>

    val trainHistory: LiveData<PagedList<TrainSimpleCard>>

    /**
     * Returns the current source while it is still valid. Once it has been invalidated, a new one
     * replaces it, because a Paging DataSource cannot load again after invalidate().
     */
    private fun getMDataSource(): PageKeyedDataSource<Int, TrainSimpleCard> {
        if (mDataSource.isInvalid) {
            mDataSource = getCreateDataSource()
        }
        return mDataSource
    }

    /**
     * Invalidating makes the paged LiveData call the factory again, and through getMDataSource
     * that yields a fresh source that starts again at page 1.
     */
    fun update() {
        getMDataSource().invalidate()
    }

    fun updateBand() {
        BandDataHelper.getTrainCount()
    }

    private fun getCreateDataSource() =
        object : PageKeyedDataSource<Int, TrainSimpleCard>() {
            override fun loadInitial(
                params: LoadInitialParams<Int>,
                callback: LoadInitialCallback<Int, TrainSimpleCard>,
            ) {
                LogUtils.d("训练历史分页", "加载第1页")
                // Page keys start at 1, so the first page has no previous key and passes 2 as the
                // next key.
                getData(1) {
                    callback.onResult(it, null, 2)
                }
            }

            override fun loadBefore(
                params: LoadParams<Int>,
                callback: LoadCallback<Int, TrainSimpleCard>,
            ) {
                // Paging only goes forward; an empty result with a null key means nothing is ever
                // loaded in front of the first page.
                callback.onResult(emptyList(), null)

            }

            override fun loadAfter(
                params: LoadParams<Int>,
                callback: LoadCallback<Int, TrainSimpleCard>,
            ) {
                LogUtils.d("训练历史分页", "加载第" + params.key + "页")
                getData(params.key) {
                    // Each loaded page passes key + 1 on; for example, loading page 3 sets page 4
                    // as the next key.
                    callback.onResult(it, params.key + 1)
                }

            }
        }

    /**
     * Fetches one page for the current device address and maps each returned item to a
     * TrainSimpleCard with build() before handing the list to the callback. The load sizes
     * requested in the paging params are not passed on, and each request asks for 30 items.
     */
    fun getData(page: Int, function: (List<TrainSimpleCard>) -> Unit) {
        BandHelper.getW20TrainAllType(
            Factory.app().address,
            -1000,
            page,
            30
        ) {
            function(it.map { it.build() })
        }
    }

    init {
        // A page size of 10 with a prefetch distance of 5 means the next page is requested once
        // the user scrolls within 5 items of the end of what is loaded.
        mPageListConfig = PagedList.Config.Builder()
            .setPageSize(10)
            .setInitialLoadSizeHint(10)
            .setPrefetchDistance(5)
            .build()

        mDataSourceFactory = object : DataSource.Factory<Int, TrainSimpleCard>() {
            override fun create(): DataSource<Int, TrainSimpleCard> =
                getMDataSource()
        }


        mBoundaryCallback = object : PagedList.BoundaryCallback<TrainSimpleCard>() {

            override fun onZeroItemsLoaded() {
                boundaryPageData.postValue(false)
            }

            override fun onItemAtFrontLoaded(itemAtFront: TrainSimpleCard) {
                boundaryPageData.postValue(true)
            }
        }
        // Built once in init; the list it emits is replaced each time the current data source is
        // invalidated.
        trainHistory = LivePagedListBuilder(
            mDataSourceFactory,
            mPageListConfig
        )
            .setInitialLoadKey(1)
            .setBoundaryCallback(mBoundaryCallback)
            .build()
    }

    fun getW20CensusTrain() {
        val address = Factory.app().address
        BandHelper.getW20CensusTrain(
            address,
            object : com.melderel.com.factory.data.DataSource.Callback<BandAllSportDataModel> {
                override fun onDataNotAvailable(strRes: Int) {
                    ToastUtils.showShort(strRes)
                }

                override fun onDataLoaded(allSportData: BandAllSportDataModel?) {
                    // The result is posted from the UI thread, and a null result is dropped
                    // without any message.
                    ViewUtils.runOnUiThread {
                        if (allSportData != null)
                            allTrainData.postValue(allSportData)
                    }
                }

            })
    }

    /**
     * 请求运动详情数据，成功后发布到 trainDetail
     */
    fun getDetail(uniqueId: String) {
        BandHelper.getTrainDetail(
            uniqueId,
            object : com.melderel.com.factory.data.DataSource.Callback<W20TrainDetailRspModel> {
                override fun onDataLoaded(detail: W20TrainDetailRspModel?) {
                    if (detail != null)
                        trainDetail.postValue(detail)
                }

                override fun onDataNotAvailable(strRes: Int) {
                    ToastUtils.showShort(strRes)
                }
            },
        )
    }

    /**
     * Stores the given training through saveW20Training, then copies its fields into a
     * W20TrainDetailRspModel. This way trainDetail observers get the same type as they do from the
     * request by uniqueId.
     */
    fun getDetail(model: W20TrainingModel) {
        val list = listOf(model)
        BandHelper.saveW20Training(list)
        val rspModel = W20TrainDetailRspModel()
        rspModel.setDeviceMac(model.getDeviceMac())
        rspModel.setExerciseDis(model.getExerciseDis())
        rspModel.setExerciseKal(model.getExerciseKal())
        rspModel.setExerciseTime(model.getExerciseTime())
        rspModel.setExerciseType(model.getExerciseType())
        rspModel.setStartDate(model.getStartDate())
        rspModel.setSmartHeartRateRecordList(model.getSmartHeartRateRecordList())
        trainDetail.postValue(rspModel)
    }
}
