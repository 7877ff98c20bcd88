/*
 * Keeps the last MessageReminderInfo received from the default EventBus and shows its
 * do-not-disturb settings. Edits are made to that object in place and written back through
 * ZhiFeiHelper.setMessageRemind. start asks ZhiFeiHelper for the settings, and both actions do
 * nothing until a MessageReminderInfo has arrived.
 */
package com.melderel.factory_band.presenter.setting

import com.melderel.com.factory.presenter.BasePresenter
import com.melderel.factory_band.data.helper.device.ZhiFeiHelper
import com.melderel.zhifei.entities.MessageReminderInfo
import com.blankj.utilcode.util.ThreadUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.Locale

class BandMessageRemindPresenter(view: BandMessageRemindContract.View) :
    BasePresenter<BandMessageRemindContract.View>(view),
    BandMessageRemindContract.Presenter {

    init {
        EventBus.getDefault().register(this)
    }

    /**
     * Null until messageGet runs. Edits change this same object, so they carry over into later
     * sends.
     */
    private var saveInto: MessageReminderInfo? = null

    override fun start() {
        super.start()
        ZhiFeiHelper.getMessageRemind()
    }

    override fun updateNotDisturb(notDisturbOn: Boolean, startTime: String, endTime: String) {
        saveInto?.let {
            // The switch is stored as 1 for on and 0 for off, matching the check in messageGet.
            it.notDisturbSwitch = if (notDisturbOn) 1 else 0
            // Times must be two colon-separated integers, hours then minutes. For example, "22:30"
            // gives start[0]=22 and start[1]=30; any other form makes toInt or the indexing throw.
            val start = startTime.split(":").map { it.toInt() }
            val end = endTime.split(":").map { it.toInt() }
            it.notDisturbStartHour = start[0]
            it.notDisturbStartMin = start[1]
            it.notDisturbEndHour = end[0]
            it.notDisturbEndMin = end[1]
            ZhiFeiHelper.setMessageRemind(it)
        }
    }

    override fun openAllRemind() {
        saveInto?.let { ZhiFeiHelper.setMessageRemind(it) }
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun messageGet(info: MessageReminderInfo) {
        saveInto = info
        // Pads each part to two digits, so hour 7 and minute 5 give "07:05", the same form
        // updateNotDisturb parses back.
        val start =
            String.format(Locale.ENGLISH, "%02d:%02d", info.notDisturbStartHour, info.notDisturbStartMin)
        val end =
            String.format(Locale.ENGLISH, "%02d:%02d", info.notDisturbEndHour, info.notDisturbEndMin)

        ThreadUtils.runOnUiThread(Runnable { view?.notDisturbGet(info.notDisturbSwitch == 1, start, end) })
    }

    override fun destroy() {
        EventBus.getDefault().unregister(this)
        super.destroy()
    }

}
