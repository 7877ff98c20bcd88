/*
 * Shows a headset card in a system overlay window when the bus asks for one and keeps it updated
 * until it is closed. onCreate subscribes three observers with no lifecycle. show fills the card,
 * adds it to WindowManager and records the headset's address; the battery and state observers act
 * only on events for that address. dismiss removes the window and clears both fields, and
 * onDestroy dismisses and unsubscribes.
 */
package com.melderel.wearbuds.frags.floating

import android.app.Service
import android.bluetooth.BluetoothDevice
import android.content.Intent
import android.graphics.PixelFormat
import android.os.Build
import android.os.Bundle
import android.os.IBinder
import android.view.Gravity
import android.view.LayoutInflater
import android.view.WindowManager
import androidx.lifecycle.Observer
import com.melderel.com.common.ClassicBluetooth
import com.melderel.com.common.DeviceModel
import com.melderel.com.factory.bluetooth.nameWithCheckPermission
import com.melderel.com.factory.persistence.Setting
import com.melderel.wearbuds.databinding.ViewShowHeadsetFloatBinding
import com.blankj.utilcode.util.PermissionUtils
import com.jeremyliao.liveeventbus.LiveEventBus

/**
 * Headset pop-up (auto discovery): while it runs, a supported classic-Bluetooth headset that starts
 * connecting (bus SHOW_HEADSET_DIALOG) is shown in a window over other apps with its picture and
 * battery level, until the user closes it or the headset disconnects. Started by
 * Factory.startHeadsetService and looked up by name by FactoryReceiver.
 */
class FloatingWindowService : Service() {

    /**
     * Non-null only while a card is attached to the window manager; dismiss uses it to know what
     * to remove.
     */
    private var binding: ViewShowHeadsetFloatBinding? = null
    /**
     * Address of the headset on the card; null when none is shown, so battery and state events
     * then match no device.
     */
    private var shownAddress: String? = null

    private val showObserver = Observer<Bundle> { bundle ->
        @Suppress("DEPRECATION")
        val device = bundle.getParcelable<BluetoothDevice>("device") ?: return@Observer
        // The device name picks the picture; a bundle with no device, or a name with no entry in
        // headsetFloatShowImage, shows nothing.
        val image = DeviceModel.headsetFloatShowImage[device.nameWithCheckPermission()] ?: return@Observer
        // The user setting and the overlay permission are both read at each event, so turning
        // either off stops new cards without restarting the service.
        if (Setting.showFloatingWindow && PermissionUtils.isGrantedDrawOverlays()) show(device, image)
    }

    private val batteryObserver = Observer<ClassicBluetooth> {
        // Negative readings are skipped, so the text stays blank after show until a value of 0 or
        // more arrives; e.g. 80 is shown as 80%.
        if (it.device.address == shownAddress && it.value >= 0) binding?.tvBattery?.text = "${it.value}%"
    }

    private val stateObserver = Observer<ClassicBluetooth> {
        // A state value of -1 for the shown headset closes the card; other values, or events for
        // other devices, leave it up.
        if (it.device.address == shownAddress && it.value == -1) dismiss()
    }

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onCreate() {
        super.onCreate()
        // observeForever ties these to no lifecycle, so they stay registered until the
        // removeObserver calls in onDestroy.
        LiveEventBus.get("SHOW_HEADSET_DIALOG", Bundle::class.java).observeForever(showObserver)
        LiveEventBus.get("CLASSIC_BLUETOOTH_BATTERY", ClassicBluetooth::class.java).observeForever(batteryObserver)
        LiveEventBus.get("CLASSIC_BLUETOOTH_STATE", ClassicBluetooth::class.java).observeForever(stateObserver)
    }

    private fun show(device: BluetoothDevice, image: Int) {
        // Any card already up is removed first, so a second headset replaces the first instead of
        // stacking windows.
        dismiss()
        val view = ViewShowHeadsetFloatBinding.inflate(LayoutInflater.from(this))
        view.imvContent.setImageResource(image)
        view.tvDialogTitle.text = device.nameWithCheckPermission()
        view.tvBattery.text = ""
        view.tvDialogOnlyEnter.setOnClickListener { dismiss() }
        // Full width, content height, at the bottom; not focusable, so key input still goes to the
        // app underneath. Before O the older phone window type is used, since
        // TYPE_APPLICATION_OVERLAY exists only from O.
        val params = WindowManager.LayoutParams(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.WRAP_CONTENT,
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
            else @Suppress("DEPRECATION") WindowManager.LayoutParams.TYPE_PHONE,
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
            PixelFormat.TRANSLUCENT
        ).apply { gravity = Gravity.BOTTOM }
        (getSystemService(WINDOW_SERVICE) as WindowManager).addView(view.root, params)
        // Set only after addView returns, so a throwing addView leaves no field pointing at an
        // unattached view.
        binding = view
        shownAddress = device.address
    }

    private fun dismiss() {
        // Removes only when a card is recorded, so a second call does nothing.
        binding?.let { (getSystemService(WINDOW_SERVICE) as WindowManager).removeView(it.root) }
        binding = null
        shownAddress = null
    }

    override fun onDestroy() {
        dismiss()
        LiveEventBus.get("SHOW_HEADSET_DIALOG", Bundle::class.java).removeObserver(showObserver)
        LiveEventBus.get("CLASSIC_BLUETOOTH_BATTERY", ClassicBluetooth::class.java).removeObserver(batteryObserver)
        LiveEventBus.get("CLASSIC_BLUETOOTH_STATE", ClassicBluetooth::class.java).removeObserver(stateObserver)
        super.onDestroy()
    }
}
