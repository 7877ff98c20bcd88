/*
 * Countdown screen shown before training. It colours the status bar with training_bg2 and light
 * icons, then closes the hosting activity once the viewAnim animation ends.
 */
package com.melderel.com.band.frags.train

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.ColorRes
import com.melderel.com.band.R
import com.melderel.com.band.databinding.FragmentBandTrainingCountDownBinding
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ColorUtils

class BandTrainCountDownFragment : com.melderel.com.common.app.Fragment<FragmentBandTrainingCountDownBinding>() {
    override fun getContentLayout(inflater: LayoutInflater, container: ViewGroup?) = FragmentBandTrainingCountDownBinding.inflate(inflater,container,false)

    override fun initWidget(root: View) {
        super.initWidget(root)
        setBg(R.color.training_bg2)
    }

    override fun onFirstInit() {
        super.onFirstInit()
        // When the animation ends, the whole hosting activity is finished, not just this fragment.
        binding.viewAnim.addAnimatorListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)

                requireActivity().finish()
            }
        })
    }
    private fun setBg(@ColorRes i: Int) {
        // The colour is always training_bg2 here. Light mode false gives light status-bar icons.
        BarUtils.setStatusBarColor(requireActivity(), ColorUtils.getColor(R.color.training_bg2))
        BarUtils.setStatusBarLightMode(requireActivity(), false)
    }
}
