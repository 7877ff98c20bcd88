/*
 * Edits the band's do-not-disturb settings through BandNotDisturbPresenter. onFirstInit starts the
 * presenter, and the action bar's right icon saves. The presenter reports values back through
 * notDisturbGet, which fills the form and closes the waiting dialog that the save showed.
 * cbTurnOnReminder is an all-day mode that pins the range to 00:00–23:59. cbRemindTime shows or
 * hides the time rows and is also kept locally per device address.
 */
package com.melderel.com.band.frags.setting

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.melderel.com.band.R
import com.melderel.com.band.databinding.FragmentBandNotDisturbBinding
import com.melderel.com.common.app.PresenterFragment
import com.melderel.com.common.dialog.WaitingDialog
import com.melderel.com.factory.Factory
import com.melderel.factory_band.persistence.BandSetting
import com.melderel.factory_band.presenter.setting.BandNotDisturbContract
import com.melderel.factory_band.presenter.setting.BandNotDisturbPresenter
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.ToastUtils

class BandNotDisturbFragment : PresenterFragment<FragmentBandNotDisturbBinding, BandNotDisturbContract.Presenter>()
    , BandNotDisturbContract.View {

    /**
     * Stays true once the first save sets it, so the saved toast appears on every later
     * notDisturbGet result but not on the initial load.
     */
    var isClick = false
    private var waitingDialog: WaitingDialog? = null

    override fun getContentLayout(inflater: LayoutInflater,container: ViewGroup?): FragmentBandNotDisturbBinding{
        return FragmentBandNotDisturbBinding.inflate(inflater, container, false)
    }

    override fun initWidget(root: View) {
        super.initWidget(root)
        waitingDialog = WaitingDialog(context)

        // Only changes visibility; the check state itself is read when saving.
        binding.cbRemindTime.setOnCheckedChangeListener { _, isChecked ->
            binding.layTime.visibility = if (isChecked) View.VISIBLE else View.GONE
        }
    }

    override fun onFirstInit() {
        super.onFirstInit()
        presenter?.start()
    }

    override fun initClick() {
        super.initClick()

        // The from and to labels hold the chosen times, and save reads their text directly.
        binding.layFrom.setOnClickListener {
            BandSedentaryReminderFragment.openTimeDialog(childFragmentManager, binding.tvTimeFrom)
        }

        binding.layTo.setOnClickListener {
            BandSedentaryReminderFragment.openTimeDialog(childFragmentManager, binding.tvTimeTo)
        }

        binding.actionBar.setOnActionBarIconClickListener{
            it.onRightClicked {
                isClick =true

                // The switch is stored locally under the connected device's address so
                // notDisturbGet can restore it, because the all-day branch always sends true for
                // it.
                BandSetting.setNotDisturbSetTimeSwitch(Factory.app().address,binding.cbRemindTime.isChecked)

                // For example, with all-day unchecked and 22:00 to 07:00 chosen, this sends
                // (false, cbRemindTime state, "22:00", "07:00").
                if (binding.cbTurnOnReminder.isChecked){
                    presenter?.updateNotDisturb(true,
                        true,
                        "00:00",
                        "23:59")
                }
                else{
                    presenter?.updateNotDisturb(false,
                        binding.cbRemindTime.isChecked,
                        binding.tvTimeFrom.text.toString(),
                        binding.tvTimeTo.text.toString())
                }

                // notDisturbGet dismisses this dialog, so it stays up until the presenter answers.
                waitingDialog?.show()
            }
        }

        // "All day" mode locks the time range to the full day
        binding.cbTurnOnReminder.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                binding.layFrom.isEnabled = false
                binding.tvTimeFrom.text = "00:00"
                binding.tvTimeFrom.setTextColor(ColorUtils.getColor(R.color.colorSecondText))
                binding.layTo.isEnabled = false
                binding.tvTimeTo.text = "23:59"
                binding.tvTimeTo.setTextColor(ColorUtils.getColor(R.color.colorSecondText))
            } else {
                // Leaving all-day mode keeps 00:00 and 23:59 in the labels until new times are
                // picked.
                binding.layFrom.isEnabled = true
                binding.tvTimeFrom.setTextColor(ColorUtils.getColor(R.color.colorContentText))
                binding.layTo.isEnabled = true
                binding.tvTimeTo.setTextColor(ColorUtils.getColor(R.color.colorContentText))
            }
        }
    }

    override fun initPresenter(): BandNotDisturbContract.Presenter {
        return BandNotDisturbPresenter(this)
    }
    override fun notDisturbGet(open: Boolean, startTime: String, endTime: String) {
        if (isClick) {
            ToastUtils.showShort(R.string.successfully_saved)
        }
        // All-day is inferred: open with 00:00–23:59 checks it, and open with 22:00–07:00 leaves
        // it unchecked. Checking it fires the listener that rewrites the labels, so the label
        // lines below must come after this.
        binding.cbTurnOnReminder.isChecked = open && startTime == "00:00" && endTime == "23:59"
        binding.cbRemindTime.isChecked = BandSetting.getNotDisturbSetTimeSwitch(Factory.app().address)
        binding.tvTimeFrom.text = startTime
        binding.tvTimeTo.text = endTime

        waitingDialog?.dismiss()
    }
}
