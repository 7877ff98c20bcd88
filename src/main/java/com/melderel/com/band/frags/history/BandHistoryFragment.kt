/*
 * Shows one history category chosen by an integer type from the arguments. The action bar title is
 * picked from that type. A BandHistoryTabFragment is added into lay_container with this fragment's
 * own arguments bundle. The right action-bar button asks BandDataHelper for a week of detail data
 * dated today, but only while a device MAC is set. Otherwise it shows a disconnected toast.
 */
package com.melderel.com.band.frags.history

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.melderel.com.band.R
import com.melderel.com.band.databinding.FragmentBandHistoryBinding
import com.melderel.com.common.spread.toDateString
import com.melderel.com.factory.Factory
import com.melderel.factory_band.data.helper.device.BandDataHelper
import com.blankj.utilcode.util.FragmentUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.ToastUtils

//运动历史入口
class BandHistoryFragment : com.melderel.com.common.app.Fragment<FragmentBandHistoryBinding>() {
    /**
     * Category code read from the "type" argument; 1 and any unlisted value fall to the steps
     * title.
     */
    var type: Int = 1
    override fun getContentLayout(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ): FragmentBandHistoryBinding {
        return FragmentBandHistoryBinding.inflate(inflater, container, false)
    }

    override fun initArgs(bundle: Bundle) {
        super.initArgs(bundle)
        type = bundle.getInt("type", 1)
    }

    override fun initWidget(root: View) {
        super.initWidget(root)
        // Fails fast when no bundle was set, because the child tab fragment is given this same
        // bundle.
        val arguments = arguments ?: throw NullPointerException("传入的运动历史type类型为空！！")
        val actionBar = binding.actionBar


        actionBar.setTitle(
            StringUtils.getString(
                when (type) {
                    2 -> R.string.distance
                    3 -> R.string.floors
                    4 -> R.string.duration
                    5 -> R.string.calories
                    6 -> R.string.sleep
                    7 -> R.string.heart_rate
                    8 -> R.string.blood_pressure
                    else -> R.string.steps
                }
            )
        )
        val fragment = BandHistoryTabFragment()
        fragment.arguments = arguments
        FragmentUtils.add(childFragmentManager, fragment, R.id.lay_container)

        actionBar.setOnActionBarIconClickListener { builder ->
            builder.onRightClicked {
                // An empty MAC is taken as no connected band, so nothing is requested.
                if (Factory.bluetoothManager.currentConnectedDeviceMac.isEmpty()) {
                    ToastUtils.showShort(R.string.disconnected)
                    return@onRightClicked
                }
                // Request kind comes from type: 6 maps to 3, 3 maps to 2, and anything else maps
                // to 1. For example, type 2 (distance) sends kind 1 with today's date string.
                BandDataHelper.getOneWeekDataDetailFromBand(
                    TimeUtils.getNowMills().toDateString(),
                    when (type) {
                        6 -> 3
                        3 -> 2
                        else -> 1
                    }
                )
            }
        }
    }

}
