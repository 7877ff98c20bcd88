/*
 * Drives binding of a newly found band. The arguments give the model, MAC and BLE name;
 * onFirstInit asks BindPresenter to bind and starts a two-minute timeout, and the presenter
 * answers through bindSuccess or showError. On success the screen waits for an animation, or until
 * two seconds after the fragment was created. It then opens a headset pairing page for models that
 * need one, or posts BACK_TO_HOME_PAGE on LiveEventBus. The isSuccess flag, shared by bindSuccess
 * and the timeout, stops the failure dialog once binding has worked.
 */
package com.melderel.com.band.frags.bind.bluetooth

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.lifecycleScope

import com.melderel.com.band.R
import com.melderel.com.band.databinding.FragmentBandBingNewDeviceBinding
import com.melderel.com.band.frags.headset.BandConnectHeadsetFirstFragment
import com.melderel.com.band.frags.headset.lite.BandLiteConnectHeadsetFirstFragment
import com.melderel.com.common.DeviceModel
import com.melderel.com.common.app.BaseActivity
import com.melderel.com.common.app.PresenterFragment
import com.melderel.com.common.dialog.TipsDialogFragment
import com.melderel.factory_band.presenter.ble.BindContract
import com.melderel.factory_band.presenter.ble.BindPresenter
import com.blankj.utilcode.util.ResourceUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ThreadUtils
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.ToastUtils
import com.jeremyliao.liveeventbus.LiveEventBus

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class BandBindNewDeviceFragment : PresenterFragment<FragmentBandBingNewDeviceBinding, BindContract.Presenter>(),
    BindContract.View {

    private var deviceName: String? = null
    private var deviceModel: String? = null
    private var deviceMac: String? = null
    private var isSuccess: Boolean = false

    /**
     * Creation time, read in bindSuccess so the progress screen stays up about two seconds in all.
     */
    private var currentTime = TimeUtils.getNowMills()

    override fun getContentLayout(
        inflater: LayoutInflater,
        root: ViewGroup?
    ): FragmentBandBingNewDeviceBinding {
        return FragmentBandBingNewDeviceBinding.inflate(inflater, root, false)
    }

    override fun initArgs(bundle: Bundle) {
        super.initArgs(bundle)
        // The empty-string defaults make missing arguments arrive as "" rather than null.
        deviceModel = bundle.getString("deviceModel", "")
        deviceMac = bundle.getString("deviceMac", "")
        deviceName = bundle.getString("deviceName", "")
    }

    override fun initWidget(root: View) {
        super.initWidget(root)
        // All.valueOf throws IllegalArgumentException for a string that is not an entry name.
        // Comparing with false leaves the no-check layout hidden when the map has no entry for the
        // model.
        if (DeviceModel.bindDeviceNeedCheck[DeviceModel.All.valueOf(deviceModel ?: "W20")] == false) {
            binding.layBingNoCheck.visibility = View.VISIBLE
        }

        // The image is looked up from the BLE name, not the model argument, and with no map entry
        // the layout's own image stays.
        DeviceModel.bindBandImage[DeviceModel.getDeviceModelByBleName(deviceName ?: "")]?.let {
            binding.imvImg.setImageDrawable(ResourceUtils.getDrawable(it))
        }
        binding.actionBar.setOnActionBarIconClickListener {
            it.onLeftClicked {
                LiveEventBus.get("BACK_TO_HOME_PAGE", Any::class.java).post(null)
                true
            }
        }
    }

    override fun onFirstInit() {
        super.onFirstInit()
        // When presenter is null no bind starts, but the timeout below still runs.
        presenter?.bindDevice(deviceModel, deviceMac, deviceName)
        // The coroutine lives in lifecycleScope, so it is cancelled with the fragment's lifecycle.
        // The delay is 2*60*1000 = 120000 ms, and the isAdded check keeps the dialog off a
        // detached fragment.
        lifecycleScope.launch {
            delay(2 * 60 * 1000)
            if (!isSuccess && isAdded) {
                TipsDialogFragment()
                    .setTitle(getString(R.string.bind_fail))
                    .setContent(StringUtils.getString(R.string.bind_fail_please_try_again_later))
                    .setOnlyEnter(true)
                    .setOnEnterClick(null) {
                        LiveEventBus.get("BACK_TO_HOME_PAGE", Any::class.java).post(null)
                    }
                    .show(childFragmentManager, "TAG")
            }

        }
    }

    override fun initPresenter(): BindContract.Presenter {
        return BindPresenter(this)
    }

    override fun bindSuccess() {
        isSuccess = true
        // In the no-check layout the progress view is swapped for the loading animation, and that
        // animation's length sets the delay below.
        if (binding.layBingNoCheck.visibility == View.VISIBLE) {
            binding.progressView.visibility = View.GONE
            binding.viewLoading.playAnimation()
        }

        // Example: success 500 ms after creation gives 2000 - 500 = 1500 ms; success after 3000 ms
        // gives -1000, which is clamped to 0 below.
        val duration = if (binding.layBingNoCheck.visibility == View.VISIBLE) {
            binding.viewLoading.duration
        }else{
            2000 - (System.currentTimeMillis() - currentTime)
        }

        ToastUtils.showShort(R.string.bind_succeeded)

        ThreadUtils.runOnUiThreadDelayed({
            // The delayed callback can fire after the fragment is detached, and then it does
            // nothing.
            if (!isAdded) return@runOnUiThreadDelayed
            if (DeviceModel.needJumpHeadsetPage[deviceModel] == true) {
                // W20L and W20P open the lite headset page with an empty bundle; other models that
                // need a headset page open the standard one.
                if (listOf("W20L", "W20P").contains(deviceModel)) {
                    BaseActivity.show(
                        requireContext(),
                        BandLiteConnectHeadsetFirstFragment::class.java,
                        Bundle(),
                        false
                    )
                } else {
                    BaseActivity.show(context, BandConnectHeadsetFirstFragment::class.java)
                }
                // Finishing the activity after opening the headset page takes the bind screen off
                // the back stack.
                requireActivity().finish()
            } else {
                LiveEventBus.get("BACK_TO_HOME_PAGE", Any::class.java).post(null)
            }
        }, if (duration < 0) 0 else duration)

    }

    /**
     * Any bind error the presenter reports shows a dialog with only a confirm button, and
     * confirming posts BACK_TO_HOME_PAGE.
     */
    override fun showError(resId: Int) {
        TipsDialogFragment()
            .setTitle(getString(R.string.bind_fail))
            .setContent(getString(resId))
            .setOnlyEnter(true)
            .setOnEnterClick(null) {
                //回到主页面
                LiveEventBus.get("BACK_TO_HOME_PAGE", Any::class.java).post(null)
            }
            .show(childFragmentManager, "Tag")
    }
}
