/*
 * Shows earbud status and lets the user set a charging value. After presenter.start(), the
 * presenter calls twsSettingGet with both battery levels, the charging value and three connection
 * flags, and these are rendered as text, icons and connected/not-connected labels. Tapping the
 * charging row opens a picker of 10% to 100%, and the choice goes back through
 * presenter.setTwsSetting.
 */
package com.melderel.com.band.frags.setting

import android.view.LayoutInflater
import android.view.ViewGroup
import com.melderel.com.band.R
import com.melderel.com.common.spread.getString
import com.melderel.com.band.databinding.FragmentBandHeadsetSettingBinding
import com.melderel.com.common.app.PresenterFragment
import com.melderel.com.common.dialog.SelectValueDialogFragment
import com.melderel.factory_band.presenter.setting.BandEarBudsContract
import com.melderel.factory_band.presenter.setting.BandEarBudsPresenter
import com.blankj.utilcode.util.StringUtils
import java.util.Locale

class BandHeadsetSettingFragment : PresenterFragment<FragmentBandHeadsetSettingBinding, BandEarBudsContract.Presenter>(), BandEarBudsContract.View {
    /**
     * Eleven entries indexed by level/10, so levels 0 to 109 map to an icon; both 90–99 and 100
     * show my_ic_battery10.
     */
    private val electricityDrawable = intArrayOf(R.drawable.my_ic_battery1, R.drawable.my_ic_battery2
            , R.drawable.my_ic_battery3, R.drawable.my_ic_battery4, R.drawable.my_ic_battery5, R.drawable.my_ic_battery6
            , R.drawable.my_ic_battery7, R.drawable.my_ic_battery8, R.drawable.my_ic_battery9, R.drawable.my_ic_battery10, R.drawable.my_ic_battery10)

    override fun getContentLayout(inflater: LayoutInflater, container: ViewGroup?): FragmentBandHeadsetSettingBinding {
        return FragmentBandHeadsetSettingBinding.inflate(inflater, container, false)
    }

    override fun onFirstInit() {
        super.onFirstInit()
        presenter?.start()
    }
    override fun initClick() {
        super.initClick()
        binding.layChargingValue.setOnClickListener {
            val list = arrayListOf<String>()

            // Builds "10%" through "100%", the same "%d%%" text that twsSettingGet writes into
            // tvChargingValue.
            for (i in 1..10){
                list.add(String.format(Locale.CHINA,"%d%%",i*10))
            }

            SelectValueDialogFragment().setDate(list)
                    .setTitle(StringUtils.getString(R.string.charging_value))
                    .setCurrentSelect(list.indexOf(binding.tvChargingValue.text.toString()))
                    .setOnSubmitClick {
                        // Maps the picked index back to a percentage: index 0 becomes 10 and index
                        // 9 becomes 100.
                        presenter?.setTwsSetting((it + 1) * 10)
                    }.show(childFragmentManager, "TAG")
        }
    }
    override fun initPresenter(): BandEarBudsContract.Presenter {
        return BandEarBudsPresenter(this)
    }

    override fun twsSettingGet(charge: Int, batteryLeft: Int, batteryRight: Int, btConnect: Boolean, bleConnect: Boolean, twsConnect: Boolean) {
        binding.tvBatteryL.text = String.format(Locale.ENGLISH,"%d%%",batteryLeft)
        // Example: batteryLeft 57 gives index 5, which is my_ic_battery6.
        binding.imvBatteryL.setImageResource(electricityDrawable[batteryLeft/10])

        binding.tvBatteryR.text = String.format(Locale.ENGLISH,"%d%%",batteryRight)
        binding.imvBatteryR.setImageResource(electricityDrawable[batteryRight/10])

        binding.tvChargingValue.text = String.format(Locale.ENGLISH,"%d%%",charge)

        // Each connection flag chooses between the connected and not-connected strings.
        binding.tvConnectThisPhone.text = (if (btConnect) R.string.successfully_connected else R.string.not_connected).getString()
        binding.tvConnectTheBand.text = (if (bleConnect) R.string.successfully_connected else R.string.not_connected).getString()
        binding.tvEarbudsTwsPairing.text = (if (twsConnect) R.string.successfully_connected else R.string.not_connected).getString()

    }

}
