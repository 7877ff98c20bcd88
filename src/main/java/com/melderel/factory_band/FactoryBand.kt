/*
 * Sets up the band module and wires its reactions to Bluetooth state, background-job ticks, bind
 * state, language and version events, and phone call state. The object's init block runs initBus
 * when the object is first accessed, so the bus observers are registered before setup's body runs.
 * setup then initializes the database module, starts background work, configures the weather SDK
 * and tries to register a call listener. Call state reaches the band through the
 * "PHONE_INCOME_CALL" channel. The older PhoneStateListener path resolves a contact name by an
 * exact or fuzzy number match, while the Android 12 callback path posts only the unknown-caller
 * string. lastBleState and saveState keep the previous connection and call states so that repeated
 * values do not trigger work again.
 */
package com.melderel.factory_band

import android.Manifest
import android.content.Context
import android.os.Binder
import android.os.Build
import android.provider.ContactsContract
import android.telephony.PhoneStateListener
import android.telephony.TelephonyCallback
import android.telephony.TelephonyManager
import com.melderel.com.band.PhoneCallPush
import com.melderel.com.common.DeviceModel
import com.melderel.com.factory.Factory
import com.melderel.com.factory.R
import com.melderel.com.factory.data.DataSource
import com.melderel.com.factory.model.BleState
import com.melderel.com.factory.persistence.Account
import com.melderel.com.factory.persistence.Setting
import com.melderel.factory_band.data.helper.BandHelper
import com.melderel.factory_band.data.helper.device.BandDataHelper
import com.melderel.factory_band.model.api.UpdateRspModel
import com.melderel.factory_band.persistence.BandSetting
import com.melderel.factory_band.service.MessageNotificationService
import com.melderel.factory_band.work.BandWorker
import com.blankj.utilcode.util.CollectionUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.TimeUtils
import com.jeremyliao.liveeventbus.LiveEventBus
import com.qweather.sdk.view.HeConfig
import com.raizlabs.android.dbflow.config.BandDatabaseGeneratedDatabaseHolder
import com.raizlabs.android.dbflow.config.FlowManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * 手环模块的初始化与事件监听
 */
object FactoryBand {

    /**
     * Previous connection state seen by the connectState collector. The band setup sequence runs
     * only on a change into CONNECTED, not on a repeated CONNECTED emission.
     */
    private var lastBleState: BleState =
        BleState.DISCONNECTED

    /**
     * Last call state handled by callListener. It starts at 0, which is
     * TelephonyManager.CALL_STATE_IDLE, so an initial idle report is skipped.
     */
    private var saveState: Int = 0

    /**
     * Accessing the object here first runs its init block, so every bus observer from initBus is
     * registered before the rest of setup runs.
     */
    fun setup(context: Context) {
        // DATABASE Init
        FlowManager.initModule(BandDatabaseGeneratedDatabaseHolder::class.java)
        // 开始跑后台任务
        BandWorker.setup(context)

        HeConfig.init("YOUR_HECONFIG_PUBLIC_ID", "YOUR_HECONFIG_KEY")
        HeConfig.switchToDevService()
        registerCallListener(context)

    }

    /**
     * Set only after listen or registerTelephonyCallback returns without throwing. A call that
     * returned early for missing permissions therefore leaves it false, and a later call can try
     * again.
     */
    private var callStateListenerRegistered = false

