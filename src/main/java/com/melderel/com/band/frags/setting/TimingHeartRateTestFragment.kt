/*
 * Shows and edits the band's timed heart-rate test: an on/off switch, a measuring interval and, on
 * W20L bands, a start and end time. On first init it asks the view model to query the device. Each
 * result comes back through the view model's observable and fills the views. Saving sends the
 * current values, sets isClick and shows the waiting dialog. A later result with a non-zero
 * interval then shows the success toast and closes the dialog.
 */
package com.melderel.com.band.frags.setting

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import com.melderel.com.band.R
import com.melderel.com.band.databinding.TimingHeartRateTestFragmentBinding
import com.melderel.com.common.DeviceModel
import com.melderel.com.common.app.Fragment
import com.melderel.com.common.dialog.SelectValueDialogFragment
import com.melderel.com.common.dialog.WaitingDialog
import com.melderel.com.factory.persistence.Setting
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.ToastUtils
import java.util.Locale

class TimingHeartRateTestFragment : Fragment<TimingHeartRateTestFragmentBinding>() {

    private val viewModel: TimingHeartRateTestViewModel by viewModels()

    var waitingDialog: WaitingDialog? = null
    var isClick = false
    var intervalTime = 30

    override fun getContentLayout(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): TimingHeartRateTestFragmentBinding {
        return TimingHeartRateTestFragmentBinding.inflate(inflater, container, false)
    }

    override fun initWidget(root: View) {
        super.initWidget(root)

        // Only W20L makes the start and end time rows visible here, and only W20L gets the time
        // order check when saving.
        if (Setting.getBandLastDeviceModel() == DeviceModel.All.W20L) {
            binding.layStartTime.visibility = View.VISIBLE
            binding.layEndTime.visibility = View.VISIBLE
        }

        // The dialog is created before the observer is registered, so it already exists when a
        // save shows it.
        waitingDialog = WaitingDialog(requireContext())

        viewModel.observable.observe(this) { data ->
            // After saving, an interval of 0 means the device has not applied the setting yet; query again
            if(isClick && data.intervalTime == 0) {
                viewModel.getTimingHeartRateTest()
                return@observe
            }

            binding.cbTurnOnReminder.isChecked = data.open
            binding.tvStartTime.text = data.startTime
            binding.tvEndTime.text = data.endTime
            // Intervals below 30 are raised to 30, so 0 or 15 become 30 while 90 stays 90.
            intervalTime = if (data.intervalTime >= 30) data.intervalTime else 30
            updateIntervalTime()
            // isClick is never reset, so after the first save every later result also shows the
            // toast.
            if (isClick) {
                ToastUtils.showShort(R.string.successfully_saved)
                waitingDialog?.dismiss()
            }
        }
    }

    override fun initClick() {
        super.initClick()

        binding.cbTurnOnReminder.setOnCheckedChangeListener { _, b ->
            if (DeviceModel.timingHeartRateInterval[Setting.getBandLastDeviceModel()] == true) {
                binding.layContent.visibility = if (b)  View.VISIBLE else View.GONE
            }
        }
        binding.layStartTime.setOnClickListener {
            BandSedentaryReminderFragment.openTimeDialog(childFragmentManager, binding.tvStartTime)
        }
        binding.layEndTime.setOnClickListener {
            BandSedentaryReminderFragment.openTimeDialog(childFragmentManager, binding.tvEndTime)
        }
        binding.layIntervalTime.setOnClickListener {
            openValueDialog()
        }
        binding.actionBar.setOnActionBarIconClickListener {
            onRightClicked {
                val startTime = binding.tvStartTime.text.toString()
                val endTime = binding.tvEndTime.text.toString()
                // Both times are parsed as "HH:mm", so 22:00 to 06:00 is refused, while equal
                // times pass.
                if (Setting.getBandLastDeviceModel() == DeviceModel.All.W20L &&
                    TimeUtils.string2Millis(startTime, "HH:mm") > TimeUtils.string2Millis(endTime, "HH:mm")) {
                    ToastUtils.showShort(R.string.start_time_must_be_less_than_end_time)
                    return@onRightClicked
                }
                // Start and end are read from the text views, so a time picked in the dialog is
                // sent as shown.
                viewModel.setTimingHeartRateTest(
                    binding.cbTurnOnReminder.isChecked,
                    intervalTime, binding.tvStartTime.text.toString(), binding.tvEndTime.text.toString()
                )
                // The flag is set after the request goes out, so the next result is treated as the
                // answer to this save.
                isClick = true
                waitingDialog?.show()
            }
        }
    }

    override fun onFirstInit() {
        super.onFirstInit()
        viewModel.getTimingHeartRateTest()
    }

    private fun updateIntervalTime() {
        // Under an hour the text is minutes only, for example 45 gives "45" plus the min label.
        // From 60 up it is split, so 90 gives 1 with the hour label and 30 with the min label.
        binding.tvIntervalTime.text = if (intervalTime < 60) {
            String.format(Locale.ENGLISH, "%d" +
                    StringUtils.getString(R.string.min), intervalTime)
        } else {
            String.format(Locale.CHINA, "%d" +
                    StringUtils.getString(R.string.hour) + " %d" +
                    StringUtils.getString(R.string.min), intervalTime/60, intervalTime%60)
        }
    }

    private fun openValueDialog() {
        val list = mutableListOf<String>()
        // Only these four minute values can be picked from the dialog.
        val itemList = listOf(30, 60, 90, 120)
        itemList.forEach {
            list.add(String.format(Locale.CHINA, "%d", it))
        }
        SelectValueDialogFragment()
            .setDate(list)
            .setTitle(StringUtils.getString(R.string.time))
            .setCurrentSelect(list.indexOf(intervalTime.toString()))
            .setOnSubmitClick { itemText ->
                intervalTime = itemText
                // The callback's value is stored as the new interval and shown at once; it reaches
                // the device only on save.
                updateIntervalTime()
            }
            .show(childFragmentManager, SelectValueDialogFragment::class.java.simpleName)
    }
}
