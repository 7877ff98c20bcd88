/*
 * Runs the bind flow for a band, first with the band over Bluetooth and then with the server.
 * bindDevice records the device's identity and, for known models, asks the connected band to
 * authorize the account. The band's answers arrive as LiveEventBus events tied to the view's
 * Fragment lifecycle, in this order: bind state, then serial number, then firmware version. The
 * version event triggers the network bind through DeviceHelper, which reports success to the view
 * on the UI thread, or on failure shows an error and disconnects.
 */
package com.melderel.factory_band.presenter.ble

import androidx.fragment.app.Fragment
import com.melderel.com.band.BrightScreen
import com.melderel.com.common.DeviceModel
import com.melderel.com.factory.Factory
import com.melderel.com.factory.data.DataSource
import com.melderel.com.factory.data.helper.DeviceHelper
import com.melderel.com.factory.model.api.device.BindDeviceModel
import com.melderel.com.factory.model.db.BindDeviceInfo
import com.melderel.com.factory.persistence.Account
import com.melderel.com.factory.presenter.BasePresenter
import com.melderel.factory_band.R
import com.melderel.factory_band.data.helper.device.BandDataHelper
import com.melderel.factory_band.persistence.BandSetting
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ViewUtils
import com.jeremyliao.liveeventbus.LiveEventBus

class BindPresenter(view: BindContract.View) : BasePresenter<BindContract.View>(view),
    BindContract.Presenter {
    /**
     * bindDevice sets model, MAC and name, while the serial and version come later from bus
     * events; all five are packed into the server request.
     */
    private var deviceModel: String? = null
    private var deviceMac: String? = null
    private var deviceName: String? = null
    private var deviceSn: String? = null
    private var deviceVersion: String? = null

    /**
     * The observers are registered at construction by casting the view to Fragment, so the view
     * must be a Fragment by then.
     */
    init {
        initBus()
    }

    override fun bindDevice(deviceModel: String?, deviceMac: String?, deviceName: String?) {
        this.deviceMac = deviceMac
        this.deviceName = deviceName
        this.deviceModel = deviceModel
        // For a model missing from DeviceModel.deviceModelStrings, the fields are stored but no
        // bind starts and no error is reported.
        if (DeviceModel.deviceModelStrings.contains(deviceModel)) {
            // 固件验证
            bindBand()
        }
    }

    /**
     * 设备绑定到网络
     */
    private fun bindDeviceToNet() {
        // 设备绑定到网络
        val model = BindDeviceModel(
            deviceModel,
            this.deviceMac,
            1,
            deviceName,
            deviceSn,
            deviceVersion
        )
        val phoneModel = DeviceModel.getDeviceModelByBleName("A9 Pro")
        if (phoneModel != null) {
            model.bluetoothName = null
        }
        // This local shadows the field to get a non-null MAC, and throws before any request if
        // bindDevice was given a null MAC.
        val deviceMac = deviceMac ?: throw NullPointerException("deviceMac为空")
        // The firmware version comes from the value saved in BandSetting for this MAC, separate
        // from the deviceVersion passed to the constructor.
        model.firmwareVersion = BandSetting.getCurrentVersion(deviceMac)
        DeviceHelper.bindDevice(model, object : DataSource.Callback<BindDeviceInfo> {
            // The callback's view calls are posted with runOnUiThread so the view is always
            // updated on the main thread.
            override fun onDataLoaded(bindDeviceInfo: BindDeviceInfo) {
                // 获取最新的绑定设备信息
                DeviceHelper.getBindDevices()
                BandSetting.isFirstBind = true //标记第一次绑定
                ViewUtils.runOnUiThread {
                    view.bindSuccess()
                }

                // Only the W28 model gets a brightness configuration pushed after the bind
                // succeeds.
                if (deviceModel == "W28") {
                    BandDataHelper.setBrightScreen(BrightScreen(true, 5, "00:00", "23:59", 5))
                }
            }

            override fun onDataNotAvailable(strRes: Int) {
                bindFail(strRes)
            }
        })
    }

    /**
     * 固件验证绑定
     */
    private fun bindBand() {
        val message = "发送绑定情感求"
        LogUtils.d(message, BindPresenter::class.java.simpleName)
        // Authorization is sent only if the Bluetooth manager's connected MAC matches the device
        // being bound; if not, the flow stops silently.
        if (Factory.bluetoothManager.currentConnectedDeviceMac == deviceMac) {
            BandDataHelper.bindAuth(Account.getId())
        }
    }


    /**
     * Shows the error on the UI thread, then drops the Bluetooth connection so the bind does not
     * continue.
     */
    private fun bindFail(strRes: Int) {
        ViewUtils.runOnUiThread {
            view.showError(strRes)
        }
        Factory.bluetoothManager.disconnect()
    }

    private fun initBus() {

        // Stores the serial, and only the W20 family asks the band for its version here.
        LiveEventBus.get("W20_SN_GET", String::class.java)
            .observe(view as Fragment) { sn ->
                deviceSn = sn
                val w20DeviceModel = listOf("W20", "W20LITE", "W20PRO")
                if (w20DeviceModel.contains(deviceModel)) {
                    // 获取固件版本
                    BandDataHelper.getBandVersion()
                }
            }

        // 获取固件版本
        LiveEventBus.get("W20_VERSION_GET", String::class.java)
            .observe(view as Fragment) { version ->
                if (deviceModel != "W28PRO" && deviceModel != "W30" && (deviceSn == null || deviceVersion != null)) {
                    return@observe
                }
                deviceVersion = version
                bindDeviceToNet()
            }

        // 绑定状态返回
        LiveEventBus.get("W20_BIND_STATE", Int::class.java)
            .observe(view as Fragment) { bindingState ->
                if (bindingState == null || bindingState != 1) {
                    bindFail(
                        if (bindingState == null || bindingState != 0) R.string.this_band_has_been_registered_by_other_users_if_necessary_please_restore_the_band_to_factory_settings_and_then_connect_it_again
                        else R.string.you_canceled_the_binding
                    )
                    return@observe
                }
                BandDataHelper.getSN()

            }
    }


}
