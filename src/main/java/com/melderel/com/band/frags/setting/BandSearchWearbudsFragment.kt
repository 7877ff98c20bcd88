/*
 * Runs the find-band screen, with an animation chosen by the last connected band model. The first
 * button press starts the animation and a main-thread loop of BandDataHelper.findMyBand() calls. A
 * second press, or a PHONE_IS_FIND event with open set, finishes the activity and calls
 * findMyBand(true).
 */
package com.melderel.com.band.frags.setting

import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.melderel.com.band.FindPhone
import com.melderel.com.band.R
import com.melderel.com.band.databinding.FragmentBandSearchWearbudsBinding
import com.melderel.com.common.DeviceModel
import com.melderel.com.factory.persistence.Setting
import com.melderel.factory_band.data.helper.device.BandDataHelper
import com.jeremyliao.liveeventbus.LiveEventBus

class BandSearchWearbudsFragment : com.melderel.com.common.app.Fragment<FragmentBandSearchWearbudsBinding>(){

    override fun getContentLayout(inflater: LayoutInflater,container: ViewGroup?): FragmentBandSearchWearbudsBinding{
        return FragmentBandSearchWearbudsBinding.inflate(inflater, container, false)
    }

    /**
     * Created in initWidget; the handler?. calls do nothing before then.
     */
    private var handler: Handler? = null;
    override fun initWidget(root: View) {
        super.initWidget(root)

        binding.shakeAnimView.imageAssetsFolder = "img/"
        binding.shakeAnimView.setAnimation(DeviceModel.searchWearbudsIcon[Setting.bandLastDeviceModel])
        handler = Handler(Looper.getMainLooper())

        // Observed with this fragment as lifecycle owner, and it stops the ping loop before
        // finishing.
        LiveEventBus.get("PHONE_IS_FIND", FindPhone::class.java).observe(this){
            if (it.open){
                handler?.removeCallbacks(runnable)
                requireActivity().finish()
                BandDataHelper.findMyBand(true)
            }
        }
    }

    override fun initClick() {
        binding.btnShake.setOnClickListener {
            // The animation state serves as the search state, so "not animating" means the search
            // has not started yet.
            if (!binding.shakeAnimView.isAnimating) {
                binding.shakeAnimView.resumeAnimation()
                handler?.post(runnable)
                binding.btnShake.text = getString(R.string.found_it)
                binding.tvTip.visibility = View.VISIBLE
            } else {
                requireActivity().finish()
                BandDataHelper.findMyBand(true)
            }
        }
    }

    // Pings the band every 2 seconds until stopped
    private val runnable = object : Runnable {
        override fun run() {
            findMyBand()
            // The runnable reposts itself, so the loop runs until removeCallbacks in the event
            // observer or in onDetach.
            handler?.postDelayed(this, 2000)
        }
    }

    private fun findMyBand() {
        BandDataHelper.findMyBand()
    }

    override fun onDetach() {
        // This also stops the loop after the button finishes the activity, because that path
        // leaves the callback posted.
        handler?.removeCallbacks(runnable)
        super.onDetach()

    }
}
