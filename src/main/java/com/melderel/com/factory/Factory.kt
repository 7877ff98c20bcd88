/*
 * Holds process-wide services behind a singleton: the Application reference, a four-thread
 * executor, the Bluetooth client, and helpers for broadcasts, the floating-window service,
 * location capture and server error reporting. setup must run before anything that calls app(),
 * because the application field is lateinit and reading it earlier throws. setup initialises the
 * database, loads the account, registers the broadcast receiver and then configures crash
 * handling, background work, toasts and logging, in that order. decodeRspCode turns a failed
 * RspModel into a string resource, delivered to a caller's FailedCallback or else shown as a
 * toast, and signals login loss on the NO_LOGIN event channel.
 */
package com.melderel.com.factory

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.location.Location
import android.os.Build
import android.os.Bundle
import android.view.Gravity

import androidx.core.app.ActivityCompat

import com.melderel.com.common.app.Application
import com.melderel.com.factory.bluetooth.BluetoothClient
import com.melderel.com.factory.bluetooth.BluetoothImpl
import com.melderel.com.factory.data.DataSource
import com.melderel.com.factory.model.api.RspModel
import com.melderel.com.factory.persistence.Account
import com.melderel.com.factory.persistence.Setting
import com.melderel.com.factory.receiver.FactoryReceiver
import com.melderel.com.factory.utils.CrashHandler
import com.melderel.com.factory.word.WorkerImpl
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.LocationUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ServiceUtils
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.Utils
import com.jeremyliao.liveeventbus.LiveEventBus
import com.raizlabs.android.dbflow.config.FlowConfig
import com.raizlabs.android.dbflow.config.FlowManager

import java.util.concurrent.Executor
import java.util.concurrent.Executors

/**
 * desc : 统一注册中心
 */
object Factory {
    // 异步任务调度线程池
    private val executor: Executor = Executors.newFixedThreadPool(4)

    // 持有一个全局Application的引用
    private lateinit var application: Application

    /**
     * Not stored here: every access reads BluetoothImpl.instance again.
     */
    val bluetoothManager: BluetoothClient
        get() = BluetoothImpl.instance

    /**
     * 获取全局的Application
     * @return Application
     */
    fun app(): Application {
        // Throws UninitializedPropertyAccessException if setup has not been called yet.
        return application
    }

    /**
     * Shared fixed pool of four threads; tasks queue when all four are busy.
     */
    fun getExecutor(): Executor {
        return executor
    }

    /**
     * 初始化方法
     * @param application Application
     */
    fun setup(application: Application) {
        // Assigned first because every later step in this method reaches the Application through
        // app().
        this.application = application
        // 数据库框架初始化
        FlowManager.init(FlowConfig.Builder(app()).openDatabasesOnInit(true).build())
        // 初始化持久化数据
        Account.load(app())
        //注册广播
        registerReceiver();
        CrashHandler.init()
        WorkerImpl.initWorker(app())

        // Configures the shared default toast style: rounded background, left icon, primary text
        // colour, anchored at the bottom with a y offset of 250; toasts shown by decodeRspCode use
        // it.
        ToastUtils.getDefaultMaker()
                .setBgResource(R.drawable.toast_round_bg)
                .setLeftIcon(R.drawable.wearbuds_logo)
                .setTextColor(ColorUtils.getColor(R.color.colorPrimaryText))
                .setGravity(Gravity.BOTTOM, 0, 250)

        //设置Log配置
        LogUtils.getConfig()
                .setBorderSwitch(false)
                .setLog2FileSwitch(true)
    }

