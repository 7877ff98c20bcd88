/*
 * Shows the settings screen for the remembered band, with a header that reflects connection state
 * and battery, and four lists of setting rows. initWidget sets up the header and creates the four
 * adapters, initClick attaches their click handlers, and initData fills each list with only the
 * rows whose model list contains Setting.bandLastDeviceModel. Event-bus observers keep
 * currentBleState, the battery labels and the header styling up to date. A tapped row opens its
 * fragment only while the band is connected, but opens its activity either way.
 */
package com.melderel.com.band.frags.setting

import android.annotation.SuppressLint
import android.animation.LayoutTransition
import android.animation.ObjectAnimator
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.melderel.com.band.Band
import com.melderel.com.band.R
import com.melderel.com.band.TWSSetting
import com.melderel.com.band.databinding.FragmentBandSettingBinding
import com.melderel.com.band.databinding.ItemBandSettingBinding
import com.melderel.com.common.DeviceModel
import com.melderel.com.common.DeviceModel.All.W20
import com.melderel.com.common.DeviceModel.All.W20L
import com.melderel.com.common.DeviceModel.All.W20LITE
import com.melderel.com.common.DeviceModel.All.W20P
import com.melderel.com.common.DeviceModel.All.W20PRO
import com.melderel.com.common.DeviceModel.All.W26
import com.melderel.com.common.adapter.recycler_adapter.RecyclerAdapter
import com.melderel.com.common.app.BaseActivity
import com.melderel.com.common.app.Fragment
import com.melderel.com.common.dialog.TipsDialogFragment
import com.melderel.com.factory.Factory
import com.melderel.com.factory.data.helper.DeviceHelper
import com.melderel.com.factory.model.BluetoothEvent
import com.melderel.com.factory.persistence.Setting
import com.melderel.factory_band.data.helper.device.BandDataHelper
import com.melderel.factory_band.persistence.BandSetting
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.ReflectUtils
import com.blankj.utilcode.util.ResourceUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ThreadUtils
import com.blankj.utilcode.util.ToastUtils
import com.jeremyliao.liveeventbus.LiveEventBus
import java.util.Locale

class BandSettingFragment : Fragment<FragmentBandSettingBinding>() {
    /**
     * One adapter per section; each stays null until initRecycler runs, and every later use goes
     * through ?. so a missing adapter is skipped, not a crash.
     */
    private var mRemindAdapter: RecyclerAdapter<ItemBandSettingBinding, SettingModel>? = null
    private var mGeneralAdapter: RecyclerAdapter<ItemBandSettingBinding, SettingModel>? = null
    private var mOtherAdapter: RecyclerAdapter<ItemBandSettingBinding, SettingModel>? = null
    private var mInfoAdapter: RecyclerAdapter<ItemBandSettingBinding, SettingModel>? = null

    /**
     * A single animator is reused for every header fade, so alphaAnim can cancel a fade still
     * running before starting the next.
     */
    private val animator = ObjectAnimator()
    /**
     * Set from the sticky BLE_STATE_CHANGE event; until the first event arrives it is null, which
     * every check here treats as not connected.
     */
    var currentBleState: BluetoothEvent.BleState? = null


    override fun getContentLayout(inflater: LayoutInflater, container: ViewGroup?): FragmentBandSettingBinding {
        return FragmentBandSettingBinding.inflate(inflater, container, false)
    }

    @SuppressLint("SetTextI18n")
    override fun initWidget(root: View) {
        super.initWidget(root)
        // The band image is looked up by the remembered model; if the map has no entry, the
        // layout's default image stays.
        DeviceModel.settingBandImage[Setting.bandLastDeviceModel]?.let {
            binding.imvBand.setImageDrawable(ResourceUtils.getDrawable(it))
        }
        // Only W20PRO shows the earbud battery row; its values come from the TWS_SETTING_GET
        // observer.
        if (Setting.bandLastDeviceModel == W20PRO)
            binding.layEarBattery.visibility = View.VISIBLE
        binding.tvHeadTitle.text = "My ${DeviceModel.mainTitleShow[Setting.bandLastDeviceModel]}"
        // The adapters are created here and the bus observers are registered only after them, so
        // no event is handled before the lists exist.
        initRecycler()
        initBus()
    }

