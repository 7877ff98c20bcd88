/*
 * Presenter that acts as its own data callback for GPS sport details, handing a loaded model or an
 * error string resource to the attached view on the UI thread.
 */
package com.melderel.factory_band.presenter.sport

import com.melderel.com.factory.data.DataSource
import com.melderel.com.factory.presenter.BasePresenter
import com.melderel.factory_band.model.api.SportWithGPSDetailsRspModel
import com.blankj.utilcode.util.ViewUtils

class BandSportWithGPSDetailsPresenter(view: BandSportWithGPSDetailsContract.View)
    : BasePresenter<BandSportWithGPSDetailsContract.View>(view)
    , BandSportWithGPSDetailsContract.Presenter
    ,DataSource.Callback<SportWithGPSDetailsRspModel>{

    override fun getSportDetails(id: Int) {
    }

    override fun onDataLoaded(sportWithGPSDetailsRspModel: SportWithGPSDetailsRspModel?) {
        // With no attached view the result is dropped; the view is read before posting, so the
        // UI-thread block uses that captured reference.
        getView()?.let {
            ViewUtils.runOnUiThread { it.notifySportDetails(sportWithGPSDetailsRspModel) }
        }
    }

    override fun onDataNotAvailable(strRes: Int) {
        getView()?.let {
            ViewUtils.runOnUiThread { it.showError(strRes) }
        }
    }
}
