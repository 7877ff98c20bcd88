/*
 * Reads and writes the band's bright-screen settings. Subscribing in init registers the
 * BRIGHT_SCREEN_GET observer, and start then asks BandDataHelper for the current BrightScreen. The
 * reply on that channel is unpacked into the view. updateBrightForW20P packs the five values into
 * a BrightScreen and hands it to BandDataHelper.
 */
package com.melderel.factory_band.presenter.setting

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.melderel.com.band.BrightScreen
import com.melderel.com.factory.presenter.BasePresenter
import com.melderel.factory_band.data.helper.device.BandDataHelper
import com.jeremyliao.liveeventbus.LiveEventBus

class BandBrightScreenPresenter(view: BandBrightScreenContract.View) : BasePresenter<BandBrightScreenContract.View>(view),
    BandBrightScreenContract.Presenter {

    init {
        initBus()
    }

    private fun initBus() {
        // The view is cast to Fragment so the observer follows that fragment's lifecycle; a view
        // that is not a Fragment throws ClassCastException here.
        LiveEventBus.get(
            "BRIGHT_SCREEN_GET",
            BrightScreen::class.java
        ).observe(view as Fragment, Observer {
            // Null start or end times become empty strings, because brightGet accepts only
            // non-null strings.
            view.brightGet(
                it.raiseToWake,
                it.screenOffTime,
                it.startTime.orEmpty(),
                it.endTime.orEmpty(),
                it.sensitivity
            )
        })
    }


    override fun start() {
        super.start()
        BandDataHelper.getBrightScreen()
    }


    override fun updateBrightForW20P(
        raiseToWake: Boolean,
        time: Int,
        startTime: String?,
        endTime: String?,
        sensitivity: Int
    ) {
        val brightScreen = BrightScreen(
            raiseToWake, time, startTime, endTime, sensitivity
        )
        BandDataHelper.setBrightScreen(brightScreen)
    }
}
