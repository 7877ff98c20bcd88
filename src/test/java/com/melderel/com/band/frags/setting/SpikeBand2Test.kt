package com.melderel.com.band.frags.setting

import android.widget.CheckBox
import android.widget.TextView
import com.melderel.com.band.frags.WatchScreens
import com.melderel.com.common.DeviceModel
import com.melderel.com.common.app.Application
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SpikeBand2Test {
    fun dump(f: androidx.fragment.app.Fragment): String {
        val b = f.javaClass.getMethod("getBinding").invoke(f)
        return b.javaClass.fields.joinToString(" ") { fld ->
            val v = fld.get(b)
            when (v) { is CheckBox -> fld.name + "=" + v.isChecked; is TextView -> fld.name + "='" + v.text + "'"; else -> "" }
        }
    }
    fun run(model: DeviceModel.All, clx: Class<out androidx.fragment.app.Fragment>) {
        val watch = WatchScreens.connect(model)
        val f = WatchScreens.open(clx)
        val end = System.currentTimeMillis() + 1500
        WatchScreens.waitUntil("x") { System.currentTimeMillis() > end }
        println("SPIKE ${clx.simpleName} before: " + dump(f))
        try { (f.javaClass.getMethod("getBinding").invoke(f).let { it.javaClass.getField("cbTurnOnReminder").get(it) } as CheckBox).isChecked = true } catch (e: Exception) {}
        val before = watch.settings.keys.toSet()
        WatchScreens.save(f)
        val end2 = System.currentTimeMillis() + 2000
        WatchScreens.waitUntil("y") { System.currentTimeMillis() > end2 }
        println("SPIKE ${clx.simpleName} after: " + dump(f))
        println("SPIKE ${clx.simpleName} settings=" + watch.settings.mapValues { (it.value as? ByteArray)?.joinToString(",") ?: it.value } + " before=" + before)
        println("SPIKE ${clx.simpleName} received=" + watch.received.map { "%02X".format(it[0]) + (if (it.size>1) "%02X".format(it[1]) else "") })
    }
    @Test fun a() = run(DeviceModel.All.W20, BandSedentaryReminderFragment::class.java)
    @Test fun b() = run(DeviceModel.All.W20PRO, BandDrinkWaterFragment::class.java)
    @Test fun c() = run(DeviceModel.All.W20PRO, BandNotDisturbFragment::class.java)
    @Test fun d() = run(DeviceModel.All.W20PRO, BandTimerFragment::class.java)
    @Test fun e() = run(DeviceModel.All.W20PRO, BandSleepIntervalFragment::class.java)
    @Test fun f() = run(DeviceModel.All.W20, BandBrightScreenFragment::class.java)
    @Test fun g() = run(DeviceModel.All.W26, TemperatureAlertFragment::class.java)
    @Test fun h() = run(DeviceModel.All.W26, DisconnectAlertFragment::class.java)
    @Test fun i() = run(DeviceModel.All.W26, TimingHeartRateTestFragment::class.java)
    @Test fun j() = run(DeviceModel.All.W28, TimingBpTestFragment::class.java)
    @Test fun k() = run(DeviceModel.All.W26, BandBloodAlertFragment::class.java)
    @Test fun l() = run(DeviceModel.All.W26, BandDistanceUnitFragment::class.java)
    @Test fun m() = run(DeviceModel.All.W26, BandTimeAndDateFragment::class.java)
    @Test fun n() = run(DeviceModel.All.W20PRO, BandHeadsetSettingFragment::class.java)
    @Test fun o() = run(DeviceModel.All.W20, BandSearchWearbudsFragment::class.java)
    @Test fun p() = run(DeviceModel.All.W26, BandAlarmClockFragment::class.java)
}
