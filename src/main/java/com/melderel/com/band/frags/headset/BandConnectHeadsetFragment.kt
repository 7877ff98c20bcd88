/*
 * Walks the user through connecting one earbud in the system Bluetooth settings. initArgs must run
 * before initWidget, because the ear flag it reads chooses the device names in both tips and the
 * pair of guide images. The connect button stays disabled until the agree checkbox is checked.
 * After that it acts in two steps: the first tap opens Bluetooth settings and the next tap posts
 * the home event.
 */
package com.melderel.com.band.frags.headset

import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.melderel.com.band.R
import com.melderel.com.band.databinding.FragmentBandConnectHeadsetBinding
import com.melderel.com.common.Language
import com.melderel.com.common.app.Fragment
import com.blankj.utilcode.util.ResourceUtils
import com.blankj.utilcode.util.StringUtils
import com.jeremyliao.liveeventbus.LiveEventBus
import java.util.Locale

class BandConnectHeadsetFragment : Fragment<FragmentBandConnectHeadsetBinding>() {

    override fun getContentLayout(inflater: LayoutInflater, container: ViewGroup?) = FragmentBandConnectHeadsetBinding.inflate(inflater, container, false)

    /**
     * Defaults to left, so the left-ear guide shows unless a bundle sets "isLeft" to false.
     */
    private var isLeft = true

    override fun initArgs(bundle:Bundle) {
        super.initArgs(bundle)
        isLeft = bundle.getBoolean("isLeft",true)
    }

    override fun initWidget(root: View) {
        super.initWidget(root)
        // The first tip names the chosen ear's device and the second names the other ear's. For
        // example, isLeft true puts "Wearbuds-buds_L" in tip1 and "Wearbuds-buds_R" in tip2.
        binding.tvTip1.text = java.lang.String.format(Locale.getDefault(), StringUtils.getString(R.string.please_select_xx_in_the_bluetooth_of_settings_of_your_device_and_then_click_connect),
        if(isLeft) "Wearbuds-buds_L" else "Wearbuds-buds_R")
        binding.tvTip2.text = java.lang.String.format(Locale.getDefault(), StringUtils.getString(R.string.wait_for_the_system_to_pop_up_whether_to_connect_xx_and_click_ok),
            if(isLeft) "Wearbuds-buds_R" else "Wearbuds-buds_L")
        // Four-way choice of ear × language, where any language other than simplified Chinese gets
        // the en images. For example, right ear with a French locale gives
        // guide_img_bluetooth_en_r.
        binding.imvImg1.setImageDrawable(
            if (isLeft)
                if (Language.getLocalLanguage() == Language.All.SIMPLE_CHINESE)
                    ResourceUtils.getDrawable(R.drawable.guide_img_bluetooth_ch_l)
                else
                    ResourceUtils.getDrawable(R.drawable.guide_img_bluetooth_en_l)
            else
                if (Language.getLocalLanguage() == Language.All.SIMPLE_CHINESE)
                    ResourceUtils.getDrawable(R.drawable.guide_img_bluetooth_ch_r)
                else
                    ResourceUtils.getDrawable(R.drawable.guide_img_bluetooth_en_r)
        )
        binding.imvImg2.setImageDrawable(
            if (isLeft)
                if (Language.getLocalLanguage() == Language.All.SIMPLE_CHINESE)
                    ResourceUtils.getDrawable(R.drawable.guide_img_pop_ch_l)
                else
                    ResourceUtils.getDrawable(R.drawable.guide_img_pop_en_l)
            else
                if (Language.getLocalLanguage() == Language.All.SIMPLE_CHINESE)
                    ResourceUtils.getDrawable(R.drawable.guide_img_pop_ch_r)
                else
                    ResourceUtils.getDrawable(R.drawable.guide_img_pop_en_r)
        )
        // Only the cbAgree listener in initClick enables the button.
        binding.btnConnect.isEnabled = false
    }

    /**
     * The label comes from isClick at the time initData runs, and the click handler never changes
     * the text itself.
     */
    override fun initData() {
        if (!isClick){
            binding.btnConnect.text = getString(R.string.to_connect)
        }else{
            binding.btnConnect.text = getString(R.string.connected)
        }
    }

    /**
     * Set by the first successful connect tap and never reset in this class.
     */
    private var isClick = false
    override fun initClick() {

        binding.btnConnect.setOnClickListener {
            // First tap opens the system Bluetooth settings, the next one returns home
            if (!isClick) {
                // If no activity handles the settings intent, startActivity throws before isClick
                // is set.
                startActivity(Intent(Settings.ACTION_BLUETOOTH_SETTINGS))
                isClick = true
            }else{
                LiveEventBus.get("BACK_TO_HOME_PAGE", Any::class.java).post(null)
            }
        }

        // Unchecking disables the button again, so the checkbox gates both the settings tap and
        // the home tap.
        binding.cbAgree.setOnCheckedChangeListener { buttonView, isChecked ->
            binding.btnConnect.isEnabled = isChecked
        }
    }
}
