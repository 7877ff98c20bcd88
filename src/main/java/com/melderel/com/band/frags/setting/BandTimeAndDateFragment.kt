/*
 * Lets the user view and change a band's clock: follow the phone's time or pick a date and time,
 * plus a date-format index and a 12/24-hour mode. The presenter loads the stored values and calls
 * timeGet, which fills calendar, dateFormat and is24Hour. The pickers and the two format dialogs
 * then edit those fields, and the action bar's right icon sends them back through updateDate.
 * timeGet shows a saved toast only once isClick is set, so the same callback serves both the first
 * load and a save.
 */
package com.melderel.com.band.frags.setting

import android.app.DatePickerDialog
import android.app.DatePickerDialog.OnDateSetListener
import android.app.TimePickerDialog
import android.app.TimePickerDialog.OnTimeSetListener
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.melderel.com.band.R
import com.melderel.com.band.databinding.FragmentBandTimeAndDateBinding
import com.melderel.com.common.DeviceModel
import com.melderel.com.common.app.PresenterFragment
import com.melderel.com.common.dialog.SelectValueDialogFragment
import com.melderel.com.common.spread.toDateString
import com.melderel.com.factory.persistence.Setting
import com.melderel.factory_band.persistence.BandSetting
import com.melderel.factory_band.presenter.setting.BandTimeAndDateContract
import com.melderel.factory_band.presenter.setting.BandTimeAndDatePresenter
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.TimeUtils
import java.util.Calendar