    private fun initRecycler() {
        binding.viewRecyclerGeneral.layoutManager = LinearLayoutManager(context)
        binding.viewRecyclerGeneral.adapter = createAdapter().also { mGeneralAdapter = it }
        binding.viewRecyclerRemind.layoutManager = LinearLayoutManager(context)
        binding.viewRecyclerRemind.adapter = createAdapter().also { mRemindAdapter = it }
        binding.viewRecyclerOther.layoutManager = LinearLayoutManager(context)
        binding.viewRecyclerOther.adapter = createAdapter().also { mOtherAdapter = it }
        binding.viewRecyclerInfo.layoutManager = LinearLayoutManager(context)
        binding.viewRecyclerInfo.adapter = createAdapter().also { mInfoAdapter = it }
    }

    /**
     * Each call builds a fresh adapter. The item binding is inflated without attaching it to the
     * parent, and root!! means a row cannot be created without a root view.
     */
    private fun createAdapter() = object : RecyclerAdapter<ItemBandSettingBinding, SettingModel>() {
        override fun getItemView(viewGroup: ViewGroup): ItemBandSettingBinding {
            return ItemBandSettingBinding.inflate(LayoutInflater.from(viewGroup.context), viewGroup, false)
        }

        override fun onCreateViewHolder(binding: ItemBandSettingBinding, root: View?): ViewHolder<SettingModel> {
            return ViewHolder(binding, root!!)
        }
    }

    override fun initClick() {
        // On OK the bound device for the current address is deleted and the button is disabled,
        // which blocks a second delete request from repeated taps.
        binding.btRemoveDevice.setOnClickListener {
            TipsDialogFragment()
                .setTitle(getString(R.string.are_you_remove_this_device))
                .setContent(
                    getString(
                        R.string.all_the_data_on_your_band_will_be_erased_once_you_remove_it_from_your_account_
                    )
                )
                .setOnEnterClick(getString(R.string.ok)) {
                    DeviceHelper.deleteBindDevice(Factory.app().address)
                    binding.btRemoveDevice.isEnabled = false
                }
                .setOnCancelClick(getString(R.string.cancel), null)
                .show(childFragmentManager, TipsDialogFragment::class.java.name)
        }
        binding.tvHelp.setOnClickListener {
            // Help is only reachable while not connected, matching updateWidget, which hides
            // tvHelp once connected. The target fragment class is loaded by reflection from its
            // name and opened with type 3 in its bundle.
            if (currentBleState != BluetoothEvent.BleState.CONNECTED)
                BaseActivity.show(context, ReflectUtils.reflect("com.melderel.wearbuds.frags.agreement.ShowAgreementFragment")
                    .newInstance().get<Fragment<*>>().javaClass, Bundle().also { it.putInt("type", 3) }
                )
        }
        // Each section gets its own listener from initAdapterListener. If the adapters have not
        // been created yet, the ?. calls attach nothing.
        mGeneralAdapter?.setAdapterListener(initAdapterListener())
        mRemindAdapter?.setAdapterListener(initAdapterListener())
        mOtherAdapter?.setAdapterListener(initAdapterListener())
        mInfoAdapter?.setAdapterListener(initAdapterListener())
    }


