/*
 * Builds the band's main screen: it embeds a BandCurrentDateFragment in layGeneral, titles the
 * action bar from the last band device model, and starts a Bluetooth scan-and-connect once data
 * loads. Bluetooth state events from LiveEventBus drive a tip banner and, on connection, an
 * optional sync of the phone's time to the band. A second event opens the update screen when its
 * address matches the app's stored address. Training state from the activity-scoped TrainViewModel
 * toggles another banner, whose click runs a callback the host sets through
 * setJumpToTrainPageListener.
 */
package com.melderel.com.band.frags.main

import android.animation.LayoutTransition
import android.animation.ObjectAnimator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import com.melderel.com.band.Band
import com.melderel.com.band.R
import com.melderel.com.band.databinding.FragmentBandMainBinding
import com.melderel.com.band.frags.setting.BandMessagePushFragment
import com.melderel.com.band.frags.setting.BandUpdateFragment
import com.melderel.com.common.DeviceModel
import com.melderel.com.common.app.BaseActivity
import com.melderel.com.common.app.ComposeFragment
import com.melderel.com.common.app.Fragment
import com.melderel.com.common.dialog.TipsDialogFragment
import com.melderel.com.factory.Factory
import com.melderel.com.factory.bluetooth.BluetoothHelper
import com.melderel.com.factory.model.BluetoothEvent
import com.melderel.com.factory.persistence.Setting
import com.melderel.factory_band.data.helper.device.BandDataHelper
import com.melderel.factory_band.persistence.BandSetting
import com.melderel.factory_band.presenter.train.TrainViewModel
import com.blankj.utilcode.util.ReflectUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.ToastUtils
import com.jeremyliao.liveeventbus.LiveEventBus

class BandMainFragment : Fragment<FragmentBandMainBinding>() {

    private var isWearbuds = true
    /**
     * Scoped to the activity, so training state set by other fragments of the same activity is
     * seen here.
     */
    private val trainViewModel by activityViewModels<TrainViewModel>()
    /**
     * Stays null until setJumpToTrainPageListener is called, and until then a click on the
     * training banner does nothing.
     */
    private var jumpToTrainPage: (() -> Unit)? = null


    override fun getContentLayout(inflater: LayoutInflater, container: ViewGroup?): FragmentBandMainBinding {
        return FragmentBandMainBinding.inflate(inflater, container, false)
    }

    override fun initArgs(bundle: Bundle) {
        super.initArgs(bundle)
        // Falls back to true when the argument is absent.
        isWearbuds = bundle.getBoolean("isWearbuds", true)
    }

    override fun initWidget(root: View) {
        super.initWidget(root)

        // Added to the child fragment manager, which is where onRightClicked later looks for it.
        val fragment = BandCurrentDateFragment()
        childFragmentManager.beginTransaction()
            .apply {
                setReorderingAllowed(true)
                add(binding.layGeneral.id, fragment)
            }
            .commit()
        // mainTitleShow must hold a String for the stored model, or the cast fails.
        binding.actionBar.setTitle(DeviceModel.mainTitleShow[Setting.getBandLastDeviceModel()] as String)
        trainViewModel.transStateLiveData.observe(requireActivity()) { it ->
            binding.viewTrainTip.visibility = if (it > 0) View.VISIBLE else View.GONE
            binding.viewTrainTip.text = StringUtils.getString(R.string.unable_to_sync_band_data_during_training)
        }
        initBus()
    }

    override fun initData() {
        super.initData()
        BluetoothHelper.scanAndConnect()
    }

