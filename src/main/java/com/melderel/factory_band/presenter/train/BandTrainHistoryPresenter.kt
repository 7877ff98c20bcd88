/*
 * Presenter for training history that builds on a view-source presenter bound to a database-backed
 * repository of simple training records. requestData starts three fetches from BandHelper and
 * ZhiFeiHelper; stored records arrive through onDataLoaded and become cards, while aggregate
 * statistics come back through a separate callback. update simply reruns requestData.
 */
package com.melderel.factory_band.presenter.train

import com.melderel.com.factory.Factory
import com.melderel.com.factory.data.DataSource
import com.melderel.com.factory.data.DbDataSource
import com.melderel.com.factory.presenter.BaseViewSourcePresenter
import com.melderel.factory_band.data.helper.BandHelper
import com.melderel.factory_band.data.helper.device.ZhiFeiHelper
import com.melderel.factory_band.data.repository.BandTrainRepository
import com.melderel.factory_band.model.api.BandAllSportDataModel
import com.melderel.factory_band.model.card.TrainSimpleCard
import com.melderel.factory_band.model.db.TrainSimpleInfo
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.ViewUtils

class BandTrainHistoryPresenter(view: BandTrainHistoryContract.View)
    : BaseViewSourcePresenter<TrainSimpleInfo, DbDataSource<TrainSimpleInfo>, BandTrainHistoryContract.View>
    (BandTrainRepository(2, 3, 4), view)
    , BandTrainHistoryContract.Presenter {

    override fun requestData() {
        BandHelper.getW20TrainAllType(Factory.app().address, -356)
        getW20CensusTrain()
        ZhiFeiHelper.getTraining()
    }

    private fun getW20CensusTrain() {
        // The aggregate request is skipped when the device address is null; the all-type request
        // above is sent regardless.
        Factory.app().address?.let {
            BandHelper.getW20CensusTrain(it, object : DataSource.Callback<BandAllSportDataModel>{
                override fun onDataNotAvailable(strRes: Int) {
                    ToastUtils.showShort(strRes)
                }
                override fun onDataLoaded(allSportData: BandAllSportDataModel?) {
                    ViewUtils.runOnUiThread {
                        allSportData?.let {
                            view?.updateAllTrainData(it)
                        }
                    }
                }
            })
        }
    }

    override fun onDataLoaded(trainSimpleInfos: List<TrainSimpleInfo>) {
        // The base class handles the record list first; each record is then turned into a card in
        // the same order before the list is posted to the UI thread.
        super.onDataLoaded(trainSimpleInfos)

        val cardList: MutableList<TrainSimpleCard> = mutableListOf()

        for (i in trainSimpleInfos) {
            cardList.add(i.build())
        }

        ViewUtils.runOnUiThread {
            view?.notifyUpdate(cardList)
        }
    }

    override fun update() {
        requestData()
    }
}