    @SuppressLint("CheckResult")
    private fun initAdapterListener() =
            { builder: RecyclerAdapter<ItemBandSettingBinding, SettingModel>.AdapterListenerBuilder ->
                builder.onItemClick { holder, item ->
                    val data = item!!
                    // The weather row has no fragment or activity, so it is recognised by
                    // comparing its title with the same string resource.
                    if (data.title == StringUtils.getString(R.string.sync_weather_now))
                        syncWeather()
                    // Fragment rows need a live connection; otherwise a toast asks the user to
                    // reconnect and nothing opens.
                    data.fragClx?.let {
                        if (currentBleState == BluetoothEvent.BleState.CONNECTED) {
                            BaseActivity.show(context, it, data.bundle, data.fullScreen)
                        } else {
                            ToastUtils.showShort(R.string.please_reconnect_the_band_to_your_device_and_retry)
                        }
                    }
                    // Activity rows, such as remote photography, start without any connection
                    // check and receive the row's bundle as extras.
                    data.activityClx?.let {
                        val it = Intent(requireContext(), it)
                        it.putExtras(data.bundle)
                        ActivityUtils.startActivity(it)
                    }

                }
            }

    @SuppressLint("MissingPermission")
    private fun syncWeather() {
        // Asks for fine and coarse location. Granting refreshes the locale through
        // Factory.updateLocale, and denial shows a failure toast.
        PermissionUtils.permission(
            "android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"
        ).callback(object : PermissionUtils.FullCallback {
            override fun onGranted(permissionsGranted: MutableList<String>) {
                Factory.updateLocale()
            }

            override fun onDenied(permissionsDeniedForever: MutableList<String>, permissionsDenied: MutableList<String>) {
                ToastUtils.showShort(R.string.failed)
            }
        }).request()
        // The weather push runs right after the permission request is issued, not inside the
        // callback, so it starts whatever the user answers. Only the message from its callback is
        // shown.
        BandDataHelper.setWeather { i, s ->
            ToastUtils.showShort(s)
        }
    }

    private fun initBus() {
        // This is a sticky observer, so the latest state is delivered as soon as it is registered.
        // The state is stored and the header is restyled on the UI thread; the restyle happens
        // only while the fragment is visible and resumed.
        LiveEventBus.get("BLE_STATE_CHANGE", BluetoothEvent::class.java)
            .observeSticky(this) {
                run {
                    ThreadUtils.runOnUiThread {
                        currentBleState = it.state
                        // anim() is called on every state event, but it installs the layout
                        // transition only once, after layConnectShow has been measured.
                        anim()
                        if (isVisible && isResumed)
                            updateWidget()
                    }
                    // For W20PRO, each connect event requests the earbud settings; the reply
                    // arrives on TWS_SETTING_GET.
                    if (it.state == BluetoothEvent.BleState.CONNECTED && Setting.bandLastDeviceModel == W20PRO)
                        BandDataHelper.getTwsSetting()
                }
            }
        LiveEventBus.get("ELECTRICITY_GET", Map::class.java).observeSticky(this) {
            run {
                // The map is keyed by device address. The current band's value is used, and a
                // missing key or null value shows 0%.
                val electricity = it as Map<String, Int>
                val battery = if (electricity.containsKey(Factory.app().address))
                    electricity[Factory.app().address] ?: 0
                else 0
                ThreadUtils.runOnUiThread {
                    binding.tvHeadBatteryBand.text = String.format(Locale.ENGLISH, "%d%%", battery)
                }
            }
        }
        // A plain, non-sticky observer, so only replies sent after registration update the earbud
        // labels.
        LiveEventBus.get("TWS_SETTING_GET", TWSSetting::class.java).observe(this) {
            ThreadUtils.runOnUiThread {
                binding.tvEarBatteryL.text = String.format(Locale.ENGLISH, "%d%%", it.leftBattery)
                binding.tvEarBatteryR.text = String.format(Locale.ENGLISH, "%d%%", it.rightBattery)

            }
        }
    }