    /**
     * Builds one filter for all actions and registers a new FactoryReceiver with it each time it
     * runs; a second setup would leave two receivers, each getting every matching broadcast.
     */
    private fun registerReceiver() {
        //注册广播
        val intentFilter = IntentFilter()
        // Framework Bluetooth state, connection and discovery actions, the time tick and literal
        // action strings are all delivered to the same FactoryReceiver.
        intentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED)
        intentFilter.addAction(Intent.ACTION_TIME_TICK)
        intentFilter.addAction(BluetoothDevice.ACTION_FOUND)
        intentFilter.addAction(BluetoothAdapter.ACTION_CONNECTION_STATE_CHANGED)
        intentFilter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED)
        intentFilter.addAction("android.bluetooth.device.action.BATTERY_LEVEL_CHANGED")
        intentFilter.addAction("com.example.ACTION_FOUND")
        intentFilter.addAction("android.media.VOLUME_CHANGED_ACTION")

        // On API 26 and newer the receiver is registered with the RECEIVER_NOT_EXPORTED flag;
        // older releases use the overload without flags.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            app().registerReceiver(
                FactoryReceiver(),
                intentFilter,
                Context.RECEIVER_NOT_EXPORTED
            );
        } else {
            app().registerReceiver(FactoryReceiver(), intentFilter);
        }

    }

    /**
     * Starts the floating-window service only while the app is in the foreground and that service
     * is not already running, so repeated calls do not restart it. Bluetooth discovery starts
     * whenever Setting.showFloatingWindow is true, whether or not the service was started here.
     */
    fun startHeadsetService(context: Context) {
        // Resolved by name at runtime; Class.forName throws ClassNotFoundException if that class
        // is not in the app.
        val clazz = Class.forName("com.melderel.wearbuds.frags.floating.FloatingWindowService")
        if (AppUtils.isAppForeground() && !ServiceUtils.isServiceRunning(clazz)) {
            val intent = Intent(context, clazz)
            context.startService(intent)
        }
        if (Setting.showFloatingWindow) {
            bluetoothManager.startDiscovery()
        }
    }

    /**
     * Records the device position once: without fine-location permission it does nothing,
     * otherwise it registers a listener that stores the first fix and unregisters.
     */
    fun updateLocale() {
        if (ActivityCompat.checkSelfPermission(
                    Utils.getApp(),
                    Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            // 获取地址
            LocationUtils.register(10_000, 1_000, object : LocationUtils.OnLocationChangeListener {
                // LocationUtils is given 10_000 and 1_000 as its minimum update time and distance;
                // the first callback ends the registration, even when location is null and nothing
                // is stored.
                override fun onLocationChanged(location: Location?) {
                    val latitude: Double? = location?.latitude
                    val longitude: Double? = location?.longitude
                    LogUtils.d("获取到了位置onLocationChanged", "latitude = $latitude , longitude = $longitude")
                    //认为当前地址更新成功后标记为当前地址
                    location?.let {
                        // Stored as longitude then latitude, e.g. 113.9,22.5, the reverse of the
                        // order logged above.
                        Setting.lastFindLocation = "${location.longitude},${location.latitude}"
                    }
                    LocationUtils.unregister()
                }

                override fun getLastKnownLocation(location: Location?) {
                }

                override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) {
                }
            })
        }
    }

    /**
     * Does nothing for a null model or one whose ret equals RspModel.SUCCESS. Otherwise errCode is
     * converted to Int and matched against known codes. Each match reports one string resource
     * through the private overload, several codes share a message, and codes with no branch are
     * dropped without any report.
     */
    fun decodeRspCode(model: RspModel<*>?, callback: DataSource.FailedCallback?) {
        if (model == null) {
            return
        }
        if (model.ret != RspModel.SUCCESS) {
            // Example: a response with errCode 10031 reports R.string.rsp_error_10031 to the
            // callback, or shows it as a toast when callback is null.
            when (model.errCode.toInt()) {
                RspModel.ERROR_SYSTEM_BUSY_FOR_DATA -> decodeRspCode(R.string.error_system_is_busy_now, callback)
                RspModel.ERROR_CODE_INVALID -> decodeRspCode(R.string.error_invalid_verification_code, callback)
                RspModel.ERROR_NAME_OR_PASSWORD_WRONG -> decodeRspCode(
                    R.string.error_your_account_or_password_is_incorrect,
                    callback
                )
                // Login-loss codes first report the message, then post null on the NO_LOGIN
                // LiveEventBus channel so observers of that key can react; the same two steps
                // repeat for ERROR_NO_LOGIN, ERROR_LOGIN_TIMEOUT and ERROR_LOGIN_TOKEN_EXPIRED.
                10003, RspModel.ERROR_LOGIN_TOKEN_EXPIRED_10004 -> {
                    decodeRspCode(R.string.error_please_log_in_to_continue, callback)
                    LiveEventBus.get("NO_LOGIN", Any::class.java).post(null)
                }
                RspModel.ERROR_OLD_PASSWORD_WRONG -> decodeRspCode(R.string.error_current_password_is_incorrect, callback)
                RspModel.ERROR_CONFIRM_PASSWORD_WRONG -> decodeRspCode(R.string.error_passwords_don_t_match, callback)
                RspModel.ERROR_EMAIL_IS_NOT_EXIST -> decodeRspCode(R.string.server_err_10007, callback)
                RspModel.ERROR_VERIFICATION_CODE -> decodeRspCode(
                    R.string.error_code_expired_please_request_a_new_one,
                    callback
                )
                RspModel.ERROR_EMAIL_EMPTY -> decodeRspCode(R.string.error_please_enter_your_email_address, callback)
                RspModel.ERROR_TRY_AGAIN_LATER -> decodeRspCode(
                    R.string.error_operating_failed_please_retry_later,
                    callback
                )
                RspModel.ERROR_EMAIL_IS_REGISTERED -> decodeRspCode(R.string.error_account_already_exists_, callback)
                RspModel.ERROR_ACCOUNT_NOT_ACTIVE -> decodeRspCode(R.string.the_account_is_not_activated, callback)
                RspModel.ERROR_PARAMETER_CHECK -> decodeRspCode(R.string.the_request_failed, callback)
                RspModel.ERROR_DATA_CHECK -> decodeRspCode(R.string.the_request_failed, callback)
                RspModel.ERROR_DEVICE_BIND -> decodeRspCode(R.string.error_failed_to_add_the_device, callback)
                RspModel.ERROR_DELETE_DEVICE -> decodeRspCode(R.string.error_deleting_failed, callback)
                RspModel.ERROR_REGISTER_DEVICE -> decodeRspCode(R.string.error_failed_to_add_the_device, callback)

                // Numeric literals map directly to string resources named after the code.
                10031 -> decodeRspCode(R.string.rsp_error_10031, callback)
                10032, 10033 -> decodeRspCode(R.string.rsp_error_10032_10033, callback)
                10040 -> decodeRspCode(R.string.rsp_error_10040, callback)
                10041 -> decodeRspCode(R.string.rsp_error_10041, callback)
                10044 -> decodeRspCode(R.string.rsp_error_10044, callback)
                10042 -> decodeRspCode(R.string.rsp_error_10042, callback)
                10043 -> decodeRspCode(R.string.rsp_error_10043, callback)
                10055 -> decodeRspCode(R.string.rsp_error_10055, callback)
                RspModel.QQ_USER_LOGIN_FAIL -> decodeRspCode(R.string.server_err_10056, callback)
                RspModel.PHONE_VERIFICATION_CODE_VERIFICATION_FAILED -> decodeRspCode(R.string.server_err_10057, callback)
                RspModel.WEIXIN_USER_LOGIN_FAIL -> decodeRspCode(R.string.server_err_10058, callback)
                RspModel.ALIPAY_USER_LOGIN_FAILED -> decodeRspCode(R.string.server_err_10059, callback)
                RspModel.ERROR_SYSTEM_BUSY -> decodeRspCode(R.string.error_system_is_busy_now, callback)
                RspModel.ERROR_NO_LOGIN, RspModel.ERROR_LOGIN_TIMEOUT -> {
                    decodeRspCode(R.string.error_please_log_in_to_continue, callback)
                    LiveEventBus.get("NO_LOGIN", Any::class.java).post(null)
                }
                RspModel.ERROR_SYSTEM_BUSY_FOR_DATA_PT -> decodeRspCode(R.string.error_system_is_busy_now, callback)
                10048, 10049 -> decodeRspCode(R.string.rps_error_10048_10049, callback)
                10025 -> decodeRspCode(R.string.rsp_error_10025, callback)
                10038 -> decodeRspCode(R.string.rsp_error_10038, callback)
                RspModel.ERROR_LOGIN_TOKEN_EXPIRED -> {
                    decodeRspCode(R.string.error_please_log_in_to_continue, callback)
                    LiveEventBus.get("NO_LOGIN", Any::class.java).post(null)
                }
                RspModel.ERROR_YOUR_EMAIL_IS_EMPTY -> decodeRspCode(R.string.error_please_enter_your_email_address, callback)
                RspModel.ERROR_OPERATE_SMART_HOME_DEVICE_FAIL -> decodeRspCode(
                    R.string.error_operating_failed_please_retry_later,
                    callback
                )
                RspModel.ERROR_DELETE_SMART_HOME_DEVICE_FAIL -> decodeRspCode(R.string.error_deleting_failed, callback)
                RspModel.ERROR_OPERATE_SMART_HOME_DEVICE_TIMEOUT -> decodeRspCode(
                    R.string.error_operating_failed_please_retry_later,
                    callback
                )
                RspModel.ERROR_UPDATE_SMART_HOME_DEVICE_FIRMWARE_FAIL -> decodeRspCode(R.string.error_updating_failed_please_try_again, callback)
                RspModel.ERROR_OPERATE_SMART_HOME_DEVICE_EXCEPTION -> decodeRspCode(
                    R.string.error_operating_failed_please_retry_later,
                    callback
                )
                RspModel.ERROR_SAVE_SMART_HOME_DEVICE_SCENE_FAIL -> decodeRspCode(
                    R.string.error_operating_failed_please_retry_later,
                    callback
                )
                RspModel.ERROR_UPDATE_SMART_HOME_DEVICE_NAME_FAIL -> decodeRspCode(
                    R.string.error_operating_failed_please_retry_later,
                    callback
                )
                else -> {
                }
            }
        }
    }

    /**
     * Delivers the message in exactly one way: as a resource id to the callback's
     * onDataNotAvailable when a callback exists, otherwise as a short toast in the style set up in
     * setup.
     */
    private fun decodeRspCode(resId: Int, callback: DataSource.FailedCallback?) {
        if (callback != null) {
            callback.onDataNotAvailable(resId)
        } else {
            ToastUtils.showShort(resId)
        }
    }
}
