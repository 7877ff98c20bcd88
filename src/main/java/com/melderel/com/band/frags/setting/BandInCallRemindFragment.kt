/*
 * Shows and stores the band's incoming-call vibration reminder switch. The switch lives in a
 * MessageRemindModel, read from BandSetting as JSON when the fragment is created. Saving writes
 * the whole model back as JSON without going through the presenter. The checkbox only becomes
 * usable once the phone and contacts permissions, plus coarse location on Android 12 and later,
 * are all granted; at that point the call listener is also registered. The presenter is started on
 * first init and told to openAllMessageShow when the fragment is destroyed.
 */
package com.melderel.com.band.frags.setting

import android.Manifest
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.melderel.com.band.R
import com.melderel.com.band.databinding.FragmentBandInCallRemindBinding
import com.melderel.com.common.Common
import com.melderel.com.common.app.BaseActivity
import com.melderel.com.common.app.PresenterFragment
import com.melderel.factory_band.FactoryBand
import com.melderel.factory_band.model.api.MessageRemindModel
import com.melderel.factory_band.persistence.BandSetting
import com.melderel.factory_band.presenter.setting.BandMessagePushContract
import com.melderel.factory_band.presenter.setting.BandMessagePushPresenter
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils

/**
 * 手机来电提醒
 */
class BandInCallRemindFragment : PresenterFragment<FragmentBandInCallRemindBinding, BandMessagePushContract.Presenter>(),
        BandMessagePushContract.View {

    /**
     * Parsed once at construction. The save handler changes this same instance, so the other
     * reminder fields loaded from the stored JSON are written back unchanged.
     */
    private val model = GsonUtils.fromJson(BandSetting.getMessageRemind(), MessageRemindModel::class.java)

    override fun getContentLayout(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentBandInCallRemindBinding {
        return FragmentBandInCallRemindBinding.inflate(inflater, container, false)
    }

    override fun initWidget(root: View) {
        super.initWidget(root)
        // The size and colour go to the last appended segment, so only the explanatory second line
        // is styled.
        SpanUtils.with(binding.cbTurnOnReminder)
            .append(StringUtils.getString(R.string.turn_on_calling_alert))
            .append("\n").append(StringUtils.getString(R.string.when_the_phone_calls_the_band_vibrate_to_remind))
            .setFontSize(resources.getDimensionPixelSize(R.dimen.x35))
            .setForegroundColor(ColorUtils.getColor(R.color.colorSecondText))
            .create()
        if (Common.Channel.isRooftopShark()) {
            binding.layDaemon.visibility = View.GONE
        }
        phoneCallPermissionGet()
    }




    /**
     * Runs only when every requested permission is granted. It swaps the authorize button for the
     * text, enables the checkbox and loads its state from the model.
     */
    private fun permissionGet() {
        binding.btPermissionAuthorize.visibility = View.GONE
        binding.tvPermissionAuthorize.visibility = View.VISIBLE
        binding.cbTurnOnReminder.isEnabled = true
        binding.cbTurnOnReminder.isChecked = model.phoneCall
        FactoryBand.registerCallListener(requireContext())
    }

    private fun phoneCallPermissionGet() {
        // Permission group names understood by PermissionUtils
        val list = mutableListOf(
            "PHONE", "CONTACTS"
        )
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            list.add(Manifest.permission.ACCESS_COARSE_LOCATION)
        }
        // Partial grants or denials do nothing, which leaves the authorize button visible so the
        // user can retry through it.
        PermissionUtils.permission(*list.toTypedArray()).callback { isAllGranted, granted, deniedForever, denied ->
            if (isAllGranted) {
                permissionGet()
            }
        }.request()
    }

    override fun initClick() {
        super.initClick()
        binding?.run {
            btPermissionAuthorize.setOnClickListener {
                phoneCallPermissionGet()
            }
            actionBar.setOnActionBarIconClickListener { v ->
                v.onRightClicked {
                    model.phoneCall = binding.cbTurnOnReminder.isChecked
                    BandSetting.setMessageRemind(GsonUtils.toJson(model))
                    ToastUtils.showShort(R.string.successfully_saved)
                }
            }
            btToJump.setOnClickListener {
                BaseActivity.show(requireContext(), BandMessagePushHelpFragment::class.java, Bundle(), false)
            }
        }


    }

    override fun onFirstInit() {
        super.onFirstInit()
        presenter?.start()
    }

    override fun onDestroy() {
        // Called before super.onDestroy, so the presenter is asked to openAllMessageShow while the
        // fragment is still in its destroy callback.
        presenter?.openAllMessageShow()
        super.onDestroy()
    }

    override fun initPresenter(): BandMessagePushContract.Presenter {
        return BandMessagePushPresenter(this)
    }
}