    private fun initBus() {
        LiveEventBus.get("BLE_STATE_CHANGE", BluetoothEvent::class.java)
            .observeSticky(this) {
                when (it.state) {
                    BluetoothEvent.BleState.CONNECTED -> {
                        // 连接上时按设置同步手机时间
                        val syncPhoneTime = BandSetting.isSyncPhoneTime
                        // Values 2 and 3 sync the time, and only 3 passes true. For example, 2
                        // calls setBandTime(now, 0, false), while 0 or 1 skips the sync.
                        if (syncPhoneTime >= 2) {
                            BandDataHelper.setBandTime(TimeUtils.getNowMills(), 0, syncPhoneTime == 3)
                        }
                    }
                    else -> {}
                }
                binding.viewBluetoothTip.visibility = if (it.state == BluetoothEvent.BleState.CONNECTED) View.GONE else View.VISIBLE
                // The banner is hidden only when CONNECTED. DISCONNECTED text depends on whether
                // phone Bluetooth is on, and every other state sets the trying-to-connect text.
                binding.viewBluetoothTip.text = StringUtils.getString(when (it.state) {
                    BluetoothEvent.BleState.DISCONNECTED ->
                        if (BluetoothHelper.isBluetoothEnabled()) R.string.disconnected
                        else R.string.disconnected_please_check_if_the_phones_bluetooth_is_turned_on
                    else -> R.string.trying_to_connect
                })
            }

        // A plain observe, so only events posted after subscription count. They are ignored during
        // an update, and the context check stops a launch once detached.
        LiveEventBus.get("FINDED_NEED_UPDATE_IN_SYNCING", String::class.java).observe(this) {
            if (Band.isIsUpdating) return@observe
            if (StringUtils.equals(BandDataHelper.macAddOne(Factory.app().address), it) && context != null) {
                // The scan stops before the update screen opens with the event's mac.
                BluetoothHelper.stopScan()
                // 跳转界面
                BaseActivity.show(context, BandUpdateFragment::class.java, Bundle().apply {
                    putString("mac", it)
                })
            }

        }
    }

    override fun initClick() {
        super.initClick()
        binding.actionBar.setOnActionBarIconClickListener {
            onLeftClicked {
                //个人中心页面
                val fragment = ReflectUtils.reflect("com.melderel.wearbuds.frags.user.MyComposeFragment").newInstance().get<ComposeFragment>()
                BaseActivity.show(context, fragment.javaClass)
                true
            }
            onRightClicked {
                // The toast appears only when no BandCurrentDateFragment is found. If one exists
                // but has no BandMainGeneralFragment child, forEach yields Unit, not null, so
                // nothing shows.
                childFragmentManager.fragments
                    .firstOrNull { it is BandCurrentDateFragment }
                    ?.childFragmentManager?.fragments
                    ?.forEach {
                        if (it is BandMainGeneralFragment) {
                            // 执行分享
                            it.shareImage()
                        }
                    }
                    ?: ToastUtils.showShort("分享失败，找不到Fragment")
            }
        }
        binding.viewBluetoothTip.onClickListener {
            // As in the left click, the reflected instance serves only to give its class, opened
            // with type 3.
            val fragment = ReflectUtils.reflect("com.melderel.wearbuds.frags.agreement.ShowAgreementFragment").newInstance().get<Fragment<*>>()
            val bundle = Bundle().apply { putInt("type", 3) }
            BaseActivity.show(context, fragment.javaClass, bundle)
        }
        binding.viewTrainTip.onClickListener {
            jumpToTrainPage?.invoke()
        }
    }

    override fun onFirstInit() {
        super.onFirstInit()
        // The dialog doesn't block, so initBand runs and the flag clears whatever the user picks,
        // which keeps this to once per bind.
        if (BandSetting.isFirstBind) {
            TipsDialogFragment()
                .setTitle(StringUtils.getString(R.string.get_system_message_notification))
                .setContent(StringUtils.getString(R.string.turn_on_message_notifications_the_bracelet_can_receive_notifications_from_mobile_phones_such_as_calls_text_messages_facebook_wechat_line_etc))
                .setOnEnterClick(StringUtils.getString(R.string.open_now)) {
                    BaseActivity.show(requireContext(), BandMessagePushFragment::class.java, Bundle())
                }.setOnCancelClick(StringUtils.getString(R.string.later), null).show(childFragmentManager, "TAG")

            BandDataHelper.initBand()
            BandSetting.isFirstBind = false
        }
        anim()
    }

    fun setJumpToTrainPageListener(listener: () -> Unit) {
        jumpToTrainPage = listener
    }

    private fun anim() {
        val layoutTransition = LayoutTransition().apply {
            // Children added to layMain scale in vertically from 0 to 1. setDuration applies 800
            // ms to every transition type.
            setAnimator(LayoutTransition.APPEARING, ObjectAnimator.ofFloat(null, "scaleY", 0f, 1f))
            setDuration(800)
        }
        binding.layMain.layoutTransition = layoutTransition
    }

}
