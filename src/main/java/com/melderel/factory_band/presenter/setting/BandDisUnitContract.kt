/*
 * Declares the units screen pair, where one BandUnit carries both distance and temperature units
 * in each direction.
 */
package com.melderel.factory_band.presenter.setting

import com.melderel.com.band.BandUnit
import com.melderel.com.factory.presenter.BaseContract

interface BandDisUnitContract {

    interface View : BaseContract.View<Presenter> {

        fun notifyUpdate(bandUnit: BandUnit)


    }


    interface Presenter : BaseContract.Presenter<View> {


        fun updateDisUnit(bandUnit: BandUnit)


    }


}
