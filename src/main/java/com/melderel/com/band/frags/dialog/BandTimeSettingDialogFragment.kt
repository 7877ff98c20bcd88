/*
 * A dialog anchored to the bottom of the screen for picking an hour and minute, which it returns
 * to the caller as two zero-padded strings. initWidget fills the hours and minutes lists and
 * preselects the current time. The OK handler maps the picker indexes back through those same
 * lists, so the lists and the picker data must stay in step. The callback is set through
 * setOnSubmitClick before the dialog is shown.
 */
package com.melderel.com.band.frags.dialog

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import com.melderel.com.band.databinding.FragmentBandTimeSettingDialogBinding
import com.melderel.com.common.app.DialogFragment
import com.melderel.com.common.spread.toDateString
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.TimeUtils
import java.util.Locale

class BandTimeSettingDialogFragment: DialogFragment<FragmentBandTimeSettingDialogBinding>() {

    override fun getContentLayout(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentBandTimeSettingDialogBinding {
        return FragmentBandTimeSettingDialogBinding.inflate(inflater,container,false)
    }

    override fun initWindow(window: Window) {
        // Bottom gravity plus the app screen width makes the dialog span the screen along its
        // lower edge.
        window.setGravity(Gravity.BOTTOM)
        val attributes = window.attributes
        attributes.width = ScreenUtils.getAppScreenWidth()
        window.attributes = attributes
    }

    var mListener :((String,String) -> Unit)? = null

    var hours: MutableList<String> = mutableListOf()
    var minutes: MutableList<String> = mutableListOf()

    override fun initWidget(root: View) {
        super.initWidget(root)
        for (i in 0 until 24){
            hours.add(String.format(Locale.ENGLISH,"%02d", i))
        }
        for (i in 0 until 60){
            minutes.add(String.format(Locale.ENGLISH,"%02d", i))
        }
        binding.pickerHour.setDatas(hours)
        // The current time is formatted as two digits, like the list entries, so that indexOf can
        // find it.
        binding.pickerHour.currentItem = hours.indexOf(
            TimeUtils.getNowMills().toDateString("HH")
        )
        binding.pickerMinute.setDatas(minutes)
        binding.pickerMinute.currentItem = minutes.indexOf(
            TimeUtils.getNowMills().toDateString("mm")
        )
    }

    override fun initClick() {

        binding.tvCancel.setOnClickListener {
            dismiss()
        }

        binding.tvOk.setOnClickListener {
            // With no listener set, OK only dismisses. Otherwise the callback gets strings such as
            // "07" and "05", not integers.
            mListener?.also {callback ->
                val hour = hours[binding.pickerHour.currentItem]
                val mins = minutes[binding.pickerMinute.currentItem]
                callback(hour, mins)
            }
            dismiss()
        }
    }

    fun setOnSubmitClick(listener: ((String, String) -> Unit)?): BandTimeSettingDialogFragment {
        this.mListener = listener
        return this@BandTimeSettingDialogFragment
    }


}
