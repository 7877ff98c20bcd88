/*
 * Lets the user view and edit a band's sedentary reminder: an on/off switch, a start and end time,
 * and an interval in minutes. On first init the content area is hidden and the presenter is
 * started, and the values reported back through notifySedentary fill the views. Saving from the
 * action bar checks the interval and the time order in updateToNet, hands the values to the
 * presenter and shows a waiting dialog, which notifySedentary later dismisses. The isClick flag
 * links a save tap to the next notifySedentary, so that reply is the one that shows the saved
 * toast.
 */
package com.melderel.com.band.frags.setting

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.FragmentManager

import com.melderel.com.band.R
import com.melderel.com.band.databinding.FragmentBandSedentaryReminderBinding
import com.melderel.com.band.frags.dialog.BandTimeSettingDialogFragment
import com.melderel.com.common.DeviceModel
import com.melderel.com.common.app.PresenterFragment
import com.melderel.com.common.dialog.SelectValueDialogFragment
import com.melderel.com.common.dialog.WaitingDialog
import com.melderel.com.factory.Factory
import com.melderel.factory_band.presenter.setting.BandSedentaryContract
import com.melderel.factory_band.presenter.setting.BandSedentaryPresenter
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.ToastUtils

import java.util.Locale

class BandSedentaryReminderFragment :
    PresenterFragment<FragmentBandSedentaryReminderBinding, BandSedentaryContract.Presenter>(),
    BandSedentaryContract.View {

    /**
     * Created in initWidget, shown on save and dismissed when the presenter reports back through
     * notifySedentary.
     */
    private var waitingDialog: WaitingDialog? = null
    /**
     * Reminder interval in minutes. It stays 0 until notifySedentary or the value dialog sets it,
     * and updateToNet refuses to save while it is not positive.
     */
    private var interval: Int = 0
    /**
     * Set on a save tap and cleared by notifySedentary once it has shown the saved toast.
     */
    var isClick = false
    override fun getContentLayout(inflater: LayoutInflater, container: ViewGroup?):
            FragmentBandSedentaryReminderBinding =
        FragmentBandSedentaryReminderBinding.inflate(inflater, container, false)

    override fun initWidget(root: View) {
        super.initWidget(root)
        waitingDialog = WaitingDialog(context)
    }

    override fun onFirstInit() {
        super.onFirstInit()
        // Hidden until notifySedentary reports whether the reminder is enabled.
        binding.layContent.visibility = View.GONE
        presenter?.start()
    }

    override fun initClick() {
        // Only the visibility of the content area follows the switch here; the switch state itself
        // is read and sent when saving.
        binding.cbTurnOnReminder.setOnCheckedChangeListener { _, isChecked ->
            binding.layContent.visibility = if (isChecked) View.VISIBLE else View.GONE
        }

        binding.layStartTime.setOnClickListener {
            openTimeDialog(childFragmentManager, binding.tvStartTime)
        }

        binding.layEndTime.setOnClickListener {
            openTimeDialog(childFragmentManager, binding.tvEndTime)
        }

        binding.layRemindingInterval.setOnClickListener {
            openValueDialog(binding.tvRemindingInterval)
        }
        binding.actionBar.setOnActionBarIconClickListener {
            onRightClicked {
                updateToNet()
                isClick=true
            }
        }
    }

    internal fun updateToNet() {
        if (interval <= 0) {
            ToastUtils.showShort(R.string.reminder_interval_time_must_be_greater_than_0)
            return
        }
        val start = binding.tvStartTime.text.toString()
        val end = binding.tvEndTime.text.toString()
        // Both times are parsed with the same pattern, so a positive difference means the start is
        // later than the end. For example, 22:00 to 07:00 is rejected, while equal times pass.
        val diff =
            TimeUtils.string2Millis(start, "HH:mm") - TimeUtils.string2Millis(end, "HH:mm")
        if (diff > 0) {
            ToastUtils.showShort(R.string.start_time_must_be_less_than_end_time)
            return
        }
        // The times and interval are sent along with the switch state, even when the switch is
        // off.
        presenter?.updateSedentary(binding.cbTurnOnReminder.isChecked, start, end, interval)

        waitingDialog?.show()

    }

    override fun initPresenter(): BandSedentaryContract.Presenter = BandSedentaryPresenter(this)

    private fun openValueDialog(textView: TextView) {
        val items = mutableListOf<String>()
        // 1 until 9 covers 1 to 8, giving the eight entries 30, 60, ... 240.
        for (i in 1 until 9) {
            items.add(String.format(Locale.CHINA, "%d", i * 30))
        }
        // These models additionally offer a 10-minute interval
        if (Factory.bluetoothManager.currentConnectDeviceModel == DeviceModel.All.W28PRO||(Factory.bluetoothManager.currentConnectDeviceModel == DeviceModel.All.W30)) {
            // For these models the list is rebuilt with 10 first, giving nine entries.
            items.clear()
            items.add(String.format(Locale.CHINA, "%d", 10))
            for (i in 1 until 9) {
                items.add(String.format(Locale.CHINA, "%d", i * 30))
            }
        }
        val dialog = SelectValueDialogFragment().setDate(items)
            .setTitle(StringUtils.getString(R.string.reminder_interval))
            .setCurrentSelect(items.indexOf(interval.toString())).setOnSubmitClick {
            interval = it
            updateIntervalValue(textView)
        }
        dialog.show(childFragmentManager, SelectValueDialogFragment::class.java.simpleName)
    }

    private fun updateIntervalValue(textView: TextView) {
        // Below an hour only minutes are shown. Otherwise the value is split into hours and
        // remaining minutes, so 90 shows 1 hour 30 min and 240 shows 4 hour 0 min.
        textView.text = if (interval < 60) {
            String.format(Locale.getDefault(),"%d"+StringUtils.getString(R.string.min),interval)
        } else {
            String.format(
                Locale.CHINA,
                "%d" + StringUtils.getString(R.string.hour) + " %d" + StringUtils.getString(R.string.min),
                interval / 60,
                interval % 60
            )
        }
    }

    override fun notifySedentary(
        enable: Boolean,
        startTime: String,
        endTime: String,
        timeInterval: Int
    ) {
        binding.tvStartTime.text = startTime
        binding.tvEndTime.text = endTime
        this.interval = timeInterval
        updateIntervalValue(binding.tvRemindingInterval)
        binding.cbTurnOnReminder.isChecked = enable

        // Set explicitly because assigning isChecked fires the checkbox listener only when the
        // state actually changes.
        binding.layContent.visibility = if (enable) View.VISIBLE else View.GONE
        waitingDialog?.dismiss()
        // Only a reply that follows a save tap shows the toast.
        if (isClick) {
            ToastUtils.showShort(R.string.successfully_saved)
            isClick=false
        }

    }

    companion object {
        /**
         * Shared with BandSleepIntervalFragment. It writes the picked hour and minute into the
         * given view as hour:minute, and the save paths later read that text back.
         */
        fun openTimeDialog(childFragmentManager: FragmentManager, textView: TextView) {
            BandTimeSettingDialogFragment().setOnSubmitClick { hour, mint ->
                textView.text = String.format(Locale.ENGLISH, "%s:%s", hour, mint)
            }.show(childFragmentManager, "BandTimeSettingDialogFragment")
        }
    }


}
