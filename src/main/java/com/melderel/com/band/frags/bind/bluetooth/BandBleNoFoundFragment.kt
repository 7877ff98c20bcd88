/*
 * Shows a dialog saying the band device was not found over Bluetooth, with two hint lines that
 * name the device model, and a refresh button. Callers set it up through the chained setters
 * before it is shown: initWidget reads the stored model when the view is built, and the click
 * handler reads the stored listener when the button is tapped.
 */
package com.melderel.com.band.frags.bind.bluetooth

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.melderel.com.band.R
import com.melderel.com.band.databinding.FragmentBandBleNoFoundBinding
import com.melderel.com.common.DeviceModel
import com.melderel.com.common.app.DialogFragment
import com.blankj.utilcode.util.StringUtils

class BandBleNoFoundFragment : DialogFragment<FragmentBandBleNoFoundBinding>() {

    private var deviceModel: DeviceModel.All? = null

    override fun getContentLayout(inflater: LayoutInflater,container: ViewGroup?): FragmentBandBleNoFoundBinding {
        return FragmentBandBleNoFoundBinding.inflate(inflater,container,false)
    }

    fun setDeviceModel(deviceModel: DeviceModel.All):BandBleNoFoundFragment{
        this.deviceModel = deviceModel
        return this@BandBleNoFoundFragment
    }

    override fun initWidget(root: View) {
        super.initWidget(root)
        // With no model set, both text views keep whatever text the layout defines.
        deviceModel?.let {
            binding.tvFirst.text = StringUtils.getString(R.string.xx_is_turned_on).format(DeviceModel.mainTitleShow[it])
            binding.tvSecond.text =StringUtils.getString(R.string.keep_xx_and_mobile_phone_within_10_meters).format(DeviceModel.mainTitleShow[it])
        }
    }

    private var onCancelListener: (() -> Unit)? = null

    fun setOnCancelListener(listener: (() -> Unit)?): BandBleNoFoundFragment{
        this.onCancelListener = listener
        return this
    }

    override fun initClick() {
        super.initClick()
        binding.btRefresh.setOnClickListener {
            // The refresh button reuses the cancel listener. With no listener set, it only closes
            // the dialog.
            onCancelListener?.invoke()
            dismiss()
        }
    }
}
