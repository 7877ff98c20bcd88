/*
 * Runs the band's daily step-goal settings screen, where the user picks a goal and can turn on a
 * goal reminder. A presenter loads the stored values when first shown, and it saves them when the
 * user taps the action bar's right icon. Both the initial load and each save come back through
 * notifyUpdate. notifyUpdate fills the views, stores the goal locally, closes the waiting dialog
 * and shows a success toast only after a user-triggered save.
 */
package com.melderel.com.band.frags.setting

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.melderel.com.band.R
import com.melderel.com.band.databinding.FragmentBandTargetBinding
import com.melderel.com.common.DeviceModel
import com.melderel.com.common.app.PresenterFragment
import com.melderel.com.common.dialog.SelectValueDialogFragment
import com.melderel.com.common.dialog.WaitingDialog
import com.melderel.com.factory.Factory
import com.melderel.com.factory.persistence.Setting
import com.melderel.factory_band.persistence.BandSetting
import com.melderel.factory_band.presenter.setting.BandStepGoalContract
import com.melderel.factory_band.presenter.setting.BandStepGoalPresenter
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils

class BandTargetFragment :
    PresenterFragment<FragmentBandTargetBinding, BandStepGoalContract.Presenter>(),
    BandStepGoalContract.View {
    /**
     * Set to true after the user asks to save; notifyUpdate reads it to decide on the "saved"
     * toast and then clears it, so the initial load from presenter.start() shows no toast.
     */
    var isClick = false

    private var waitingDialog: WaitingDialog? = null

    /**
     * The reminder checkbox is visible only when the last connected band model is in this list;
     * for any other model it stays hidden.
     */
    private val targetRemindShowModel = listOf(DeviceModel.All.W20PRO)

    override fun getContentLayout(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentBandTargetBinding {
        return FragmentBandTargetBinding.inflate(inflater, container, false)
    }

    override fun initWidget(root: View) {
        super.initWidget(root)
        waitingDialog = WaitingDialog(context)
        binding.cbTurnOnReminder.visibility =
            if (targetRemindShowModel.contains(Setting.getBandLastDeviceModel())) View.VISIBLE else View.GONE

        // Builds a two-line label: a title, then a description; the font size and colour calls
        // style the most recently appended text, which is the description.
        SpanUtils.with(binding.cbTurnOnReminder)
            .append(StringUtils.getString(R.string.reiminder_goal))
            .append("\n")
            .append(StringUtils.getString(R.string.the_band_vibrate_to_remind_if_the_daily_step_goal_is_achieved))
            .setFontSize(resources.getDimensionPixelSize(R.dimen.x35))
            .setForegroundColor(ColorUtils.getColor(R.color.colorSecondText))
            .create()
    }

    override fun onFirstInit() {
        super.onFirstInit()
        presenter?.start()
    }

    override fun initClick() {
        binding.layTarget.setOnClickListener {
            // Offers goals from 1000 to 60000 in steps of 1000, as strings (i = 8 gives "8000").
            val date = ArrayList<String>()
            for (i in 1..60) {
                date.add((i * 1000).toString())
            }

            val fragment = SelectValueDialogFragment()
                .setDate(date)
                .setCurrentSelect(date.indexOf(binding.tvTarget.text.toString()))
                .setTitle(getString(R.string.steps))
                .setOnSubmitClick {
                    // Only the on-screen text changes here; nothing is sent until the user taps
                    // the action bar's right icon.
                    binding.tvTarget.text = it.toString()
                }
            fragment.show(childFragmentManager, "SelectValueDialogFragment")
        }
        binding.actionBar.setOnActionBarIconClickListener { view ->
            view.onRightClicked {
                saveToNet()
                isClick = true
            }
        }
    }

    private fun saveToNet() {
        // The goal text must parse as an Int; it holds either the value from notifyUpdate or a
        // picked value. The checkbox state is sent even when the checkbox is hidden.
        presenter?.updateStepGoal(
            binding.cbTurnOnReminder.isChecked,
            binding.tvTarget.text.toString().toInt()
        )
        // The waiting dialog stays open until notifyUpdate dismisses it.
        waitingDialog?.show()
    }

    override fun initPresenter(): BandStepGoalContract.Presenter {
        return BandStepGoalPresenter(this)
    }

    /**
     * Called with the band's reminder flag and goal, after both the initial load and a save; it
     * updates the views so they match the returned values.
     */
    override fun notifyUpdate(goalRemind: Boolean, goal: Int) {
        binding.tvTarget.text = goal.toString()
        binding.cbTurnOnReminder.isChecked = goalRemind
        // Also stores the goal locally, keyed by the app's current device address.
        BandSetting.setStepTarget(Factory.app().address, goal)
        waitingDialog?.dismiss()
        if (isClick) {
            ToastUtils.showShort(R.string.successfully_saved)
            isClick = false
        }

    }
}
