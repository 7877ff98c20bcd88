/*
 * Shows and saves the band's timed blood-pressure test switch. initWidget subscribes to the
 * "TIMING_BP_TEST" event-bus channel before onFirstInit asks BandDataHelper for the current state.
 * Each update on that channel sets the switch. Saving sends the switch state, shows a waiting
 * dialog and sets isClick, so that an update confirms the save with a toast.
 */
package com.melderel.com.band.frags.setting

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.melderel.com.band.R
import com.melderel.com.band.TimingBpTest
import com.melderel.com.band.databinding.TimingBpTestFragmentBinding
import com.melderel.com.common.dialog.WaitingDialog
import com.melderel.factory_band.data.helper.device.BandDataHelper
import com.blankj.utilcode.util.ToastUtils
import com.jeremyliao.liveeventbus.LiveEventBus

class TimingBpTestFragment : com.melderel.com.common.app.Fragment<TimingBpTestFragmentBinding>() {
    private var isClick = false

    private var waitingDialog: WaitingDialog? = null

    override fun getContentLayout(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): TimingBpTestFragmentBinding {
        return TimingBpTestFragmentBinding.inflate(inflater, container, false)
    }

    override fun initWidget(root: View) {
        super.initWidget(root)
        waitingDialog = WaitingDialog(requireContext())
        initBuds()
    }

    private fun initBuds() {
        // The subscription is tied to this fragment's lifecycle, and every update is applied to
        // the checkbox whether or not a save is pending.
        LiveEventBus.get("TIMING_BP_TEST", TimingBpTest::class.java).observe(this) {
            binding.cbTurnOnReminder.isChecked = it.open
            if (isClick) {
                ToastUtils.showShort(R.string.successfully_saved)
                waitingDialog?.dismiss()
            }
        }
    }

    override fun initClick() {
        super.initClick()
        binding.actionBar.setOnActionBarIconClickListener {
            onRightClicked {
                // The switch is read at click time, and the waiting dialog stays up until an
                // update arrives on the bus.
                BandDataHelper.setTimingBpTest(binding.cbTurnOnReminder.isChecked)
                isClick = true
                waitingDialog?.show()
            }
        }
    }

    override fun onFirstInit() {
        super.onFirstInit()
        BandDataHelper.getTimingBpTest()
    }


}