    override fun initData() {
        super.initData()
        // Requests the battery level; the result arrives asynchronously on the ELECTRICITY_GET
        // observer.
        BandDataHelper.getElectricity()
        // Each row's last list names the models that show it, and a row with an empty list is
        // never shown. For example, on W26 this section shows watch face, step goal, timing heart
        // rate test, find my wearbuds and remote photography.
        val generalItems = listOf(
            SettingModel(
                StringUtils.getString(R.string.earbuds_settings),
                R.drawable.setting_ic_headset, BandHeadsetSettingFragment::class.java, null, listOf(W20PRO)
            ),
            SettingModel(
                StringUtils.getString(R.string.watch_face),
                R.drawable.setting_ic_watch_face, BandChangeClockDialFragment::class.java, null, listOf(W20, W20PRO, W26)
            ),
            SettingModel(
                StringUtils.getString(R.string.step_goal),
                R.drawable.setting_ic_target,
                BandTargetFragment::class.java, null, listOf(W20, W20LITE, W20PRO, W26, W20L, W20P), content = BandSetting.getStepTarget(Factory.app().address).toString()
            ),
            SettingModel(
                StringUtils.getString(R.string.heart_rate_detection),
                R.drawable.setting_ic_heart_rate,
                BandHeartSettingFragment::class.java, null, listOf(W20PRO)
            ),
            SettingModel(
                StringUtils.getString(R.string.timing_heart_rate_test),
                R.drawable.setting_ic_heart_rate,
                TimingHeartRateTestFragment::class.java, null, listOf(W26, W20L, W20P)
            ),
            SettingModel(
                    StringUtils.getString(R.string.blood_pressure_alert),
                    R.drawable.xueyayujing_setting_icon,
                    BandBloodAlertFragment::class.java, null, listOf()
            ),
            SettingModel(
                StringUtils.getString(R.string.find_my_wearbuds),
                R.drawable.setting_ic_search,
                BandSearchWearbudsFragment::class.java, null,
                listOf(W20, W20LITE, W20PRO, W26, W20L, W20P)
            ),
            SettingModel(
                StringUtils.getString(R.string.sleep_period),
                R.drawable.setting_ic_sleep,
                BandSleepIntervalFragment::class.java, null, listOf(W20PRO)
            ),
                SettingModel(
                        StringUtils.getString(R.string.remote_control_photography),
                        R.drawable.paizhao_setting_icon,
                        null, CameraActivity::class.java, listOf(W26, W20L, W20P), fullScreen = true
                ),
        )
        // Row contents such as the step target are read once here, so later changes appear only
        // after initData runs again.
        mGeneralAdapter?.replace(generalItems.filter { it.showModel.contains(Setting.bandLastDeviceModel) })

        val remindItems = listOf(
            SettingModel(
                StringUtils.getString(R.string.do_not_disturb_mode),
                R.drawable.setting_ic_not_disturb,
                BandNotDisturbFragment::class.java, null, listOf(W20PRO, W26, W20L, W20P)
            ),
            SettingModel(
                StringUtils.getString(R.string.incoming_call),
                R.drawable.setting_ic_call,
                BandInCallRemindFragment::class.java, null,
                listOf(W20, W20LITE, W20PRO, W26, W20L, W20P)
            ),
            SettingModel(
                StringUtils.getString(R.string.notification),
                R.drawable.setting_ic_message,
                BandMessagePushFragment::class.java, null,
                listOf(W20, W20LITE, W20PRO, W26, W20L, W20P)
            ), SettingModel(
                StringUtils.getString(R.string.sedentary_reminder),
                R.drawable.setting_ic_stand_up,
                BandSedentaryReminderFragment::class.java, null,
                listOf(W20, W20LITE, W20PRO, W26, W20L, W20P)
            ), SettingModel(
                StringUtils.getString(R.string.drinking_reminder),
                R.drawable.setting_ic_drink_water,
                BandDrinkWaterFragment::class.java, null, listOf(W20PRO, W20L, W20P)
            ), SettingModel(
                StringUtils.getString(R.string.bright_screen_reminder),
                R.drawable.setting_ic_bright_screen,
                BandBrightScreenFragment::class.java, null,
                listOf(W20, W20LITE, W20PRO, W26, W20L, W20P)
            ),
            SettingModel(
                StringUtils.getString(R.string.timer),
                R.drawable.setting_ic_timing, BandTimerFragment::class.java, null, listOf(W20PRO)
            ),
            SettingModel(
                StringUtils.getString(R.string.alarm_clock),
                R.drawable.naozhong_setting_icon, BandAlarmClockFragment::class.java, null, listOf(W26, W20L, W20P)
            ),
            SettingModel(
                StringUtils.getString(R.string.body_temperature_alert),
                R.drawable.checktiwen_setting_icon, TemperatureAlertFragment::class.java, null,
                if (Setting.bandLastDeviceModel == W26)
                    listOf("8401", "8427").contains(Band.getDeviceSN()?.substring(6, 10)).let {
                        // On W26, the row is hidden when the serial number's characters at indices
                        // 6–9 match either listed value. A null serial number gives a null
                        // substring, which matches neither, so the row stays visible.
                        if (!it) listOf(W26) else listOf()
                    }
                else listOf(W26)
            ),
            SettingModel(
                StringUtils.getString(R.string.anti_lost_alert),
                R.drawable.fangdiu_setting_icon, DisconnectAlertFragment::class.java, null, listOf(W26)
            ),
                SettingModel(
                        "提醒模式",
                        R.drawable.fangdiu_setting_icon, BandAlertModeFragment::class.java, null, listOf()
                ),

            )
        // The remind section is filtered by the same rule: a row appears only if its model list
        // contains the remembered model.
        mRemindAdapter?.replace(remindItems.filter { it.showModel.contains(Setting.bandLastDeviceModel) })

        val otherItems = listOf(
            SettingModel(
                StringUtils.getString(R.string.units_of_measurement), 0,
                BandDistanceUnitFragment::class.java, null, listOf(W20, W20LITE, W20PRO, W26, W20L, W20P)
            ), SettingModel(
                StringUtils.getString(R.string.date_and_time), 0,
                BandTimeAndDateFragment::class.java, null, listOf(W20, W20LITE, W20PRO, W26, W20L, W20P)
            ), SettingModel(
                getString(R.string.sync_weather_now), 0, showModel = listOf(W26, W20L, W20P)
            )
        )
        // The weather row has neither a fragment nor an activity, so its only behaviour is the
        // title match in initAdapterListener.
        mOtherAdapter?.replace(otherItems.filter { it.showModel.contains(Setting.bandLastDeviceModel) })

        // Exactly one of the three firmware update rows lists each of the six models, so every
        // model shows one update row, each with its own update fragment.
        val infoItems = listOf(
            SettingModel(
                StringUtils.getString(R.string.device_name), 0,
                BandDeviceNameFragment::class.java, null,
                listOf(W20, W20LITE, W20PRO, W26, W20L, W20P),
                content = Factory.app().currentDeviceName
            ),
            SettingModel(
                    StringUtils.getString(R.string.firmware_update), 0, BandUpdateFragment::class.java, null,
                    listOf(W20, W20PRO, W20LITE), content = BandSetting.getCurrentVersion(Factory.app().address)
            ),
                SettingModel(
                        StringUtils.getString(R.string.firmware_update), 0, BandW26UpdateFragment::class.java, null,
                        listOf(W26), content = BandSetting.getCurrentVersion(Factory.app().address)
                ),
                SettingModel(
                        StringUtils.getString(R.string.firmware_update), 0, BandW20LUpdateFragment::class.java, null,
                        listOf(W20L, W20P), content = BandSetting.getCurrentVersion(Factory.app().address)
                ),
            SettingModel(
                StringUtils.getString(R.string.equipment_type), 0,
                null, null, listOf(W20, W20LITE, W20PRO, W26, W20L, W20P), content = DeviceModel.mainTitleShow[Setting.bandLastDeviceModel]
            ),
            SettingModel(
                StringUtils.getString(R.string.device_model), 0,
                null, null, listOf(W20, W20LITE, W20PRO, W26, W20L, W20P), content = DeviceModel.deviceModelName[Setting.bandLastDeviceModel]
            ),
            SettingModel(
                StringUtils.getString(R.string.mac_address), 0,
                null, null, listOf(W20, W20LITE, W20PRO, W26, W20L, W20P), content = Factory.app().address
            ),
            SettingModel(
                StringUtils.getString(R.string.sn_number), 0,
                null, null, listOf(W20, W20LITE, W20PRO, W26, W20L, W20P), content = Band.getDeviceSN()
            )
        )
        // The info section is also filtered by the remembered model; its last four rows have no
        // fragment, so they show values only and their arrow is hidden.
        mInfoAdapter?.replace(infoItems.filter { it.showModel.contains(Setting.bandLastDeviceModel) })

        // Restyles the header once more after 300 ms. This covers the case where the sticky state
        // event arrived before the fragment was visible and resumed, when the observer skipped
        // updateWidget.
        ThreadUtils.runOnUiThreadDelayed({
            updateWidget()
        }, 300)

    }