class BandTimeAndDateFragment :
    PresenterFragment<FragmentBandTimeAndDateBinding, BandTimeAndDateContract.Presenter>(),
    BandTimeAndDateContract.View {


    /**
     * Models for which the date-format row (layTimeFormat) is shown, only W20PRO here.
     */
    private val dateFormatShowModel = listOf(DeviceModel.All.W20PRO)
    /**
     * Models for which the 12/24-hour row (layTimeUnit) is shown.
     */
    private val timeFormatShowModel= listOf(DeviceModel.All.W20, DeviceModel.All.W20PRO,DeviceModel.All.W26, DeviceModel.All.W28)

    /**
     * Set by the save action so timeGet can tell a save result from the first load and toast only
     * then.
     */
    var isClick = false

    /**
     * Holds the chosen date and time; the pickers read their start values from it and write into
     * it, and it is sent only when phone sync is off.
     */
    val calendar: Calendar = Calendar.getInstance()
    /**
     * Index into dateFormatList, passed to the presenter as is; it does not change how tvDate is
     * drawn.
     */
    var dateFormat=0
    var is24Hour=true

    /**
     * Order matters: positions 0 to 2 are the values stored in dateFormat and sent through
     * updateDate.
     */
    private val dateFormatList= listOf("yyyy-MM-dd", "MM-dd-yyyy","dd-MM-yyyy")
    /**
     * Position 0 is 12-hour and 1 is 24-hour; is24Hour, the 1/0 save flag and the timeGet label
     * all follow this order.
     */
    private val timeFormatList= listOf(StringUtils.getString(R.string.hours_12_system),StringUtils.getString(R.string.hours_24_system))

    override fun getContentLayout(inflater: LayoutInflater, container: ViewGroup?): FragmentBandTimeAndDateBinding {
        return FragmentBandTimeAndDateBinding.inflate(inflater,container,false)
    }

    override fun initWidget(root: View) {
        super.initWidget(root)
        // Both rows depend on the last device model stored in Setting; any other model hides them.
        binding!!.layTimeFormat.visibility = if (dateFormatShowModel.contains(Setting.getBandLastDeviceModel())){
            View.VISIBLE
        }else{
            View.GONE
        }

        binding!!.layTimeUnit.visibility = if (timeFormatShowModel.contains(Setting.getBandLastDeviceModel())){
            View.VISIBLE
        }else{
            View.GONE
        }

    }

    override fun onFirstInit() {
        super.onFirstInit()
        presenter?.start()
        // The stored value counts as on only at 2 or more, so 0 and 1 both leave the box
        // unchecked.
        binding!!.cbSyncPhoneTime.isChecked = (BandSetting.isSyncPhoneTime() >= 2)
    }

    override fun initClick() {
        super.initClick()

        binding!!.cbSyncPhoneTime.setOnCheckedChangeListener { buttonView, isChecked ->
            binding!!.layDate.isEnabled = !isChecked
            // While syncing with the phone, the manual date row is hidden and disabled, and the
            // shown time is refreshed.
            binding!!.layDate.visibility = when(isChecked){
                true->View.GONE
                false->View.VISIBLE
            }
            if(isChecked){
                updateTimeShow()
            }

        }

        binding!!.layDate.setOnClickListener {
            // Built first but shown only from the date callback, so the user picks a date and then
            // a time; its start hour and minute are the calendar's values at the moment of the
            // click.
            var timePickerDialog = TimePickerDialog(requireContext(),R.style.MDatePicketDialogTheme, OnTimeSetListener { view, hourOfDay, minute ->
                calendar.set(Calendar.HOUR_OF_DAY, hourOfDay)
                calendar.set(Calendar.MINUTE, minute)
                updateTimeShow()
            }, calendar[Calendar.HOUR_OF_DAY], calendar[Calendar.MINUTE], is24Hour)


            var datePickerDialog = DatePickerDialog(requireContext(),R.style.MDatePicketDialogTheme, OnDateSetListener { datePicker, year, month, dateTime ->
                calendar.set(Calendar.YEAR, year)
                calendar.set(Calendar.MONTH, month)
                calendar.set(Calendar.DATE, dateTime)
                timePickerDialog.show()
            }, calendar[Calendar.YEAR], calendar[Calendar.MONTH], calendar[Calendar.DATE])
            datePickerDialog.show()

        }

        binding!!.layTimeUnit.setOnClickListener { openTimeFormatDialog() }


        binding!!.layTimeFormat.setOnClickListener { openDateFormatDialog() }

        binding!!.actionBar.setOnActionBarIconClickListener { builder ->
            builder.onRightClicked {
                isClick = true;
                // With sync on, the current phone time is sent instead of calendar, so a picked
                // time is ignored; is24Hour goes as 1 or 0.
                presenter?.updateDate(
                    binding!!.cbSyncPhoneTime.isChecked,
                    if(binding!!.cbSyncPhoneTime.isChecked) TimeUtils.getNowMills() else calendar.timeInMillis,
                    dateFormat,
                    if(is24Hour)1 else 0)
            }
        }
    }


    private fun openTimeFormatDialog() {
        // Preselects by matching tvTimeUnit's text against the list, so the label must hold one of
        // these exact strings.
        SelectValueDialogFragment()
            .setDate(timeFormatList)
            .setTitle(StringUtils.getString(R.string.time_format))
            .setCurrentSelect(timeFormatList.indexOf(binding!!.tvTimeUnit.text.toString()))
            .setOnSubmitClick { position: Int ->
                is24Hour=(position==1)
                binding!!.tvTimeUnit.text = timeFormatList[position]
                // Redrawn because the 12/24-hour choice changes the tvDate pattern.
                updateTimeShow()
            }.show(childFragmentManager, SelectValueDialogFragment::class.java.simpleName)
    }

    private fun openDateFormatDialog() {
        SelectValueDialogFragment()
            .setDate(dateFormatList)
            .setTitle(StringUtils.getString(R.string.date_format))
            .setCurrentSelect(dateFormatList.indexOf(binding!!.tvTimeFormat.text.toString()))
            .setOnSubmitClick { position: Int ->
                dateFormat=position
                // Only the label and index change; tvDate is not redrawn because its pattern
                // ignores the date format.
                binding!!.tvTimeFormat.text = dateFormatList[position]
            }.show(childFragmentManager, SelectValueDialogFragment::class.java.simpleName)
    }

    override fun initPresenter(): BandTimeAndDateContract.Presenter {
        return BandTimeAndDatePresenter(this)
    }

    /**
     * Presenter callback with the stored settings; dateFormat must be 0 to 2, or the list lookup
     * below throws.
     */
    override fun timeGet(syncPhone: Boolean, time: Long,dateFormat: Int,is24H: Boolean) {
        if(isClick) ToastUtils.showShort(R.string.successfully_saved)
        binding!!.cbSyncPhoneTime.isChecked=syncPhone
        calendar.timeInMillis=time
        // This first redraw still uses the old is24Hour; the call further down repeats it once the
        // new mode is set.
        updateTimeShow()
        binding!!.tvTimeFormat.text=dateFormatList[dateFormat]
        this.dateFormat=dateFormat
        is24Hour=is24H
        binding!!.tvTimeUnit.text=timeFormatList[if(is24H)1 else 0]

        updateTimeShow()

    }

    private fun updateTimeShow() {
        // Shows month-day and time only: March 7 at 15:05 gives "3-7 15:05" in 24-hour mode and
        // "3-7 3:05" with a day-half marker in 12-hour mode.
        binding!!.tvDate.text = calendar.timeInMillis.toDateString(if(is24Hour) "M-d HH:mm" else "M-d h:mm a")
    }
}
