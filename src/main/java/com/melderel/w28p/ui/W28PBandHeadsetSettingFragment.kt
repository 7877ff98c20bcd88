/*
 * Shows the left and right earbud battery levels. On first init it starts its presenter, which
 * subscribes to earbud status updates and calls twsSettingGet. There each level becomes a percent
 * label and a battery icon.
 */
package com.melderel.w28p.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import com.melderel.com.common.app.PresenterFragment
import com.melderel.w28p.R
import com.melderel.w28p.databinding.W28pFragmentBandHeadsetSettingBinding
import java.util.Locale

/**
 * 耳机设置
 */
class W28PBandHeadsetSettingFragment :
    PresenterFragment<W28pFragmentBandHeadsetSettingBinding, W28PBandEarBudsContract.Presenter>(),
    W28PBandEarBudsContract.View {

    /**
     * There are eleven entries so that level / 10 covers 0 through 100. The last icon repeats, so
     * 90-99 and 100 share it.
     */
    private var electricityDrawable = intArrayOf(
        R.drawable.my_ic_battery1, R.drawable.my_ic_battery2,
        R.drawable.my_ic_battery3, R.drawable.my_ic_battery4, R.drawable.my_ic_battery5, R.drawable.my_ic_battery6,
        R.drawable.my_ic_battery7, R.drawable.my_ic_battery8, R.drawable.my_ic_battery9, R.drawable.my_ic_battery10,
        R.drawable.my_ic_battery10
    )

    override fun getContentLayout(inflater: LayoutInflater, container: ViewGroup?): W28pFragmentBandHeadsetSettingBinding {
        return W28pFragmentBandHeadsetSettingBinding.inflate(inflater, container, false)
    }

    override fun onFirstInit() {
        super.onFirstInit()
        presenter?.start()
    }

    override fun initClick() {
        super.initClick()
    }

    override fun initPresenter(): W28PBandEarBudsContract.Presenter {
        return W28PBandEarBudsPresenter(this)
    }

    override fun twsSettingGet(charge: Int, batteryLeft: Int, batteryRight: Int, btConnect: Boolean, bleConnect: Boolean, twsConnect: Boolean) {
        // Locale.ENGLISH keeps Western digits whatever the device language, and %% prints a
        // literal percent sign.
        binding.tvBatteryL.text = String.format(Locale.ENGLISH, "%d%%", batteryLeft)
        // For example, 47 gives index 4, the battery5 icon. A level must be 0..109 to stay inside
        // the array.
        binding.imvBatteryL.setImageResource(electricityDrawable[batteryLeft / 10])
        binding.tvBatteryR.text = String.format(Locale.ENGLISH, "%d%%", batteryRight)
        binding.imvBatteryR.setImageResource(electricityDrawable[batteryRight / 10])
    }

}