    /**
     * Returns at once if a listener is already registered or any listed permission is missing.
     * Otherwise it launches on the main dispatcher and tries the legacy listen first. Only on a
     * SecurityException does it fall back, on Android 12+, to registerTelephonyCallback; in that
     * case the exception is still posted on "SEND_THROW_BY_ME".
     */
    fun registerCallListener(context: Context) {
        if (callStateListenerRegistered) return
        // PermissionUtils 的权限组名
        val permissions = mutableListOf(
            "PHONE",
            "CONTACTS",
        )
        // On Android 12 and above, coarse location is also required before any registration is
        // attempted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) permissions.add(
            Manifest.permission.ACCESS_COARSE_LOCATION
        )
        if (!PermissionUtils.isGranted(*permissions.toTypedArray())) return
        val scope = CoroutineScope(Dispatchers.Main)
        scope.launch {
            // The identity cleared here is restored in finally, so it is restored whether
            // registration succeeds or throws.
            val before: Long = Binder.clearCallingIdentity()
            val telephonyManager =
                Factory.app().getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            try {
                telephonyManager?.listen(
                    callListener,
                    PhoneStateListener.LISTEN_CALL_STATE
                )
                callStateListenerRegistered = true
            } catch (e: SecurityException) {
                // Below Android 12 there is no fallback, so the flag stays false and a later call
                // retries.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    telephonyManager?.registerTelephonyCallback(
                        context.mainExecutor,
                        callStateListener!!
                    )
                    callStateListenerRegistered = true
                }
                LiveEventBus.get("SEND_THROW_BY_ME", Throwable::class.java)
                    .post(e)
            } finally {
                Binder.restoreCallingIdentity(before)
            }
        }
    }

    /**
     * 注册事件总线监听
     */
    private fun initBus() {
        // ble connected
        Factory.bluetoothManager
            .connectState
            .onEach {
                // Runs the setup only when the band has just become connected and a remembered MAC
                // exists. It binds the account, initializes the band, sends weather, and may sync
                // the time.
                if (it == BleState.CONNECTED &&
                    Setting.rememberNeedConnectMac.isNotEmpty() &&
                    lastBleState != it
                ) {
                    BandDataHelper.bindAuth(Account.getId())
                    BandDataHelper.initBand()
                    BandDataHelper.setWeather()
                    val syncPhoneTime = BandSetting.isSyncPhoneTime()
                    // A setting of 2 or 3 syncs the band clock to the phone, and 3 passes true as
                    // the third argument. Lower values skip the sync.
                    if (syncPhoneTime >= 2) {
                        BandDataHelper.setBandTime(TimeUtils.getNowMills(), -1, syncPhoneTime == 3)
                    }
                }
                // Updated on every emission, so a disconnect followed by a reconnect runs the
                // setup again.
                lastBleState = it
            }
            .launchIn(CoroutineScope(Dispatchers.Default))

        // 监听后台任务定时检查，将要做的事情
        LiveEventBus.get("WORKER_RUN", Any::class.java).observeForever {
            // Each WORKER_RUN tick toggles the notification service. Then, if Bluetooth is on, it
            // reconnects to the remembered MAC when nothing is currently connected.
            MessageNotificationService.toggleNotificationService()
            if (Factory.bluetoothManager.isBluetoothEnabled) {
                if (Setting.rememberNeedConnectMac.isNotEmpty() && Factory.bluetoothManager.currentConnectedDeviceMac.isEmpty()) {
                    // 过了一段时间之后，手表好像是断开了
                    // 重新连接手表！
                    Factory.bluetoothManager.connect(Setting.rememberNeedConnectMac)
                }
            }
        }

        // Any bind state other than 1 drops the connection. State 1 requests the version and sleep
        // period and, when this MAC's stored first-bind time is still 0, fetches it and stores it;
        // a null model stores nothing.
        LiveEventBus.get("W20_BIND_STATE", Int::class.java).observeForever {
            if (it != 1) {
                Factory.bluetoothManager.disconnect()
            } else {
                BandDataHelper.getBandVersion()
                BandDataHelper.getSleepPeriod()
                val mac = Factory.bluetoothManager.currentConnectedDeviceMac
                if (mac.isNotEmpty() && BandSetting.getBandFirstBindTime(mac) == 0L) {
                    BandHelper.getBandFirstBindTime(mac) { model ->
                        model ?: return@getBandFirstBindTime
                        BandSetting.setBandFirstBindTime(
                            mac,
                            model.initialBindTime
                        )
                    }
                }
            }
        }


        LiveEventBus.get<Any>("LANGUAGE_CHANGE").observeForever {
            BandDataHelper.getBandVersion()
        }

        LiveEventBus.get("W20_VERSION_GET", String::class.java)
            .observeForever {
                // Strips dots and V/v to get a number, so "V1.2.3" becomes 123. Besides these
                // characters the string must hold only digits for toInt to succeed.
                val versionNum = it.replace(".", "")
                    .replace("V", "")
                    .replace("v", "").toInt()
                // The band language is chosen from both the connected model and this numeric
                // version.
                BandDataHelper.setLanguage(DeviceModel.bandLanguage(
                    Factory.bluetoothManager.currentConnectDeviceModel,
                    versionNum
                ))
                // Fetches the available versions and keeps those whose deviceModel equals the
                // connected model's name. The first match is compared with the current version to
                // set the update flag.
                BandHelper.getAllNewVersion(it,
                    object : DataSource.Callback<List<UpdateRspModel>> {
                        override fun onDataLoaded(updateRspModels: List<UpdateRspModel>) {
                            val name =
                                Factory.bluetoothManager.currentConnectDeviceModel
                                    .name
                            val versions = ArrayList(
                                CollectionUtils.select(updateRspModels) {
                                    it as UpdateRspModel
                                    it.deviceModel == name
                                }
                            )
                            // If no version matches the model, the stored update flag is left
                            // unchanged.
                            if (versions.isEmpty()) return
                            // Parsed the same way as the band version, so "V1.3.0" gives 130,
                            // which is greater than 123 and sets need-update to true.
                            val newVersionNum =
                                versions[0].verNum.replace("V", "")
                                    .replace("v", "").replace(".", "").toInt()
                            if (versions.isNotEmpty()) {
                                BandSetting.setNeedUpdate(
                                    versionNum < newVersionNum
                                )
                            }
                        }

                        // A failed lookup also leaves the update flag unchanged.
                        override fun onDataNotAvailable(strRes: Int) {}
                    })
            }
    }

    init {
        initBus()
    }

    /**
     * 单次电话推送
     */
    private val callListener = object : PhoneStateListener() {
        // Skips a repeat of the last handled state. For a ringing call with contacts permission,
        // it scans every contact phone, keeps the best similarity to the incoming number for each
        // name, and stops early on an exact digit match. For other states with permission, the
        // message is the number. Without permission, name stays null and the number, or the
        // unknown string, is posted.
        override fun onCallStateChanged(state: Int, phoneNumber: String?) {
            if (state == saveState) return
            /**
             * [CALL_STATE_IDLE] 休闲
             * [CALL_STATE_RINGING] 来电
             * [CALL_STATE_OFFHOOK] 通话
             */
            var name: String? = null
            // The best fuzzy score must exceed this value for a contact name to be used.
            var minDistance = 0.7
            val number = if (phoneNumber == null) {
                StringUtils.getString(R.string.unknow)
            } else phoneNumber

            if (PermissionUtils.isGranted(Manifest.permission.READ_CONTACTS)) {
                if (state == TelephonyManager.CALL_STATE_RINGING) {
                    val resolver =
                        Factory.app().contentResolver
                    // 获取手机联系人
                    val cursors = resolver.query(
                        ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                        arrayOf(
                            ContactsContract.CommonDataKinds.Phone.NUMBER,
                            ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME
                        ),
                        null, null, null
                    )

                    if (cursors != null) {
                        val nameList = mutableMapOf<String, Double>()
                        // Contact numbers are reduced to digits only. Rows with no number or no
                        // display name are skipped.
                        while (cursors.moveToNext()) {
                            //解析出电话号码
                            val mPhoneNumber = cursors.getString(
                                cursors.getColumnIndex(
                                    ContactsContract.CommonDataKinds.Phone.NUMBER
                                )
                            )?.replace(" ", "")?.replace("-", "")?.replace("+", "")
                                ?.filter { it.isDigit() } ?: continue

                            //获取联系人的名字
                            val mContactName = cursors.getString(
                                cursors.getColumnIndex(
                                    ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME
                                )
                            )
                            if (mContactName.isNullOrEmpty()) continue
                            // A name with several numbers keeps its highest score. The comparison
                            // uses number, which is the unknown string when phoneNumber is null.
                            nameList[mContactName] = maxOf(
                                nameList[mContactName] ?: 0.0,
                                findSimilarity(mPhoneNumber, number)
                            )
                            // Both sides are compared as digits only, so a contact "138-0013-8000"
                            // matches an incoming "13800138000". The posted name is
                            // "name-rawNumber".
                            if (mPhoneNumber == phoneNumber?.filter { it.isDigit() }) {
                                // 如果相同直接得出结果
                                name = "$mContactName-$phoneNumber"
                                break
                            }
                        }
                        if (name == null) {
                            // With no exact match, the highest-scoring name is used only if its
                            // score is above minDistance. For example, two 10-digit numbers that
                            // differ in one digit score 0.9 and qualify.
                            nameList.maxByOrNull {
                                it.value
                            }?.apply {
                                if (value > minDistance) {
                                    name = "$key-$phoneNumber"
                                }
                            }
                        }
                        // Also reached after the early break, so the cursor is closed on both
                        // exits from the loop.
                        cursors.close()
                    }
                } else {
                    name = number
                }
            }

            // callMessage is "name-number" for a matched contact and the plain number or unknown
            // string otherwise.
            LiveEventBus
                .get("PHONE_INCOME_CALL", PhoneCallPush::class.java)
                .post(
                    PhoneCallPush(
                        type = state,
                        callMessage = name ?: number ?: "",
                    )
                )
            // Recorded after posting, so the next identical state is skipped.
            saveState = state
        }
    }

    /**
     * Returns (maxLength - distance) / maxLength, a value in [0, 1]. For example, "12345" vs
     * "12346" has distance 1 over length 5, giving 0.8. Two empty strings give 1.0, and a null
     * argument throws IllegalArgumentException.
     */
    fun findSimilarity(x: String?, y: String?): Double {
        if (x == null || y == null) {
            throw IllegalArgumentException("Strings should not be null")
        }
        val maxLength: Double = Integer.max(x.length, y.length).toDouble()
        return if (maxLength > 0) {
            (maxLength * 1 - getLevenshteinDistance(x, y)) / maxLength * 1
        } else 1.0
    }

    /**
     * Edit distance by dynamic programming: dp[i][j] is the cost of turning the first i chars of x
     * into the first j chars of y. Row 0 and column 0 are seeded with pure insertion or deletion
     * counts, and memory grows with the product of the two lengths.
     */
    private fun getLevenshteinDistance(x: String, y: String): Int {
        val dp = Array(x.length + 1) { IntArray(y.length + 1) }
        for (i in 1..x.length) {
            dp[i][0] = i
        }
        for (j in 1..y.length) {
            dp[0][j] = j
        }
        for (i in 1..x.length) {
            for (j in 1..y.length) {
                val cost = if (x[i - 1] == y[j - 1]) 0 else 1
                dp[i][j] =
                    Integer.min(
                        Integer.min(
                            dp[i - 1][j] + 1,  // deletion
                            dp[i][j - 1] + 1   // insertion
                        ),
                        dp[i - 1][j - 1] + cost   // substitution
                    )
            }
        }
        return dp[x.length][y.length]
    }

    /**
     * Android 12 及以上的来电状态推送
     */
    private val callStateListener: CallStateCallback? =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // Created only on Android 12+, otherwise null; the !! in registerCallListener is
            // reached only under the same SDK check. This path posts every state, with no repeat
            // filtering and no contact lookup, and always sends the unknown-caller string.
            object : CallStateCallback() {
                override fun onCallStateChanged(state: Int) {
                    LogUtils.i("TelephonyCallback.CallStateListener ${state}")
                    /**
                     * [CALL_STATE_IDLE] 休闲
                     * [CALL_STATE_RINGING] 来电
                     * [CALL_STATE_OFFHOOK] 通话
                     */
                    LiveEventBus
                        .get("PHONE_INCOME_CALL", PhoneCallPush::class.java)
                        .post(
                            PhoneCallPush(
                                type = state,
                                callMessage = StringUtils.getString(R.string.unknow)
                            )
                        )
                }
            }
        } else null

    /**
     * registerTelephonyCallback takes a TelephonyCallback, which receives call state only if it
     * also implements CallStateListener. This type joins the two so one anonymous object can serve
     * both roles.
     */
    private abstract class CallStateCallback : TelephonyCallback(),
        TelephonyCallback.CallStateListener
}
