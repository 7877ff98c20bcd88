/*
 * Asks AppHelper for the agreement of a given type. It then forwards the returned URL, or an error
 * string resource, to the view on the UI thread.
 */
package com.melderel.com.factory.presenter.app.agreement

import com.melderel.com.factory.data.DataSource
import com.melderel.com.factory.data.helper.AppHelper
import com.melderel.com.factory.presenter.BasePresenter
import com.blankj.utilcode.util.ViewUtils

class AgreementPresenter(view: AgreementContract.View) :
    BasePresenter<AgreementContract.View>(view), AgreementContract.Presenter, DataSource.Callback<String> {

    override fun getAgreement(type: Int) {
        // start() runs before each request, so every getAgreement call first goes through the base
        // presenter's start step.
        start()
        AppHelper.getAgreement(type, this)
    }

    override fun onDataLoaded(url: String) {
        ViewUtils.runOnUiThread { getView().urlGet(url) }
    }

    override fun onDataNotAvailable(strRes: Int) {
        ViewUtils.runOnUiThread { getView().showError(strRes) }
    }
}
