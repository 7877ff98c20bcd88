/*
 * Builds the rows of the band settings screen for the band model stored as last connected, and
 * exposes them, with connection and battery values, as Compose state. updateData fills four fixed
 * catalogues of SettingModel entries. From each it keeps only the entries whose showModel list
 * holds the stored model, then publishes the results as two maps from section title to rows:
 * needConnectItem with three sections and allowShowItem with the device-information section. It
 * runs once from init and must be called again before a new step target, name, version or model
 * shows. reConnect either hands control back to the caller so Bluetooth can be enabled, or starts
 * a connection to the stored address.
 */
package com.melderel.com.band.frags.setting

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import com.melderel.com.band.Band
import com.melderel.com.band.R
import com.melderel.com.band.frags.history.ActivityGoalSettingFragment
import com.melderel.com.common.DeviceModel
import com.melderel.com.factory.Factory
import com.melderel.com.factory.persistence.Setting
import com.melderel.factory_band.persistence.BandSetting
import com.blankj.utilcode.util.StringUtils

/**
 * Holds no reference to views. Every title comes from StringUtils.getString, so the titles keep
 * the language that was active when updateData last ran, even if the ViewModel outlives a
 * configuration change.
 */
class BandSettingViewModel:ViewModel() {
    /**
     * Filtered rows of the general section. The whole list is replaced on each updateData call,
     * and it reaches the UI only through needConnectItem.
     */
    private var generalList: List<SettingModel> = listOf()
    /**
     * Filtered rows of the reminders section, published through needConnectItem under the
     * reminders title.
     */
    private var remindList: List<SettingModel> = listOf()

    /**
     * Filtered rows of the other section (units, date and time, weather sync), published through
     * needConnectItem.
     */
    private var otherList: List<SettingModel> = listOf()
    /**
     * Filtered device-information rows. This is the only list that goes into allowShowItem instead
     * of needConnectItem.
     */
    private var infoList: List<SettingModel> = listOf()

    /**
     * Maps section titles to rows in the order general, reminders, other, because mutableMapOf
     * keeps insertion order. As Compose state, it recomposes readers only when a new map is
     * assigned. The lists inside are read-only, so changing rows means calling updateData, which
     * assigns a fresh map.
     */
    var needConnectItem: Map<String, List<SettingModel>> by mutableStateOf(mapOf())
    /**
     * Holds exactly one entry, keyed by the device-information title. It is kept apart from
     * needConnectItem so the UI can treat the two maps on their own terms.
     */
    var allowShowItem: Map<String, List<SettingModel>> by mutableStateOf(mapOf())
    /**
     * Connection flag for the UI, false until something assigns it. Neither updateData nor
     * reConnect changes it, so a connect call does not by itself flip it to true.
     */
    var isConnect by mutableStateOf(false)
    /**
     * Battery level for display. It starts at 0, and like isConnect it is written by no method in
     * this class.
     */
    var bandBattery by mutableStateOf(0)
    /**
     * Text for a battery error. It starts as an empty string and no method here assigns it.
     */
    var errBattery by mutableStateOf("")

    /**
     * Runs updateData at construction, so both maps hold filtered rows before the first
     * composition reads them. Without it they would stay the empty maps handed to mutableStateOf.
     */
    init {
        updateData()
    }

