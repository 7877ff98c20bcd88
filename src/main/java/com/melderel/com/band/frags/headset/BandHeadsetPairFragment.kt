/*
 * Screen reached from the "not" button on the headset start screen. It shows an animation from the
 * shared "img/" asset folder and offers two exits. Give up posts the "BACK_TO_HOME_PAGE" event,
 * and continue finishes the hosting activity instead.
 */
package com.melderel.com.band.frags.headset

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.melderel.com.band.databinding.FragmentBandHeadsetPairBinding
import com.melderel.com.common.app.Fragment
import com.jeremyliao.liveeventbus.LiveEventBus

class BandHeadsetPairFragment : Fragment<FragmentBandHeadsetPairBinding>() {

    override fun getContentLayout(inflater: LayoutInflater, container: ViewGroup?) = FragmentBandHeadsetPairBinding.inflate(inflater, container, false)

    override fun initWidget(root: View) {
        super.initWidget(root)
        binding.animImv.setImageAssetsFolder("img/")
    }

    override fun initClick() {

        super.initClick()
        binding.btGiveUp.setOnClickListener {
            LiveEventBus.get("BACK_TO_HOME_PAGE", Any::class.java).post(null)
        }

        binding.btContinue.setOnClickListener {
            // Finishes the whole host activity, not just this fragment, and posts no home event.
            requireActivity().finish()
        }
    }

}