    private fun updateWidget() {
        // Any state other than CONNECTED, including null, takes the disconnected branch.
        if (currentBleState == BluetoothEvent.BleState.CONNECTED) {
            // Connected to a different device than the remembered one: leave the header as it is
            if (Factory.bluetoothManager.currentConnectedDeviceMac != Setting.rememberNeedConnectMac)
                return
            // Connected styling uses the settings header colour and a light scrim, fades the
            // action bar background in, and shows the battery and connection content while hiding
            // help.
            binding.tvHeadTitle.setTextColor(ColorUtils.getColor(R.color.colorSettingHeard))
            binding.viewActionBar.setTextColor(R.color.colorSettingHeard)
            binding.actionBar.setContentScrimColor(ColorUtils.string2Int("#A9F0E9"))
            binding.actionBar.setStatusBarScrimColor(ColorUtils.string2Int("#A9F0E9"))
            binding.tvHeadConnectState.text = StringUtils.getString(R.string.connected)
            binding.tvHeadConnectState.setTextColor(ColorUtils.getColor(R.color.colorSettingHeard))
            binding.tvHeadConnectState.setDrawableStart(ResourceUtils.getDrawable(R.drawable.setting_ic_bluetooth_connection))
            alphaAnim(true)
            binding.layHeadContent.visibility = View.VISIBLE
            binding.layConnectShow.visibility = View.VISIBLE
            binding.tvHelp.visibility = View.GONE
        } else {
            // Disconnected styling uses grey colours, fades the background out, hides the battery
            // and connection content, and shows the help link.
            binding.tvHeadTitle.setTextColor(ColorUtils.getColor(R.color.colorSettingHeardTitleDisconnected))
            binding.viewActionBar.setTextColor(R.color.colorSettingHeardTitleDisconnected)
            binding.actionBar.setContentScrimColor(ColorUtils.string2Int("#D5D5D5"))
            binding.actionBar.setStatusBarScrimColor(ColorUtils.string2Int("#D5D5D5"))
            binding.tvHeadConnectState.text = StringUtils.getString(R.string.disconnected)
            binding.tvHeadConnectState.setTextColor(ColorUtils.getColor(R.color.colorSettingHeardBleDisconnected))
            binding.tvHeadConnectState.setDrawableStart(ResourceUtils.getDrawable(R.drawable.setting_ic_bluetooth_disconnect))
            alphaAnim(false)
            binding.layHeadContent.visibility = View.GONE
            binding.layConnectShow.visibility = View.GONE
            binding.tvHelp.visibility = View.VISIBLE
        }
    }

