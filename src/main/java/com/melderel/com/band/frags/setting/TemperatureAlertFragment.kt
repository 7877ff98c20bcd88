/*
 * Lets the user view and change the band's temperature alert, which is a switch plus a threshold
 * held in tenths of a degree. initWidget subscribes to the view model's event-bus observable
 * before onFirstInit asks the band for the current alert. Each update then refreshes the switch,
 * the threshold and its label. Saving sends both values, shows a waiting dialog and sets isClick,
 * so the next update confirms the save.
 */
package com.melderel.com.band.frags.setting

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import com.melderel.com.band.R
import com.melderel.com.band.databinding.FragmentTemperatureAlertBinding
import com.melderel.com.common.dialog.SelectValueDialogFragment
import com.melderel.com.common.dialog.WaitingDialog
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils
import java.util.Locale

class TemperatureAlertFragment : com.melderel.com.common.app.Fragment<FragmentTemperatureAlertBinding>() {
    private val viewModel by viewModels<TemperatureAlertViewModel>()

    // Alert temperature in tenths of a degree Celsius
    private var tempValue = 385

    /**
     * Set once a save is requested, and cleared when the next bus update shows the saved toast and
     * dismisses the dialog.
     */
    private var isClick = false

    private var waitingDialog: WaitingDialog? = null

    override fun getContentLayout(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentTemperatureAlertBinding {
        return FragmentTemperatureAlertBinding.inflate(inflater, container, false)
    }

    override fun initWidget(root: View) {
        super.initWidget(root)
        waitingDialog = WaitingDialog(requireContext())
        // Each bus update overwrites any unsaved local edit with the device's values. Setting
        // isChecked also fires the listener from initClick when the state differs, so the content
        // area's visibility follows the device.
        viewModel.observable.observe(this) {
            binding.cbTurnOnReminder.isChecked = it.open
            tempValue = it.tempValue
            updateTempValue()
            if (isClick) {
                isClick = false
                ToastUtils.showShort(R.string.successfully_saved)
                waitingDialog?.dismiss()
            }
        }
    }

    override fun initClick() {
        super.initClick()
        binding.cbTurnOnReminder.setOnCheckedChangeListener { _, isCheck ->
            binding.layContent.isVisible = isCheck
        }
        binding.layTemp.setOnClickListener {
            openValueDialog()
        }
        binding.actionBar.setOnActionBarIconClickListener {
            onRightClicked {
                // Both values are read at click time, including a threshold picked in the dialog
                // but not yet sent.
                viewModel.setTemperatureAlert(
                    binding.cbTurnOnReminder.isChecked,
                    tempValue
                )
                isClick = true
                waitingDialog?.show()
            }
        }
    }

    override fun onFirstInit() {
        super.onFirstInit()
        viewModel.getTemperatureAlert()
    }


    /**
     * Example: 385 becomes 38.5f, then "38.5", then "38.5" followed by the degree Celsius sign.
     * Locale.CHINA keeps a dot as the decimal separator.
     */
    private fun updateTempValue() {
        binding.tvTemp.text = String.format(
            Locale.CHINA,
            "%s\u2103",
            String.format(Locale.CHINA, "%.01f", tempValue / 10f)
        )
    }

    private fun openValueDialog() {
        val values = mutableListOf<String>()
        // Builds 28 labels, 37.3 through 40.0, in the same one-decimal format as updateTempValue,
        // so indexOf can match the current value.
        for (f in 373 until  401) {
            values.add(String.format(Locale.CHINA, "%.01f", f / 10f))
        }
        SelectValueDialogFragment()
            .setDate(values)
            .setTitle(StringUtils.getString(R.string.temperature))
            .setCurrentSelect(
                values.indexOf(
                    String.format(
                        Locale.CHINA,
                        "%.01f",
                        tempValue / 10f
                    )
                )
            )
            .setOnSubmitClick { index ->
                tempValue = index + 373
                // The index maps back to tenths by adding the list's start, so index 12 gives 385.
                // Only the label changes here, and the band is written on save.
                updateTempValue()
            }.show(childFragmentManager, SelectValueDialogFragment::class.java.simpleName)
    }
}
