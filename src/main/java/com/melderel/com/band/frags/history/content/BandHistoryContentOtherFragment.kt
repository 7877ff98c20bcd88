/*
 * Shows a day's step count against the stored step goal and lets the user open the goal-setting
 * screen. updateWidget sets the completion styling, the tip and the goal text, then caches its
 * arguments in isToday and nowStep. Because of that cache, a later call without arguments, such as
 * the one from initData, repaints using the last values. The goal is read from BandSetting for the
 * app's stored address on each render.
 */
package com.melderel.com.band.frags.history.content

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.melderel.com.band.R
import com.melderel.com.band.databinding.FragmentBandHistoryContentOtherBinding
import com.melderel.com.band.frags.history.ActivityGoalSettingFragment
import com.melderel.com.common.app.BaseActivity
import com.melderel.com.common.app.Fragment
import com.melderel.com.factory.Factory
import com.melderel.factory_band.persistence.BandSetting
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.EncodeUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils
import java.util.Locale

class BandHistoryContentOtherFragment : Fragment<FragmentBandHistoryContentOtherBinding>() {
    // 默认是今天
    private var isToday: Boolean = true
    /**
     * Last step count shown; it stays 0 until a caller passes a value.
     */
    private var nowStep: Int = 0

    override fun getContentLayout(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentBandHistoryContentOtherBinding {
        return FragmentBandHistoryContentOtherBinding.inflate(inflater, container, false)
    }

    override fun initData() {
        super.initData()
        updateWidget()
    }

    /**
     * Meeting the goal exactly counts as complete, because only nowStep below the target keeps the
     * plain transparent style; e.g. 8000 steps against a target of 8000 switches to the completion
     * background and light text.
     */
    fun updateWidget(isToday: Boolean = this.isToday, nowStep: Int = this.nowStep) {
        // 是否完成目标
        if (nowStep < BandSetting.getStepTarget(Factory.app().address)) {
            binding.layMain.setBackgroundResource(R.color.trans)
            binding.tvTargetTip.text = StringUtils.getString(R.string.you_are_almost_there_go_jogging_now)
            binding.tvTargetTip.setTextColor(ColorUtils.getColor(R.color.colorPrimaryText))
            binding.tvGoal.setTextColor(ColorUtils.getColor(R.color.colorPrimaryText))
        } else {
            binding.layMain.setBackgroundResource(R.drawable.bg_goal_completion)
            binding.tvTargetTip.text = StringUtils.getString(R.string.congatulations_you_are_doing_great_today)
            binding.tvTargetTip.setTextColor(ColorUtils.getColor(R.color.windowsBackground))
            binding.tvGoal.setTextColor(ColorUtils.getColor(R.color.windowsBackground))
        }

        // 显示刚好追上的文本
        binding.tvTargetTip.visibility =
            if (isToday) View.VISIBLE else View.GONE

        // Formats the current steps and the goal with an English locale so the digits are ASCII,
        // then HTML-decodes the result into styled text.
        binding.tvGoal.text = EncodeUtils.htmlDecode(
            String.format(
                Locale.ENGLISH,
                StringUtils.getString(R.string.history_goal_and_now),
                nowStep,
                BandSetting.getStepTarget(Factory.app().address)
            )
        )

        // The cache is updated only after rendering, so default arguments in this same call still
        // took the previous values.
        this.isToday = isToday
        this.nowStep = nowStep
    }

    override fun initClick() {
        // 点击目标，设置步数
        binding.tvModifyTarget.setOnClickListener {
            // With no connected device address, only a toast is shown; otherwise the goal-setting
            // screen opens with an empty bundle.
            if (Factory.bluetoothManager.currentConnectedDeviceMac
                    .isEmpty()
            ) {
                ToastUtils.showShort(R.string.please_reconnect_the_band_to_your_device_and_retry)
            } else {
                BaseActivity.show(context,ActivityGoalSettingFragment::class.java,Bundle(),true)

            }
        }
    }
}
