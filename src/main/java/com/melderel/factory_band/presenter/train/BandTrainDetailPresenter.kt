/*
 * Presenter that fills the detail view in two ways: getDetail asks BandHelper for a stored detail
 * and receives it back through this class's callback, while getBandTrain saves a training model
 * and converts it to a detail itself. Every result and error is posted to the UI thread and
 * skipped if no view is attached.
 */
package com.melderel.factory_band.presenter.train

import com.melderel.com.factory.data.DataSource
import com.melderel.com.factory.presenter.BasePresenter
import com.melderel.factory_band.data.helper.BandHelper
import com.melderel.factory_band.model.api.W20TrainDetailRspModel
import com.melderel.factory_band.model.api.W20TrainingModel
import com.blankj.utilcode.util.ViewUtils

class BandTrainDetailPresenter(view: BandTrainDetailContract.View)
    : BasePresenter<BandTrainDetailContract.View>(view)
    , BandTrainDetailContract.Presenter
    , DataSource.Callback<W20TrainDetailRspModel> {

    override fun getDetail(uniqueId: String) {
        BandHelper.getTrainDetail(uniqueId, this)
    }

    override fun getBandTrain(model: W20TrainingModel) {

        // The model is saved before the conversion, so the view is told only after the save call
        // returns.
        BandHelper.saveW20Training(listOf(model))

        val rspModel = W20TrainDetailRspModel()

        rspModel.deviceMac = model.deviceMac
        rspModel.exerciseDis = model.exerciseDis
        rspModel.exerciseKal = model.exerciseKal
        rspModel.exerciseTime = model.exerciseTime
        rspModel.exerciseType = model.exerciseType
        rspModel.startDate = model.startDate
        rspModel.smartHeartRateRecordList = model.smartHeartRateRecordList

        ViewUtils.runOnUiThread {
            getView()?.bandTrainGet(rspModel)
        }
    }

    override fun onDataLoaded(detail: W20TrainDetailRspModel) {
        ViewUtils.runOnUiThread {
            getView()?.bandTrainGet(detail)
        }
    }

    override fun onDataNotAvailable(strRes: Int) {
        ViewUtils.runOnUiThread {
            getView()?.showError(strRes)
        }
    }
}
