/*
 * Keeps the app's local settings in one SharedPreferences file named after this object's class,
 * reached through getSP(), and keeps the last Bluetooth device in a disk cache under the same
 * name. Each getter returns a fixed default when nothing is stored. The saved device MAC and the
 * W28pro SN use keys that end with the current user id and server name, so each account on each
 * server has its own value.
 */
package com.melderel.com.factory.persistence

import android.bluetooth.BluetoothDevice
import com.melderel.com.common.Common
import com.melderel.com.common.DeviceModel
import com.blankj.utilcode.util.CacheDiskUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.TimeUtils

/**
 * 本地信息
 */
object Setting {

    //W20公英制
    private const val KEY_W20_DIS_UNIT = "KEY_W20_DIS_UNIT"

    //最后查找的位置
    private const val LAST_FIND_LOCATION = "LAST_FIND_LOCATION"

    //日志保存
    private const val LOG_SAVE_SWITCH = "LOG_SAVE_SWITCH"

    //悬浮窗
    private const val SHOW_FLOATING_WINDOW = "SHOW_FLOATING_WINDOW"

    //w28pro sn数据
    private const val W28PRO_SN = "W28PRO_SN"

    //ota在升级状态
    private const val OTA_ING = "OTA_ING"

    //最后一次连接的设备
    private const val LAST_CONNECTED_DEVICE = "LAST_CONNECTED_DEVICE"

    /**
     * 上次连接上的设备的mac
     */
    private const val KEY_LAST_CONNECT_DEVICE_MAC = "KEY_LAST_CONNECT_DEVICE_MAC"

    /**
     * 保存设备的MAC信息
     */
    var rememberNeedConnectMac: String
        get() = getSP().getString(KEY_LAST_CONNECT_DEVICE_MAC + Account.getUserId() + Common.server.name, "") ?: ""
        set(value) {
            // The key is rebuilt on every access, so after a change of user or server, reads go to
            // a different key and return "" until this is set again. For example, user id 42 gives
            // KEY_LAST_CONNECT_DEVICE_MAC42 followed by the server name.
            getSP().put(KEY_LAST_CONNECT_DEVICE_MAC + Account.getUserId() + Common.server.name, value)
        }

    /**
     * 最后一次连接的低功耗蓝牙设备
     */
    var lastConnectedDevice: BluetoothDevice?
        get() = CacheDiskUtils.getInstance(Setting::class.java.name)
            .getParcelable(LAST_CONNECTED_DEVICE, BluetoothDevice.CREATOR)
        set(value) {
            // The device is written as a Parcelable into the class-named CacheDiskUtils instance
            // and read back through BluetoothDevice.CREATOR, not through the preferences file.
            CacheDiskUtils.getInstance(Setting::class.java.name).put(LAST_CONNECTED_DEVICE, value)
        }


    /**
     * 上次同步google fit 的日期，默认是当天零点
     */
    private const val KEY_LAST_SYNC_GOOGLE_FIT_DATE = "KEY_LAST_SYNC_GOOGLE_FIT_DATE"
    /**
     * The default is midnight of the current day: the current time is formatted as yyyy-MM-dd and
     * parsed back, which drops the time of day, so 15:30 today becomes 00:00 today. Unlike the MAC
     * key, this key is not per user.
     */
    var lastSyncGoogleFitDate: Long
                get() = getSP().getLong(KEY_LAST_SYNC_GOOGLE_FIT_DATE, TimeUtils.string2Millis(TimeUtils.millis2String(TimeUtils.getNowMills(), "yyyy-MM-dd"), "yyyy-MM-dd"))
                set(value) {
                    getSP().put(KEY_LAST_SYNC_GOOGLE_FIT_DATE, value)
                }