    /**
     * Rebuilds every list from scratch. Each SettingModel reads its title, and for some rows its
     * content, at the moment this runs, so calling this is also how a changed step target, device
     * name or firmware version reaches the screen. The four lists must be assigned before the two
     * maps, because the maps capture whichever list objects the fields hold at that point.
     */
    fun updateData(){
        // The two watch-face rows share one title but open different fragments and name disjoint
        // models, so at most one survives the filter. With W28 stored, the row naming W20, W20PRO
        // and W26 is dropped, and the row opening BandW28ClockDialFragment is kept. The goal row
        // shows the stored step target for the current address as text, read here and not again
        // until the next call.
        generalList = filterWithModel(
            listOf(
                SettingModel(
                    title = StringUtils.getString(R.string.earbuds_settings),
                    icoRes = R.drawable.setting_ic_headset,
                    fragClx = BandHeadsetSettingFragment::class.java,
                    showModel = listOf(DeviceModel.All.W20PRO)
                ),
                SettingModel(
                    title = StringUtils.getString(R.string.watch_face),
                    icoRes = R.drawable.setting_ic_watch_face,
                    fragClx = BandChangeClockDialFragment::class.java,
                    showModel = listOf(DeviceModel.All.W20,DeviceModel.All.W20PRO,DeviceModel.All.W26)
                ),
                SettingModel(
                    title = StringUtils.getString(R.string.watch_face),
                    icoRes = R.drawable.setting_ic_watch_face,
                    fragClx = BandW28ClockDialFragment::class.java,
                    showModel = listOf(DeviceModel.All.W28,DeviceModel.All.W28PRO,DeviceModel.All.W30)
                ),
                SettingModel(
                    title = StringUtils.getString(R.string.goal_setting),
                    icoRes = R.drawable.ic_setting_goal,
                    fragClx = ActivityGoalSettingFragment::class.java,
                    content = BandSetting.getStepTarget(Factory.app().address).toString(),
                    showModel = listOf(
                            DeviceModel.All.W20, DeviceModel.All.W20LITE, DeviceModel.All.W20PRO,
                            DeviceModel.All.W26,DeviceModel.All.W28,
                            DeviceModel.All.W20L, DeviceModel.All.W20P,DeviceModel.All.W28PRO, DeviceModel.All.W30
                    )
                ),
                SettingModel(
                    title = StringUtils.getString(R.string.timing_heart_rate_test),
                    icoRes = R.drawable.setting_ic_timing_heart_rate,
                    fragClx = TimingHeartRateTestFragment::class.java,
                    showModel = listOf(DeviceModel.All.W26,DeviceModel.All.W20L,DeviceModel.All.W28,DeviceModel.All.W20P,DeviceModel.All.W28PRO, DeviceModel.All.W30)
                ),
                SettingModel(
                    title = StringUtils.getString(R.string.time_blood_pressure_test),
                    icoRes = R.drawable.xueyayujing_setting_icon,
                    fragClx = TimingBpTestFragment::class.java,
                    showModel = listOf(DeviceModel.All.W28)
                ),
                SettingModel(
                    title = StringUtils.getString(R.string.blood_pressure_alert),
                    icoRes = R.drawable.xueyayujing_setting_icon,
                    fragClx = BandBloodAlertFragment::class.java,
                    showModel = listOf()
                ),
                SettingModel(
                    title = StringUtils.getString(R.string.find_my_wearbuds),
                    icoRes = R.drawable.setting_ic_search,
                    fragClx = BandSearchWearbudsFragment::class.java,
                    showModel = listOf(
                            DeviceModel.All.W20, DeviceModel.All.W20LITE,DeviceModel.All.W20PRO,DeviceModel.All.W26,
                            DeviceModel.All.W20L, DeviceModel.All.W20P,DeviceModel.All.W28PRO, DeviceModel.All.W30
                    )
                ),
                SettingModel(
                    title = StringUtils.getString(R.string.sleep_period),
                    icoRes = R.drawable.setting_ic_sleep,
                    fragClx = BandSleepIntervalFragment::class.java,
                    showModel = listOf(DeviceModel.All.W20PRO)
                ),
                SettingModel(
                    title = StringUtils.getString(R.string.remote_control_photography),
                    icoRes = R.drawable.ic_setting_take_photo,
                    activityClx = CameraActivity::class.java,
                    showModel = listOf(
                            DeviceModel.All.W26,
                            DeviceModel.All.W20L, DeviceModel.All.W20P,DeviceModel.All.W28,DeviceModel.All.W28PRO, DeviceModel.All.W30
                    )
                )
            )
        )
        // filter keeps the written order. For a stored W20PRO this yields do-not-disturb, heart
        // rate detection, incoming call, notification, sedentary, drinking, bright screen and
        // timer, and drops alarm, temperature and anti-lost, whose lists lack W20PRO.
        remindList = filterWithModel(
            listOf(
                SettingModel(
                    title = StringUtils.getString(R.string.do_not_disturb_mode),
                    icoRes = R.drawable.setting_ic_not_disturb,
                    fragClx = BandNotDisturbFragment::class.java,
                    showModel = listOf( DeviceModel.All.W20PRO,
                            DeviceModel.All.W26, DeviceModel.All.W20L,
                            DeviceModel.All.W20P,DeviceModel.All.W28PRO, DeviceModel.All.W30)
                ),
                SettingModel(
                    title = StringUtils.getString(R.string.heart_rate_detection),
                    icoRes = R.drawable.setting_ic_heart_rate,
                    fragClx = BandHeartSettingFragment::class.java,
                    showModel = listOf(DeviceModel.All.W20PRO, DeviceModel.All.W28)
                ),
                SettingModel(
                    title = StringUtils.getString(R.string.incoming_call),
                    icoRes = R.drawable.setting_ic_call,
                    fragClx = BandInCallRemindFragment::class.java,
                    showModel = listOf(
                            DeviceModel.All.W20, DeviceModel.All.W20LITE, DeviceModel.All.W20PRO,
                            DeviceModel.All.W26,
                            DeviceModel.All.W20L, DeviceModel.All.W28,
                            DeviceModel.All.W20P,DeviceModel.All.W28PRO, DeviceModel.All.W30
                    )
                ),
                SettingModel(
                    title = StringUtils.getString(R.string.notification),
                    icoRes = R.drawable.setting_ic_message,
                    fragClx = BandMessagePushFragment::class.java,
                    showModel = listOf(
                            DeviceModel.All.W20, DeviceModel.All.W20LITE, DeviceModel.All.W20PRO,
                            DeviceModel.All.W26,
                            DeviceModel.All.W20L, DeviceModel.All.W28,
                            DeviceModel.All.W20P,DeviceModel.All.W28PRO, DeviceModel.All.W30
                    )
                ),
                SettingModel(
                    title = StringUtils.getString(R.string.sedentary_reminder),
                    icoRes = R.drawable.setting_ic_stand_up,
                    fragClx = BandSedentaryReminderFragment::class.java,
                    showModel = listOf(
                            DeviceModel.All.W20, DeviceModel.All.W20LITE, DeviceModel.All.W20PRO,
                            DeviceModel.All.W26,
                            DeviceModel.All.W20L, DeviceModel.All.W28,
                            DeviceModel.All.W20P,DeviceModel.All.W28PRO, DeviceModel.All.W30
                    )
                ),
                SettingModel(
                    title = StringUtils.getString(R.string.drinking_reminder),
                    icoRes = R.drawable.setting_ic_drink_water,
                    fragClx = BandDrinkWaterFragment::class.java,
                    showModel = listOf(DeviceModel.All.W20PRO,DeviceModel.All.W20L,DeviceModel.All.W20P,DeviceModel.All.W28PRO, DeviceModel.All.W30)
                ),
                SettingModel(
                    title = StringUtils.getString(R.string.bright_screen_reminder),
                    icoRes = R.drawable.setting_ic_bright_screen,
                    fragClx = BandBrightScreenFragment::class.java,
                    showModel = listOf(
                            DeviceModel.All.W20, DeviceModel.All.W20LITE, DeviceModel.All.W20PRO,
                            DeviceModel.All.W26,
                            DeviceModel.All.W20L, DeviceModel.All.W28,
                            DeviceModel.All.W20P,DeviceModel.All.W28PRO, DeviceModel.All.W30
                    )
                ),
                SettingModel(
                    title = StringUtils.getString(R.string.timer),
                    icoRes = R.drawable.setting_ic_timing,
                    fragClx = BandTimerFragment::class.java,
                    showModel = listOf(DeviceModel.All.W20PRO)
                ),
                SettingModel(
                    title = StringUtils.getString(R.string.alarm_clock),
                    icoRes = R.drawable.ic_setting_alarm,
                    fragClx = BandAlarmClockFragment::class.java,
                    showModel = listOf(DeviceModel.All.W26,DeviceModel.All.W20L,DeviceModel.All.W28,DeviceModel.All.W20P,DeviceModel.All.W28PRO, DeviceModel.All.W30)
                ),
                SettingModel(
                    title = StringUtils.getString(R.string.body_temperature_alert),
                    icoRes = R.drawable.checktiwen_setting_icon,
                    fragClx = TemperatureAlertFragment::class.java,
                    // W26 units whose serial number carries one of these codes get no temperature alert
                    showModel = if(Setting.getBandLastDeviceModel() == DeviceModel.All.W26) {
                        // substring(6,10) takes the four characters at indices 6 to 9 of the
                        // serial. If getDeviceSN returns null, the safe call gives null, contains
                        // is false, and the row stays listed for W26. The outer check means the
                        // serial is read only when W26 is stored. For any other model the row
                        // names W26 alone, and filterWithModel drops it anyway.
                        if(listOf("8401","8427","8441").contains(Band.getDeviceSN()?.substring(6,10))) listOf() else listOf(DeviceModel.All.W26)
                    } else listOf(DeviceModel.All.W26)
                ),
                SettingModel(
                    title = StringUtils.getString(R.string.anti_lost_alert),
                    icoRes = R.drawable.fangdiu_setting_icon,
                    fragClx = DisconnectAlertFragment::class.java,
                    showModel = listOf(DeviceModel.All.W26)
                ),
                SettingModel(
                    title = StringUtils.getString(R.string.Reminder_Mode),
                    icoRes = R.drawable.fangdiu_setting_icon,
                    fragClx = BandAlertModeFragment::class.java,
                    showModel = listOf()
                )
            )
        )
        // The weather entry has neither fragClx nor activityClx, so whatever handles a tap must act
        // without a destination for this row.
        otherList = filterWithModel(
            listOf(
                SettingModel(
                    title = StringUtils.getString(R.string.units_of_measurement),
                    icoRes = R.drawable.ic_setting_units,
                    fragClx = BandDistanceUnitFragment::class.java,
                    showModel = listOf(
                            DeviceModel.All.W20, DeviceModel.All.W20LITE, DeviceModel.All.W20PRO,
                            DeviceModel.All.W26,
                            DeviceModel.All.W20L, DeviceModel.All.W28,
                            DeviceModel.All.W20P,DeviceModel.All.W28PRO, DeviceModel.All.W30
                    )
                ),
                SettingModel(
                    title = StringUtils.getString(R.string.date_and_time),
                    icoRes = R.drawable.ic_setting_time,
                    fragClx = BandTimeAndDateFragment::class.java,
                    showModel = listOf(
                            DeviceModel.All.W20, DeviceModel.All.W20LITE, DeviceModel.All.W20PRO,
                            DeviceModel.All.W26,
                            DeviceModel.All.W20L, DeviceModel.All.W28,
                            DeviceModel.All.W20P,DeviceModel.All.W28PRO, DeviceModel.All.W30
                    )
                ),
                SettingModel(
                    title = StringUtils.getString(R.string.sync_weather_now),
                    icoRes = R.drawable.ic_setting_weather,
                    showModel = listOf(DeviceModel.All.W26,DeviceModel.All.W20L,DeviceModel.All.W28,DeviceModel.All.W20P,DeviceModel.All.W28PRO, DeviceModel.All.W30)
                )
            )
        )
        // These rows use icoRes 0, meaning no drawable resource, so the UI must not try to load an
        // icon for them. Their values are read once, when updateData runs. A rename, firmware
        // change or new serial only shows after updateData is called again.
        infoList = filterWithModel(
            listOf(
                SettingModel(
                    title = StringUtils.getString(R.string.device_name),
                    icoRes = 0,
                    fragClx = BandDeviceNameFragment::class.java,
                    showModel = listOf(
                            DeviceModel.All.W20, DeviceModel.All.W20LITE, DeviceModel.All.W20PRO,
                            DeviceModel.All.W26,
                            DeviceModel.All.W20L, DeviceModel.All.W28,
                            DeviceModel.All.W20P
                    ),
                    content = Factory.app().currentDeviceName
                ),
                SettingModel(
                    title = StringUtils.getString(R.string.firmware_update),
                    icoRes = 0,
                    fragClx = BandUpdateFragment::class.java,
                    showModel = listOf(
                            DeviceModel.All.W20,DeviceModel.All.W20PRO,DeviceModel.All.W20LITE
                    ),
                    content = BandSetting.getCurrentVersion(Factory.app().address)
                ),
                SettingModel(
                    title = StringUtils.getString(R.string.firmware_update),
                    icoRes = 0,
                    fragClx = BandW26UpdateFragment::class.java,
                    showModel = listOf(
                        DeviceModel.All.W26,
                    ),
                    content = BandSetting.getCurrentVersion(Factory.app().address)
                ),
                SettingModel(
                    title = StringUtils.getString(R.string.firmware_update),
                    icoRes = 0,
                    fragClx = BandW20LUpdateFragment::class.java,
                    showModel = listOf(
                        DeviceModel.All.W20L,
                        DeviceModel.All.W28PRO, DeviceModel.All.W30
                    ),
                    content = BandSetting.getCurrentVersion(Factory.app().address)
                ),
                SettingModel(
                    title = StringUtils.getString(R.string.firmware_update),
                    icoRes = 0,
                    fragClx = BandW28UpdateFragment::class.java,
                    showModel = listOf(
                        DeviceModel.All.W28,
                    ),
                    content = BandSetting.getCurrentVersion(Factory.app().address)
                ),
                SettingModel(
                    title = StringUtils.getString(R.string.equipment_type),
                    icoRes = 0,
                    showModel = listOf(
                            DeviceModel.All.W20, DeviceModel.All.W20LITE, DeviceModel.All.W20PRO,
                            DeviceModel.All.W26,
                            DeviceModel.All.W20L, DeviceModel.All.W28,
                            DeviceModel.All.W20P
                    ),
                    content = DeviceModel.mainTitleShow[Setting.getBandLastDeviceModel()],
                ),
                SettingModel(
                    title = StringUtils.getString(R.string.device_model),
                    icoRes = 0,
                    showModel = listOf(
                            DeviceModel.All.W20, DeviceModel.All.W20LITE, DeviceModel.All.W20PRO,
                            DeviceModel.All.W26,
                            DeviceModel.All.W20L, DeviceModel.All.W28,
                            DeviceModel.All.W20P
                    ),
                    content = DeviceModel.deviceModelName[Setting.getBandLastDeviceModel()]
                ),
                SettingModel(
                    title = StringUtils.getString(R.string.mac_address),
                    icoRes = 0,
                    showModel = listOf(
                            DeviceModel.All.W20, DeviceModel.All.W20LITE, DeviceModel.All.W20PRO,
                            DeviceModel.All.W26,
                            DeviceModel.All.W20L, DeviceModel.All.W28,
                            DeviceModel.All.W20P,DeviceModel.All.W28PRO, DeviceModel.All.W30
                    ),
                    content = Factory.app().address
                ),
                SettingModel(
                    title = StringUtils.getString(R.string.sn_number),
                    icoRes = 0,
                    showModel = listOf(
                            DeviceModel.All.W20, DeviceModel.All.W20LITE, DeviceModel.All.W20PRO,
                            DeviceModel.All.W26,
                            DeviceModel.All.W20L, DeviceModel.All.W28,
                            DeviceModel.All.W20P
                    ),
                    content = Band.getDeviceSN()
                )
            )
        )
        // Built only after all four lists are assigned. Assigning a new map, not editing the old
        // one, is what notifies Compose readers. A section whose list filtered down to nothing is
        // still present with an empty list, so for a stored model named in no row, all three
        // sections exist but are empty.
        needConnectItem = mutableMapOf(
            StringUtils.getString(R.string.general) to generalList,
            StringUtils.getString(R.string.reminders_settings) to remindList,
            StringUtils.getString(R.string.other) to otherList,
        )
        // Always exactly one entry. Its list holds at most one firmware-update row, because the
        // four such rows name disjoint model sets: W20, W20PRO and W20LITE; W26; W20L, W28PRO and
        // W30; W28. For W30 that gives the BandW20LUpdateFragment row, next to the MAC row.
        allowShowItem = mapOf(
            StringUtils.getString(R.string.device_Information) to infoList
        )
    }

    // Keeps only the items shown for the last connected band model
    private fun filterWithModel(list: List<SettingModel>): List<SettingModel> = list.filter {
        // getBandLastDeviceModel is called once per row, not once per list. contains needs a
        // single match, so a model repeated in showModel changes nothing. A stored model that no
        // row names gives an empty list, and order among kept rows matches the input.
        it.showModel.contains(Setting.getBandLastDeviceModel())
    }

    /**
     * The default callback does nothing, so a caller that passes no callback gets no feedback when
     * Bluetooth is off. The check runs on every call, so the same method can be called again once
     * the user has enabled Bluetooth.
     */
    fun reConnect(needEnableBluetooth: () -> Unit = {}) {
        if (!Factory.bluetoothManager.isBluetoothEnabled()) {
            // Only the callback runs on this path. No connection is attempted and no state here
            // changes, so the caller decides how to prompt for Bluetooth.
            needEnableBluetooth()
        } else {
            // Uses the address held by Factory.app(). That is the same address behind the goal,
            // firmware and MAC rows, so the connection targets the band whose settings are listed.
            Factory.bluetoothManager.connect(Factory.app().address)
        }
    }
}
