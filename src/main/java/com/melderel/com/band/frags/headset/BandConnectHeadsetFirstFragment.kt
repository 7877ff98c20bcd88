/*
 * Start screen for connecting a headset, with the same image asset folder and home event as the
 * other headset screens. The left and right ear buttons both open BandConnectHeadsetFragment and
 * differ only in the "isLeft" flag they pass. The third button opens BandHeadsetPairFragment with
 * no arguments. The action bar's left icon and the system back both post a "BACK_TO_HOME_PAGE"
 * event.
 */
package com.melderel.com.band.frags.headset

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.melderel.com.band.databinding.FragmentBandConnectHeadsetFirstBinding
import com.melderel.com.common.app.BaseActivity
import com.melderel.com.common.app.Fragment
import com.jeremyliao.liveeventbus.LiveEventBus

class BandConnectHeadsetFirstFragment:Fragment<FragmentBandConnectHeadsetFirstBinding>() {

    override fun getContentLayout(inflater: LayoutInflater, container: ViewGroup?) = FragmentBandConnectHeadsetFirstBinding.inflate(inflater, container, false)

    override fun initWidget(root: View) {
        super.initWidget(root)
        // Image assets used by the headset view are looked up under "img/", the same folder
        // BandHeadsetPairFragment uses.
        binding.lottieHeadset.setImageAssetsFolder("img/")
    }

    override fun initClick() {
        super.initClick()

        binding.actionBar.setOnActionBarIconClickListener {
            onLeftClicked {
                // The event is posted with a null payload, so subscribers to this key react to the
                // event itself, not to any value.
                LiveEventBus.get("BACK_TO_HOME_PAGE", Any::class.java).post(null)
                true
            }
        }

        binding.btEarLeft.setOnClickListener{
            val bundle = Bundle()
            // BandConnectHeadsetFragment.initArgs reads this key, and a missing key there counts
            // as left.
            bundle.putBoolean("isLeft",true)
            BaseActivity.show(context,BandConnectHeadsetFragment::class.java,bundle)
        }

        binding.btEarRight.setOnClickListener{
            val bundle = Bundle()
            bundle.putBoolean("isLeft",false)
            BaseActivity.show(context,BandConnectHeadsetFragment::class.java,bundle)
        }
        binding.btNot.setOnClickListener{
            BaseActivity.show(context,BandHeadsetPairFragment::class.java)
        }
    }

    override fun onBackPressed():Boolean {
        // Posts the home event before the base class handles back, so leaving by back notifies
        // subscribers just like the action bar icon does.
        LiveEventBus.get("BACK_TO_HOME_PAGE", Any::class.java).post(null)
        return super.onBackPressed()
    }
}