    /**
     * 是否显示google fit 对话框
     */
    private const val IS_SHOW_GOOGLE_FIT_DIALOG = "KEY_IS_SHOW_GOOGLE_FIT_DIALOG"
    /**
     * Returns false until it has been set.
     */
    var isShowGoogleFitDialog: Boolean
        get() = getSP().getBoolean(IS_SHOW_GOOGLE_FIT_DIALOG, false)
        set(value) {
            getSP().put(IS_SHOW_GOOGLE_FIT_DIALOG, value)
        }

    /**
     * app 是否是第一次进入
     */
    private const val KEY_APP_OPEN_STATE = "KEY_APP_OPEN_STATE"
    /**
     * Returns 0 when nothing has been written yet.
     */
    var appOpenState: Int
        get() = getSP().getInt(KEY_APP_OPEN_STATE, 0)
        set(value) {
            getSP().put(KEY_APP_OPEN_STATE, value)
        }

    /**
     * 获取公英制设置
     */
    var w20DisUnit: Int
        get() = getSP().getInt(KEY_W20_DIS_UNIT, 0)//默认公制
        set(value) {
            getSP().put(KEY_W20_DIS_UNIT, value)
        }


    //最后登录的设备型号，默认W20
    private const val BAND_LAST_DEVICE_MODEL = "BAND_LAST_DEVICE_MODEL"

    //获取最后登录的蓝牙型号
    fun getBandLastDeviceModel(): DeviceModel.All {
        var deviceModel: DeviceModel.All
        try {

            // Parses the stored enum name; when nothing is stored it parses "W20", so the !!
            // applies to a non-null default.
            deviceModel = DeviceModel.All.valueOf(
                getSP().getString(
                    BAND_LAST_DEVICE_MODEL,
                    "W20"
                )!!
            )
        } catch (e: IllegalArgumentException) {
            // A stored name that is not a DeviceModel.All constant also falls back to W20 rather
            // than throwing.
            deviceModel = DeviceModel.All.W20
        }
        return deviceModel
    }


    /**
     * Both accessors get the JVM name bandLastDeviceModel, so they do not clash with the explicit
     * getBandLastDeviceModel and setBandLastDeviceModel functions, which would otherwise have the
     * same signatures.
     */
    var bandLastDeviceModel: DeviceModel.All
        @JvmName("bandLastDeviceModel") get() = getBandLastDeviceModel()
        /**
         * Stores the enum's name, which the getter turns back into a constant through valueOf.
         */
        @JvmName("bandLastDeviceModel") set(value) = setBandLastDeviceModel(value.name)

    //保存最后登录的蓝牙型号
    fun setBandLastDeviceModel(deviceModel: String) {
        getSP().put(BAND_LAST_DEVICE_MODEL, deviceModel)
    }

    //最后查找的位置，空值不保存
    var lastFindLocation: String
        get() = getSP().getString(LAST_FIND_LOCATION, "")
        set(value) {
            // An empty value is ignored, so the previous location is kept and this setter cannot
            // clear it.
            if (value != "") {
                getSP().put(LAST_FIND_LOCATION, value)
            }
        }


    //蓝牙日志保存开关
    var logSaveSwitch: Boolean
        get() = getSP().getBoolean(LOG_SAVE_SWITCH, false)
        set(value) {
            getSP().put(LOG_SAVE_SWITCH, value)
        }

    //悬浮窗开关
    var showFloatingWindow: Boolean
        get() = getSP().getBoolean(SHOW_FLOATING_WINDOW, true)
        set(value) {
            // The floating window defaults to shown (true) when it has never been set.
            getSP().put(SHOW_FLOATING_WINDOW, value)
        }


    //w28pro SN
    var w28proSN: String
        get() = getSP().getString(W28PRO_SN + Account.getUserId() + Common.server.name, "") ?: ""
        set(value) {
            // Uses the same per-user, per-server key suffix as rememberNeedConnectMac.
            getSP().put(W28PRO_SN + Account.getUserId() + Common.server.name, value)
        }


    //应用所有储存数据
    private fun getSP(): SPUtils {
        // Every setting in this object goes to the one preferences file named after this class.
        return SPUtils.getInstance(this::class.java.name)
    }
}
