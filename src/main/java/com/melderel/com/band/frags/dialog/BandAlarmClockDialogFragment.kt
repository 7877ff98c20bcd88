/*
 * Lets the user create or edit a band alarm with hour and minute pickers, a message field and
 * seven weekday checkboxes. If an AlarmClock was passed in through setAlarmClock, initWidget loads
 * its time, message and repeat mask into the widgets; otherwise the pickers start at the current
 * time. Enter turns the checkboxes back into a repeat integer and hands everything to the
 * activity-scoped BandAlarmClockViewModel.
 */
package com.melderel.com.band.frags.dialog

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import com.melderel.com.band.AlarmClock
import com.melderel.com.band.databinding.FragmentBandAlarmClockDialogBinding
import com.melderel.com.band.frags.setting.BandAlarmClockViewModel
import com.melderel.com.common.app.DialogFragment
import com.blankj.utilcode.util.ConvertUtilsFork
import java.util.Calendar
import java.util.Locale

class BandAlarmClockDialogFragment : DialogFragment<FragmentBandAlarmClockDialogBinding>(){

    override fun getContentLayout(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentBandAlarmClockDialogBinding {
        return FragmentBandAlarmClockDialogBinding.inflate(inflater,container,false)
    }

    private var alarmClock: AlarmClock? = null

    private var modify: Boolean? = null

    private val viewModel: BandAlarmClockViewModel by activityViewModels()

    override fun initWidget(root: View) {
        super.initWidget(root)
        // Entries are zero-padded and in ascending order, so a picker index equals the hour or
        // minute value, and setCurrentItem can take the raw numbers.
        binding.pickerHour.setDatas((0..23).map { "%02d".format(Locale.ENGLISH,it) })
        binding.pickerMin.setDatas((0..59).map { "%02d".format(Locale.ENGLISH,it) })
        alarmClock?.let {
            binding.pickerHour.setCurrentItem(it.hour)
            binding.pickerMin.setCurrentItem(it.min)
            binding.edtMessage.setText(it.message)
            // The digit string is parsed as a decimal number only so that %08d can left-pad it to
            // eight characters. For example, repeat 65 gives "1000001", padded to "01000001", so
            // Sunday (second digit) and Saturday (eighth) are checked. The first digit is never
            // read.
            val weekBits = "%08d".format(Locale.ENGLISH,ConvertUtilsFork.int2Binary(it.repeat).toInt())
            // splitting on "" yields a leading empty element, so digit n sits at index n + 1
            binding.cbSun.isChecked = weekBits.split("".toRegex())[2] == "1"
            binding.cbMon.isChecked = weekBits.split("".toRegex())[3] == "1"
            binding.cbTue.isChecked = weekBits.split("".toRegex())[4] == "1"
            binding.cbWed.isChecked = weekBits.split("".toRegex())[5] == "1"
            binding.cbThu.isChecked = weekBits.split("".toRegex())[6] == "1"
            binding.cbFri.isChecked = weekBits.split("".toRegex())[7] == "1"
            binding.cbSat.isChecked = weekBits.split("".toRegex())[8] == "1"
        } ?: let{
            val instance = Calendar.getInstance()
            binding.pickerHour.setCurrentItem(instance.get(Calendar.HOUR_OF_DAY))
            binding.pickerMin.setCurrentItem(instance.get(Calendar.MINUTE))
        }
    }

    override fun initClick() {
        super.initClick()
        binding.tvDialogEnter.setOnClickListener {
            // The string is "0" followed by the Sunday-to-Saturday flags, matching the decode in
            // initWidget. For example, checking only Sunday and Saturday gives "01000001", which
            // is 65.
            val repeat = ConvertUtilsFork.binary2Int(buildString {
                append("0")
                append(if(binding.cbSun.isChecked) "1" else "0")
                append(if(binding.cbMon.isChecked) "1" else "0")
                append(if(binding.cbTue.isChecked) "1" else "0")
                append(if(binding.cbWed.isChecked) "1" else "0")
                append(if(binding.cbThu.isChecked) "1" else "0")
                append(if(binding.cbFri.isChecked) "1" else "0")
                append(if(binding.cbSat.isChecked) "1" else "0")
            })

            val hour = binding.pickerHour.getCurrentItem()
            val min = binding.pickerMin.getCurrentItem()
            // An edited alarm keeps its own id, while a new one gets the view model's alarm count
            // plus one. A modify flag that was never set counts as false.
            viewModel.addAlarmClock(
                id = alarmClock?.id ?: viewModel.currentAlarmCount + 1L,
                open = true,
                hour = hour,
                min = min,
                repeat = repeat,
                message = binding.edtMessage.text.toString(),
                modify = modify == true
            )
            dismiss()
        }
        binding.tvDialogCancel.setOnClickListener {
            dismiss()
        }
    }


    fun setAlarmClock(alarmClock: AlarmClock): BandAlarmClockDialogFragment{
        this.alarmClock = alarmClock
        return this@BandAlarmClockDialogFragment
    }

    fun setModify(modify: Boolean): BandAlarmClockDialogFragment{
        this.modify = modify
        return this@BandAlarmClockDialogFragment
    }
}
