/*
 * The profile editing contract: the presenter updates the portrait from a file path, single
 * profile fields, or several fields at once, and logs out, while the view is told when account
 * info changes.
 */
package com.melderel.com.factory.presenter.user

import com.melderel.com.factory.model.card.UserCard
import com.melderel.com.factory.presenter.BaseContract

interface UpdateInfoContract {
    interface View : BaseContract.View<Presenter> {
        fun notifyAccountInfoChange(userCard: UserCard?)
    }

    interface Presenter : BaseContract.Presenter<View> {
        fun updatePortrait(portraitFilePath: String)
        /**
         * The longer overload also carries firstName and a weight unit.
         */
        fun updateAccountInfo(firstName: String?, gender: Int?, height: Double?, weight: Double?, weightUnit: String?, birtday: String?)
        fun updateAccountInfo(gender: Int?, height: Double?, weight: Double?, birtday: String?)
        fun updateName(firstName: String?, lastName: String?)
        fun updatePostCode(postCode: String?)
        fun updateStreetAddress(address: String?)
        fun updateCity(city: String?)
        fun updateCounty(county: String?)
        fun logout()
    }
}
