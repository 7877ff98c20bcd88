/*
 * Holds the about screen, whose rows open ShowAgreementFragment with a different "type" value in
 * the bundle. Repeated taps on the logo turn on Setting.logSaveSwitch, and a long press turns it
 * off and resets the counter.
 */
package com.melderel.wearbuds.frags.user

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.os.bundleOf
import com.melderel.com.common.app.BaseActivity
import com.melderel.com.common.app.Fragment
import com.melderel.com.factory.persistence.Setting
import com.melderel.w28p.BleUtil
import com.melderel.w28p.CRC16
import com.melderel.wearbuds.databinding.FragmentAboutBinding
import com.melderel.wearbuds.frags.agreement.ShowAgreementFragment
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils

class AboutFragment : Fragment<FragmentAboutBinding>() {

    /**
     * Countdown of logo taps. It is only decremented while the log switch is off.
     */
    private var clickCount: Int = 10
    override fun getContentLayout(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentAboutBinding {
        return FragmentAboutBinding.inflate(inflater, container, false)
    }

    override fun initClick() {
        binding.imgLogo.setOnClickListener {
            // The check runs before the decrement, so the hints show 5 down to 1. Starting from
            // 10, the tenth tap brings the count to 0, and the eleventh tap turns the switch on.
            if (clickCount in 1..5){
                ToastUtils.showShort("再点击 $clickCount 次后打开log保存开关")
            }
            // Clamped at 0 so later taps, once the switch is on, leave the count stable.
            if (clickCount <= 0){
                clickCount = 0
                Setting.logSaveSwitch = true
            }

            if (Setting.logSaveSwitch){
                ToastUtils.showShort("log保存开关已打开,请前往Android/data/com.melderel.wearbuds/cache/log查看")
            }else{
                clickCount--
            }
        }
        binding.imgLogo.setOnLongClickListener {
            if (Setting.logSaveSwitch){
                Setting.logSaveSwitch = false
                clickCount = 10
                ToastUtils.showShort("已关闭log保存开关")
            }
            // Returning false leaves the long-press event unconsumed.
            false
        }
        binding.layTermsOfService.setOnClickListener {
            val bundle = bundleOf("type" to 5)
            BaseActivity.show(context,ShowAgreementFragment::class.java,bundle)
        }

        binding.layPrivacyPolicy.setOnClickListener {
            val bundle = bundleOf("type" to 4)
            BaseActivity.show(context,ShowAgreementFragment::class.java,bundle)
        }

        binding.layGuardianWritten.setOnClickListener {
            val bundle = bundleOf("type" to 2)
            BaseActivity.show(context,ShowAgreementFragment::class.java,bundle)
        }

        binding.test.setOnClickListener {
            // Logs the CRC16 checksum of BleUtil.intToBytes applied to a fixed integer.
            LogUtils.i("crc = ",CRC16.calculateCRC16(BleUtil.intToBytes(1193046)))
        }
    }
}
