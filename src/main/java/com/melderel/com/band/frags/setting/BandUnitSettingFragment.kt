/*
 * Shows a settings page where the user picks the distance, weight and temperature units and the
 * time format for the band. Tapping a row opens a two-option dialog, and the submitted choice goes
 * to the presenter. Distance, weight and temperature share one update call, and the time format
 * has its own. The presenter is created in initPresenter and started once in onFirstInit. It sends
 * the user info back through notifyUpdate, which maps each code to the label shown on its row.
 */
package com.melderel.com.band.frags.setting

import android.view.LayoutInflater
import android.view.ViewGroup
import com.melderel.com.band.R
import com.melderel.com.band.databinding.FragmentBandUnitSettingBinding
import com.melderel.com.common.app.PresenterFragment
import com.melderel.com.band.frags.dialog.UtilSettingDialogFragment
import com.melderel.factory_band.model.card.BandUserInfoCard
import com.melderel.factory_band.presenter.setting.BandUpdateUserInfoContract
import com.melderel.factory_band.presenter.setting.BandUpdateUserInfoPresenter
import com.blankj.utilcode.util.StringUtils

/**
 * 单位设置页面
 */
class BandUnitSettingFragment : PresenterFragment<FragmentBandUnitSettingBinding, BandUpdateUserInfoContract.Presenter>(),
    BandUpdateUserInfoContract.View {
    override fun getContentLayout(inflater: LayoutInflater, container: ViewGroup?): FragmentBandUnitSettingBinding {
        return FragmentBandUnitSettingBinding.inflate(inflater, container, false)
    }

    override fun onFirstInit() {
        super.onFirstInit()
        // Only start() is called here; the four row labels stay unset until the presenter calls
        // notifyUpdate.
        presenter?.start()
    }

    /**
     * Each tap builds a new dialog, and all four dialogs use the same fragment-manager tag.
     */
    override fun initClick() {
        // Distance is the first of the three updateUtil slots, so its submitted value goes first
        // and -1 fills the weight and temperature slots.
        binding.layDistanceUnit.setOnClickListener {
            //展示公英制设置
            UtilSettingDialogFragment()
                .setTitle(StringUtils.getString(R.string.distance))
                .setItem(StringUtils.getString(R.string.km), StringUtils.getString(R.string.mi))
                .setOnSubmitClick {
                    //更新公英制
                    presenter?.updateUtil(it, -1, -1)
                }
                .show(childFragmentManager, UtilSettingDialogFragment::class.java.name)
        }
        // Weight uses the middle slot, with -1 in the distance and temperature slots.
        binding.layUnitOfWeight.setOnClickListener {
            //展示公英制设置
            UtilSettingDialogFragment()
                .setTitle(StringUtils.getString(R.string.weight))
                .setItem(StringUtils.getString(R.string.kg), StringUtils.getString(R.string.lb))
                .setOnSubmitClick {
                    //更新公英制
                    presenter?.updateUtil(-1, it, -1)
                }
                .show(childFragmentManager, UtilSettingDialogFragment::class.java.name)
        }
        // These temperature labels are literal strings, not resources, and notifyUpdate repeats
        // the same literals, so both places must change together.
        binding.layTemperatureUnit.setOnClickListener {
            //展示温度单位设置
            UtilSettingDialogFragment()
                .setTitle(StringUtils.getString(R.string.temperature))
                .setItem("ºC", "ºF")
                .setOnSubmitClick {
                    //更新温度单位
                    presenter?.updateUtil(-1, -1, it)
                }
                .show(childFragmentManager, UtilSettingDialogFragment::class.java.name)
        }
        // The time format goes through updateTime, which takes a single value, not through
        // updateUtil.
        binding.layTimeFormat.setOnClickListener {
            //展示时间制式设置
            UtilSettingDialogFragment()
                .setTitle(StringUtils.getString(R.string.time_format))
                .setItem(StringUtils.getString(R.string.hours_12_system), StringUtils.getString(R.string.hours_24_system))
                .setOnSubmitClick {
                    //更新时间制式
                    presenter?.updateTime(it)
                }
                .show(childFragmentManager, UtilSettingDialogFragment::class.java.name)
        }
    }

    override fun initPresenter(): BandUpdateUserInfoContract.Presenter {
        // The presenter is given this fragment as its view, which is how it reaches notifyUpdate.
        return BandUpdateUserInfoPresenter(this)
    }


    /**
     * Each field is tested only against 0: 0 shows the first label passed to setItem, and any
     * other value shows the second. For example, distanceUnit 1 shows mi, and so would 2 or -1.
     */
    override fun notifyUpdate(bandUserInfoCard: BandUserInfoCard) {
        binding.tvDistanceUnit.text =
            StringUtils.getString(if (bandUserInfoCard.distanceUnit == 0) R.string.km else R.string.mi)
        binding.tvUnitOfWeight.text =
            StringUtils.getString(if (bandUserInfoCard.weightUnit == 0) R.string.kg else R.string.lb)
        binding.tvTemperatureUnit.text =if (bandUserInfoCard.temperatureUnit == 0) "ºC" else "ºF"
        binding.tvTimeFormat.text =
            StringUtils.getString(if (bandUserInfoCard.timeSystem == 0) R.string.hours_12_system else R.string.hours_24_system)
    }

}
