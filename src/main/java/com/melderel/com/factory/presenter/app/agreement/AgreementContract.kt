/*
 * Contract for fetching an agreement of a given type, where the view receives the result as a URL
 * string.
 */
package com.melderel.com.factory.presenter.app.agreement

import com.melderel.com.factory.presenter.BaseContract

interface AgreementContract {
    interface Presenter: BaseContract.Presenter<View> {
        fun getAgreement(type: Int)
    }

    interface View: BaseContract.View<Presenter> {
        fun urlGet(url: String)
    }
}
