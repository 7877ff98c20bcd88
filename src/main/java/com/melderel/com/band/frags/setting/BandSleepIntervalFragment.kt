/*
 * Edits a band's sleep preference window, given by a start and an end time. The presenter is
 * started on first init, and notifyUpdate writes the times it reports into the two text views. The
 * time rows reuse the sedentary fragment's time dialog, and a save tap parses both views into hour
 * and minute integers for updateSleepPreference.
 */
package com.melderel.com.band.frags.setting

import android.view.LayoutInflater
import android.view.ViewGroup

import com.melderel.com.band.R
import com.melderel.com.band.databinding.FragmentBandSleepIntervalBinding
import com.melderel.com.common.app.PresenterFragment
import com.melderel.factory_band.presenter.setting.BandSleepPreferenceContract
import com.melderel.factory_band.presenter.setting.BandSleepPreferencePresenter
import com.blankj.utilcode.util.ToastUtils

class BandSleepIntervalFragment :
    PresenterFragment<FragmentBandSleepIntervalBinding, BandSleepPreferenceContract.Presenter>(),
    BandSleepPreferenceContract.View {

    /**
     * Set on a save tap; notifyUpdate shows the saved toast while it is true.
     */
    var isClick = false
    override fun getContentLayout(inflater: LayoutInflater, container: ViewGroup?):
            FragmentBandSleepIntervalBinding =
        FragmentBandSleepIntervalBinding.inflate(inflater, container, false)

    override fun onFirstInit() {
        super.onFirstInit()

        presenter?.start()
    }

    override fun initPresenter(): BandSleepPreferenceContract.Presenter =
        BandSleepPreferencePresenter(this)

    override fun initClick() {
        super.initClick()
        binding.layStartTime.setOnClickListener {
            BandSedentaryReminderFragment.openTimeDialog(childFragmentManager, binding.tvStartTime)
        }

        binding.layEndTime.setOnClickListener {
            BandSedentaryReminderFragment.openTimeDialog(childFragmentManager, binding.tvEndTime)
        }
        binding.actionBar.setOnActionBarIconClickListener {
            onRightClicked {
                // Times are shown as "HH:mm"; split into hour and minute
                val startHourMint = binding.tvStartTime.text.split(":").map { it.toInt() }
                val endHourMint = binding.tvEndTime.text.split(":").map { it.toInt() }
                presenter?.updateSleepPreference(
                    startHourMint[0],
                    startHourMint[1],
                    endHourMint[0],
                    endHourMint[1]
                )
                isClick = true
            }
        }
    }

    /**
     * Writes the reported times back into the views that the save path parses.
     */
    override fun notifyUpdate(startTime: String, endTime: String) {
        if (isClick) {
            ToastUtils.showShort(R.string.successfully_saved)
        }
        binding.tvStartTime.text = startTime
        binding.tvEndTime.text = endTime
    }


}
