/*
 * Shows and edits the band's disconnect alert, an on/off switch plus a timeout. onFirstInit asks
 * the view model for the current setting. The answer arrives later through the observable, which
 * sets the checkbox and the timeout text. The list dialog changes only the local timeout. The
 * action bar's right icon sends the switch state and timeout to the band. After that, each new
 * emission also shows a "saved" toast.
 */
package com.melderel.com.band.frags.setting

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import com.melderel.com.band.R
import com.melderel.com.band.databinding.DisconnectAlertFragmentBinding
import com.melderel.com.common.app.Fragment
import com.melderel.com.common.dialog.SelectValueDialogFragment
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils
import java.util.ArrayList
import java.util.Locale

class DisconnectAlertFragment :
    Fragment<DisconnectAlertFragmentBinding>() {
    private val viewModel by viewModels<DisconnectAlertViewModel>()
    /**
     * Set after the first save and never reset, so every later emission on the observable also
     * shows the success toast.
     */
    internal var isClick = false
    /**
     * Shown until the band reports its value; -1 blocks saving.
     */
    internal var timeout = 14


    override fun getContentLayout(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): DisconnectAlertFragmentBinding {
        return DisconnectAlertFragmentBinding.inflate(inflater, container, false)
    }

    override fun initWidget(root: View) {
        super.initWidget(root)
        viewModel.observable.observe(this) { disconnectAlert ->
            binding.cbTurnOnReminder.setChecked(disconnectAlert.open)
            this.timeout = disconnectAlert.timeout
            updateTimeout()
            if (this.isClick) {
                ToastUtils.showShort(R.string.successfully_saved)
            }
        }
    }

    private fun updateTimeout() {
        // Values under 60 show as seconds, so 45 shows as "45s". Larger values are split into
        // minutes and seconds, so 75 shows as "1", the localized minute text, then " 15s".
        this.binding.tvTimeout.setText(if (this.timeout < 60) String.format(
            Locale.getDefault(),
            "%ds",
            this.timeout
        ) else String.format(
            Locale.CHINA,
            "%d" + StringUtils.getString(R.string.min) + " %ds",
            this.timeout / 60,
            this.timeout % 60
        ))
    }

    override fun initClick() {
        super.initClick()
        binding.layWarningValue.setOnClickListener { this.openValueDialog() }
        binding.actionBar.setOnActionBarIconClickListener {
            onRightClicked {
                // A timeout of -1 shows a busy message instead of sending the setting.
                if (this@DisconnectAlertFragment.timeout == -1) {
                    ToastUtils.showShort(R.string.error_system_is_busy_now)
                } else {
                    this@DisconnectAlertFragment.viewModel.setDisconnectAlert(this@DisconnectAlertFragment.binding.cbTurnOnReminder.isChecked(), this@DisconnectAlertFragment.timeout)
                    this@DisconnectAlertFragment.isClick = true
                }
            }
        }
    }

    override fun onFirstInit() {
        super.onFirstInit()
        this.viewModel.getDisconnectAlert()
    }

    private fun openValueDialog() {
        val date = ArrayList<String>()
        // The options are the strings "1" to "30". indexOf gives -1 for a timeout outside that
        // list, such as 45.
        for (i in 1..30) {
            date.add(String.format(Locale.CHINA, "%d", i))
        }
        val valueDialogFragment =
            SelectValueDialogFragment().setDate(date).setTitle(StringUtils.getString(R.string.reminder_interval))
                .setCurrentSelect(date.indexOf(this.timeout.toString())).setOnSubmitClick {
                    // The submitted value is only stored and displayed here; it reaches the band
                    // only when the action bar icon is pressed.
                    timeout = it
                    updateTimeout()
                }
        valueDialogFragment.show(
            childFragmentManager,
            SelectValueDialogFragment::class.java.getSimpleName()
        )
    }
}