    /**
     * Fades the action bar background from its current alpha to 255 when show is true, or to 0
     * when false, over 800 ms. For example, connecting from a fully faded bar animates alpha from
     * 0 to 255.
     */
    private fun alphaAnim(show: Boolean) {
        if (animator.isRunning)
            animator.cancel()
        // The target and start value are re-read on each call, because the background alpha may be
        // mid-fade when a new state arrives.
        animator.target = binding.actionBar.background
        animator.propertyName = "alpha"
        animator.setIntValues(binding.actionBar.background.alpha, if (show) 255 else 0)
        animator.duration = 800
        animator.start()
    }

    /**
     * Stays null until anim() succeeds once; the null check keeps the transition from being
     * rebuilt on later state events.
     */
    private var transition: LayoutTransition? = null

    private fun anim() {
        // The slide distance is the measured height of layConnectShow, so the transition is not
        // built while that height is still 0.
        if (binding.layConnectShow.height != 0 && transition == null) {
            LogUtils.d("动画初始化完成,${binding.layConnectShow.height}")
            // Shown views slide down from one height above into place, and hidden views slide back
            // up. For example, with a height of 120 px, enter runs translationY from -120 to 0 and
            // exit runs from 0 to -120.
            val enter = ObjectAnimator.ofFloat(null, "translationY", -binding.layConnectShow.height.toFloat(), 0f)
            val exit = ObjectAnimator.ofFloat(null, "translationY", 0f, -binding.layConnectShow.height.toFloat())
            enter.interpolator = DecelerateInterpolator()
            exit.interpolator = DecelerateInterpolator()
            val layoutTransition = LayoutTransition()
            layoutTransition.setAnimator(LayoutTransition.APPEARING, enter)
            layoutTransition.setAnimator(LayoutTransition.DISAPPEARING, exit)
            layoutTransition.setDuration(800)
            transition = layoutTransition
            // Installing the transition on layContainer makes the VISIBLE and GONE changes in
            // updateWidget animate over 800 ms.
            binding.layContainer.layoutTransition = transition
        }
    }

