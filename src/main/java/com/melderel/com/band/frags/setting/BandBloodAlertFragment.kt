/*
 * Lets the user view and change the band's blood-pressure alert, which is an on/off reminder plus
 * a warning value picked from 40 to 220. On first init the current setting is requested from
 * BandDataHelper. It comes back on the BLOOD_PRESSURE_ALERT event, which fills in the switch, the
 * value and whether the content area is visible. Saving sends a BloodAlert through the same helper
 * and shows a waiting dialog. The next alert event closes that dialog and, if the save was started
 * from the action bar, shows a success toast.
 */
package com.melderel.com.band.frags.setting

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.melderel.com.band.BloodAlert
import com.melderel.com.band.R
import com.melderel.com.band.databinding.FragmentBandBloodAlertBinding
import com.melderel.com.common.app.Fragment
import com.melderel.com.common.dialog.SelectValueDialogFragment
import com.melderel.com.common.dialog.WaitingDialog
import com.melderel.factory_band.data.helper.device.BandDataHelper
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils
import com.jeremyliao.liveeventbus.LiveEventBus

class BandBloodAlertFragment : Fragment<FragmentBandBloodAlertBinding>() {

    private var waitingDialog: WaitingDialog? = null


    override fun getContentLayout(inflater: LayoutInflater, container: ViewGroup?): FragmentBandBloodAlertBinding = FragmentBandBloodAlertBinding.inflate(inflater, container, false)

    override fun initWidget(root: View) {
        super.initWidget(root)
        waitingDialog = WaitingDialog(context)
        // Bound to this fragment's lifecycle, and both the initial load and the reply to a save
        // arrive here.
        LiveEventBus.get("BLOOD_PRESSURE_ALERT", BloodAlert::class.java).observe(this) {
            notifyHeartWarning(it.warnRemind,it.warnValue)
        }
    }

    override fun onFirstInit() {
        super.onFirstInit()
        BandDataHelper.getBloodPressureAlert()
    }

    override fun initClick()=binding.run{
        actionBar.setOnActionBarIconClickListener {
            onRightClicked {
                updateToNet()
                // Marks the next alert event as the answer to a save, so notifyHeartWarning shows
                // the success toast once and then clears the flag.
                isClick = true
            }
        }

        // Only hides or shows the settings area; nothing is sent to the band until the action-bar
        // save.
        cbTurnOnReminder.setOnCheckedChangeListener { buttonView, isChecked ->
            layContent.setVisibility(if (isChecked) View.VISIBLE else View.GONE)
        }

        layWarningValue.setOnClickListener {
            openValueDialog()
        }

    }


    private fun openValueDialog() {
        val listDate: MutableList<String> = ArrayList()
        for (i in 40..220) {
            listDate.add("" + i)
        }
        // The current value's text picks the starting position: "120" sits at index 80, and text
        // outside 40..220 gives -1.
        var dialog = SelectValueDialogFragment()
            .setDate(listDate)
            .setCurrentSelect(listDate.indexOf(binding.tvWarningValue.text.toString()))
            .setTitle(StringUtils.getString(R.string.warning_value))
            .setOnSubmitClick {
                binding.tvWarningValue.setText(it.toString())
            }
        dialog.show(childFragmentManager, SelectValueDialogFragment::class.java.simpleName)
    }

    var isClick = false
    fun updateToNet(){
        var lowWarnValue  = binding.tvWarningValue.text.toString().toInt()
        if (lowWarnValue <= 0) {
            ToastUtils.showShort(com.melderel.com.band.R.string.heart_rate_warning_value)
            return
        }
        BandDataHelper.setBloodAlert(BloodAlert(binding.cbTurnOnReminder.isChecked,lowWarnValue))
        waitingDialog?.show()
    }

    private fun notifyHeartWarning(open: Boolean, warnValue: Int){
        binding.layContent.setVisibility(if (open) View.VISIBLE else View.GONE)
        binding.tvWarningValue.setText("$warnValue")
        binding.cbTurnOnReminder.isChecked = open

        waitingDialog?.dismiss()
        if (isClick) {
            ToastUtils.showShort(R.string.successfully_saved)
            isClick = false
        }

    }


}
