/*
 * Shows the screen that starts a training session on a connected band. When the start button is
 * tapped, it clears the heart list and opens the countdown screen. After a delay that depends on
 * the band model, it sends the band a training-state command whose mode comes from the selector.
 * On a W28 it also shows a toast that points the user to the watch.
 */
package com.melderel.com.band.frags.train

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import com.melderel.com.band.Band
import com.melderel.com.band.R
import com.melderel.com.band.databinding.FragmentBandTrainStartBinding
import com.melderel.com.band.widget.TrainSelectView
import com.melderel.com.common.DeviceModel
import com.melderel.com.common.app.BaseActivity
import com.melderel.com.common.app.Fragment
import com.melderel.com.factory.Factory
import com.melderel.com.factory.persistence.Setting
import com.melderel.factory_band.data.helper.device.BandDataHelper
import com.blankj.utilcode.util.ThreadUtils
import com.blankj.utilcode.util.ToastUtils

/**
 * 开始运动fragment
 */
class BandTrainStartFragment : Fragment<FragmentBandTrainStartBinding>() {
    override fun getContentLayout(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentBandTrainStartBinding.inflate(inflater)

    override fun initClick() {
        super.initClick()
        binding.apply {
            btuStart.setOnClickListener {
                // An empty MAC counts as no connected device, so the tap does nothing at all.
                if (Factory.bluetoothManager.currentConnectedDeviceMac.isEmpty()){
                    return@setOnClickListener
                }
                // The heart list is cleared before the countdown screen opens, so the new session
                // starts from an empty list.
                Band.clearHeartList()
                BaseActivity.show(context, BandTrainCountDownFragment::class.java, Bundle(), true)
                // The block runs on the UI thread after 0 ms for a W20PRO and after 3000 ms for
                // any other model, counted from when the countdown screen is opened.
                ThreadUtils.runOnUiThreadDelayed({
                    // The first argument is always 1. The second is the mode: CWR gives 0, WRC
                    // gives 1, and any other selector type gives 2.
                    when (binding.viewRecycler.getType()) {
                        TrainSelectView.Type.CWR -> BandDataHelper.changeTrainState(1, 0)
                        TrainSelectView.Type.WRC -> BandDataHelper.changeTrainState(1, 1)
                        else -> BandDataHelper.changeTrainState(1, 2)
                    }
                    /**
                     * W28上提示用户在watch上查看运动详情
                     */
                    if (Setting.getBandLastDeviceModel() == DeviceModel.All.W28) {
                        // This toast is shown only for a W28, right after the command is sent.
                        ToastUtils.showShort(getString(R.string.exercise_has_been_started_on_the_watch_please_check_the_details_on_the_watch))
                    }

                }, if (Setting.getBandLastDeviceModel() == DeviceModel.All.W20PRO) 0 else 3000)

            }
        }
    }
}
