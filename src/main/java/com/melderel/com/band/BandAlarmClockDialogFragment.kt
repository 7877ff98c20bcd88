/*
 * Shows a dialog that edits an alarm or creates a new one. If setAlarmClock was called before
 * initWidget runs, that alarm's hour, minute, message and weekdays fill the form; otherwise the
 * pickers start at the current time. On confirm, the seven weekday checkboxes are packed into a
 * bitmask. The form values then go to the activity-scoped BandAlarmClockViewModel and the dialog
 * closes.
 */
package com.melderel.com.band

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import com.melderel.com.band.databinding.FragmentBandAlarmClockDialogBinding
import com.melderel.com.band.frags.setting.BandAlarmClockViewModel
import com.melderel.com.common.app.DialogFragment
import com.blankj.utilcode.util.ConvertUtils
import java.util.Calendar
import java.util.Locale

class BandAlarmClockDialogFragment : DialogFragment<FragmentBandAlarmClockDialogBinding>() {
    /**
     * Null means the dialog creates a new alarm instead of editing one.
     */
    private var alarmClock: AlarmClock? = null
    private val viewModel by activityViewModels<BandAlarmClockViewModel>()

    override fun getContentLayout(
        inflater: LayoutInflater, container: ViewGroup?
    ): FragmentBandAlarmClockDialogBinding {
        return FragmentBandAlarmClockDialogBinding.inflate(inflater, container, false)
    }

    override fun initWidget(root: View) {
        super.initWidget(root)

        // The hour picker lists 1 to 24, so an hour's item index is the hour minus one (hour 7
        // sits at index 6), and hour 0 is shown as 24.
        val hours = (1..24).map {
            String.format(Locale.ENGLISH, "%02d", it)
        }
        binding.pickerHour.setDatas(hours)
        // The minute picker's index equals the minute itself.
        val min = (0..59).map {
            String.format(Locale.ENGLISH, "%02d", it)
        }
        binding.pickerMin.setDatas(min)

        alarmClock?.run {
            binding.pickerHour.setCurrentItem((hour + 23) % 24)
            binding.pickerMin.setCurrentItem(this.min)
            binding.edtMessage.setText(this.message)

            // int2Binary's digits are parsed as a decimal number so that %08d can left-pad them to
            // eight characters; repeat 5 becomes "101", then "00000101".
            val weekNum = ConvertUtils.int2Binary(repeat).toInt()
            val weekBits = String.format(Locale.ENGLISH, "%08d", weekNum)
            // Splitting on "" yields a leading empty string, so the weekday bits sit at indices 2..8
            val weeks = weekBits.split("".toRegex())
            // Bits run Sun=1, Mon=2, Tue=4 up to Sat=64, and the top bit is ignored; "00000101"
            // checks Tue and Sun.
            binding.cbSat.isChecked = weeks[2] == "1"
            binding.cbFri.isChecked = weeks[3] == "1"
            binding.cbThu.isChecked = weeks[4] == "1"
            binding.cbWed.isChecked = weeks[5] == "1"
            binding.cbTue.isChecked = weeks[6] == "1"
            binding.cbMon.isChecked = weeks[7] == "1"
            binding.cbSun.isChecked = weeks[8] == "1"

        } ?: kotlin.run {
            val cal = Calendar.getInstance()
            binding.pickerHour.setCurrentItem((cal[Calendar.HOUR_OF_DAY] + 23) % 24)
            binding.pickerMin.setCurrentItem(cal[Calendar.MINUTE])
        }
    }

    override fun initClick() {
        super.initClick()
        binding.tvDialogEnter.setOnClickListener {
            // Uses the same Sat-to-Sun order as the reading code, with a leading "0" as the unused
            // top bit; Tue and Sun checked gives "00000101", which is 5.
            val binaryWkStr =
                StringBuilder("0").append(if (binding.cbSat.isChecked) "1" else "0")
                    .append(if (binding.cbFri.isChecked) "1" else "0")
                    .append(if (binding.cbThu.isChecked) "1" else "0")
                    .append(if (binding.cbWed.isChecked) "1" else "0")
                    .append(if (binding.cbTue.isChecked) "1" else "0")
                    .append(if (binding.cbMon.isChecked) "1" else "0")
                    .append(if (binding.cbSun.isChecked) "1" else "0")
                    .toString()
            val wk = ConvertUtils.binary2Int(binaryWkStr).toInt()
            // Index 23 saves hour 24, not 0, so saved hours range from 1 to 24.
            val hour = binding.pickerHour.currentItem +1
            val min = binding.pickerMin.currentItem
            // An edited alarm keeps its id; with three alarms counted, a new one gets id 4.
            val id = alarmClock?.id ?: (viewModel.currentAlarmCount +1).toLong()
            // isSwitched is always true, so confirming an edit turns the alarm on.
            viewModel.addAlarmClock(
                id = id, isSwitched =true, hour = hour, min = min, repeat = wk, message = binding.edtMessage.text.toString()
            )
            dismiss()
        }
        binding.tvDialogCancel.setOnClickListener {
            dismiss()
        }
    }

    /**
     * Returns this so the call can be chained when building the dialog.
     */
    fun setAlarmClock(alarmClock: AlarmClock): BandAlarmClockDialogFragment {
        this.alarmClock = alarmClock
        return this
    }
}