    inner class ViewHolder(private val binding: ItemBandSettingBinding, itemView: View) :
            RecyclerAdapter.ViewHolder<SettingModel>(itemView) {
        /**
         * An icon resource of 0 marks a row without an icon, as in the other and info sections.
         */
        override fun onBind(data: SettingModel) {
            if (data.icoRes == 0)
                binding.imvTypeIco.visibility = View.GONE
            else {
                binding.imvTypeIco.visibility = View.VISIBLE
                binding.imvTypeIco.setImageResource(data.icoRes)
            }
            data.run {
            // The new-version marker is shown only for the BandUpdateFragment row and only when
            // BandSetting reports an update is needed. Every other row has its end drawable
            // cleared, because recycled views may still carry the marker.
            if (data.fragClx == BandUpdateFragment::class.java && BandSetting.getNeedUpdate())
                binding.tvValue.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    null,
                    null,
                    ResourceUtils.getDrawable(R.drawable.ic_xin_banben),
                    null
                )
                else
                binding.tvValue.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    null,
                    null, null,
                    null
                )
                // Rows with no fragment show no arrow and use the secondary text colour. This
                // includes activity rows such as remote photography, since they open an activity
                // rather than a fragment.
                if (fragClx == null){
                    binding.imvGo.visibility = View.GONE
                    binding.tvValue.setTextColor(ColorUtils.getColor(R.color.colorSecondText))
                } else {
                   binding. imvGo.visibility = View.VISIBLE
                    binding.tvValue.setTextColor(ColorUtils.getColor(R.color.colorContentText))
                }
                binding.tvTitle.text = data.title
                // A null content, for example a missing serial number, leaves the value text
                // empty.
                binding.tvValue.text = data.content
            }
        }
    }

}
