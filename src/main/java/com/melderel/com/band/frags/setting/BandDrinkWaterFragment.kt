/*
 * Shows and edits a drink-water reminder: an on/off flag, a start and end time, and an interval in
 * minutes. On first show, the content area is hidden and presenter.start() is called. The
 * presenter then calls notifyDrinkRemind to fill in the fields. Tapping the action bar's right
 * icon checks the values, sends them with updateDrinkRemind and shows a waiting dialog. The next
 * notifyDrinkRemind closes the dialog, and the isClick flag decides whether that callback also
 * shows the "saved" toast.
 */
package com.melderel.com.band.frags.setting

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.melderel.com.band.R
import com.melderel.com.band.databinding.FragmentBandDrinkWaterBinding
import com.melderel.com.common.app.PresenterFragment
import com.melderel.com.common.dialog.SelectValueDialogFragment
import com.melderel.com.common.dialog.WaitingDialog
import com.melderel.factory_band.presenter.setting.BandDrinkContract
import com.melderel.factory_band.presenter.setting.BandDrinkPresenter
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.ToastUtils
import java.util.Locale

class BandDrinkWaterFragment : PresenterFragment<FragmentBandDrinkWaterBinding, BandDrinkContract.Presenter>(),
        BandDrinkContract.View {

    /**
     * Interval in minutes, 0 until notifyDrinkRemind or the value dialog sets it; updateToNet
     * refuses to save while it is 0 or below.
     */
    private var interval = 0
    private var waitingDialog: WaitingDialog? = null
    override fun getContentLayout(inflater: LayoutInflater, container: ViewGroup?): FragmentBandDrinkWaterBinding {
        return FragmentBandDrinkWaterBinding.inflate(inflater, container, false)
    }

    override fun initWidget(root: View) {
        super.initWidget(root)
        // Needs the fragment's context, so it is built here; updateToNet shows it and
        // notifyDrinkRemind dismisses it.
        waitingDialog = WaitingDialog(context)
    }

    override fun onFirstInit() {
        super.onFirstInit()
        binding.layContent.visibility = View.GONE
        presenter?.start()
    }

    override fun initPresenter(): BandDrinkContract.Presenter {
        return BandDrinkPresenter(this)
    }

    override fun initClick() {
        // Only toggles visibility; the checked state is read and sent when updateToNet runs.
        binding.cbTurnOnReminder.setOnCheckedChangeListener { _, isChecked ->
            binding.layContent.visibility = if (isChecked) View.VISIBLE else View.GONE
        }
        binding.layStartTime.setOnClickListener {
            BandSedentaryReminderFragment.openTimeDialog(childFragmentManager, binding.tvStartTime)
        }

        binding.layEndTime.setOnClickListener {
            BandSedentaryReminderFragment.openTimeDialog(childFragmentManager, binding.tvEndTime)
        }

        binding.layRemindingInterval.setOnClickListener {
            openValueDialog(binding.tvRemindingInterval)
        }

        binding.actionBar.setOnActionBarIconClickListener {
            onRightClicked {
                updateToNet()
                // Marks the next notifyDrinkRemind as the reply to this save, so that callback
                // shows the success toast.
                isClick=true
            }
        }
    }

    private fun openValueDialog(textView: TextView) {
        val list = arrayListOf<String>()

        // Interval choices in minutes: 30 to 240 in steps of 30
        for (i in 1..8) {
            list.add(String.format(Locale.CHINA, "%d", 30 * i))
        }
        SelectValueDialogFragment().setDate(list).setTitle(StringUtils.getString(R.string.reminder_interval))
                .setCurrentSelect(list.indexOf(interval.toString())).setOnSubmitClick {
                    interval = it
                    updateIntervalValue(textView)
                }.show(childFragmentManager, SelectValueDialogFragment::class.java.simpleName)
    }

    private fun updateIntervalValue(textView: TextView) {
        // Example: 45 gives "45" plus the minute label, 90 gives "1" hour "30" min, and 120 gives
        // "2" hour "0" min.
        val value = if (interval < 60) {
            String.format(Locale.getDefault(), "%d" + StringUtils.getString(R.string.min), interval)
        } else {
            String.format(Locale.CHINA, "%d" + StringUtils.getString(R.string.hour) + "%d" + StringUtils.getString(R.string.min), interval / 60, interval % 60)
        }
        textView.text = value
    }

    var isClick = false
    fun updateToNet() {
        val interval = interval
        if (interval <= 0) {
            ToastUtils.showShort(R.string.reminder_interval_time_must_be_greater_than_0)
            return
        }
        val startTime = binding.tvStartTime.text.toString()
        val  endTime = binding.tvEndTime.text.toString()

        // Both times are parsed with the same "HH:mm" pattern, so equal times pass, but a range
        // such as 22:00 to 08:00 is rejected.
        if(TimeUtils.string2Millis(startTime,"HH:mm")>TimeUtils.string2Millis(endTime,"HH:mm")){
            ToastUtils.showShort(R.string.start_time_must_be_less_than_end_time)
            return
        }
        presenter?.updateDrinkRemind( binding.cbTurnOnReminder.isChecked,startTime,
                endTime,
                 interval)

        waitingDialog?.show()
    }

    /**
     * Refreshes every field from the presenter; visibility is also set directly, alongside the
     * checkbox listener.
     */
    override fun notifyDrinkRemind(enabled: Boolean, startTime: String, endTime: String, timeInterval: Int) {
        binding.tvStartTime.text = startTime
        binding.tvEndTime.text = endTime
        interval = timeInterval
        updateIntervalValue(binding.tvRemindingInterval)
        binding.cbTurnOnReminder.isChecked = enabled
        binding.layContent.visibility = if (enabled) View.VISIBLE else View.GONE
        waitingDialog?.dismiss()
        // Shows the toast only when this callback follows a save started from the action bar, then
        // clears the flag for the next load.
        if(isClick){
            ToastUtils.showShort(  R.string.successfully_saved)
            isClick = false
        }
    }
}
