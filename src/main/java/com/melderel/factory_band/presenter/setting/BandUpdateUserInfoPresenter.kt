/*
 * Holds the band UserInfo last received from the default EventBus, shows it as a BandUserInfoCard,
 * and reports it through BandHelper.updateDeviceUserInfo with the app's device address. Each
 * update method edits that held object in place and sends the whole object through
 * ZhiFeiHelper.setBandUserInfo, so earlier edits are included in later sends. Every update method
 * does nothing until userInfoGet has run, and destroy must be called to unregister from the
 * EventBus.
 */
package com.melderel.factory_band.presenter.setting

import com.melderel.com.factory.Factory
import com.melderel.com.factory.presenter.BasePresenter
import com.melderel.factory_band.data.helper.BandHelper
import com.melderel.factory_band.data.helper.device.ZhiFeiHelper
import com.melderel.factory_band.model.api.BandUserInfoModel
import com.melderel.factory_band.model.card.BandUserInfoCard
import com.melderel.zhifei.entities.UserInfo
import com.blankj.utilcode.util.ViewUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class BandUpdateUserInfoPresenter(view: BandUpdateUserInfoContract.View) :
    BasePresenter<BandUpdateUserInfoContract.View>(view),
    BandUpdateUserInfoContract.Presenter {

    init {
        EventBus.getDefault().register(this)
    }

    private var saveUserInfo: UserInfo? = null

    override fun start() {
        super.start()
        ZhiFeiHelper.getBandUserInfo()
    }

    override fun updateSportTarget(open: Boolean, target: Int) {
        saveUserInfo?.let {
            it.targetValue = target
            // targetType is 1 when the target is on and 0 when it is off.
            it.targetType = if (open) 1 else 0
            ZhiFeiHelper.setBandUserInfo(it)
        }
    }

    override fun updateSleepPreference(
        sleepStartHour: Int,
        sleepStartMin: Int,
        sleepEndHour: Int,
        sleepEndMin: Int
    ) {
        saveUserInfo?.let {
            it.sleepStartHour = sleepStartHour
            it.sleepStartMin = sleepStartMin
            it.sleepEndHour = sleepEndHour
            it.sleepEndMin = sleepEndMin
            ZhiFeiHelper.setBandUserInfo(it)
        }
    }

    override fun updateUtil(distanceUnit: Int, weightUnit: Int, temperatureUnit: Int) {
        saveUserInfo?.let {
            // -1 means keep the current value. For example, updateUtil(1, -1, -1) changes only
            // disUnit before sending.
            if (distanceUnit!=-1){
                it.disUnit=distanceUnit
            }
            if (weightUnit!=-1){
                it.weightUnit=weightUnit
            }
            if (temperatureUnit!=-1){
                it.tempUnit=temperatureUnit
            }
            ZhiFeiHelper.setBandUserInfo(it)
        }
    }

    override fun updateTime(timeSystem: Int) {
        saveUserInfo?.let {
            it.timeUnit=timeSystem
            ZhiFeiHelper.setBandUserInfo(it)
        }
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun userInfoGet(userInfo: UserInfo) {
        saveUserInfo = userInfo
        // The view update is posted to the UI thread, while the device update stays on the
        // EventBus background thread.
        ViewUtils.runOnUiThread(Runnable { view?.notifyUpdate(BandUserInfoCard(userInfo)) })
        BandHelper.updateDeviceUserInfo(BandUserInfoModel(userInfo, Factory.app().address))
    }

    override fun destroy() {
        EventBus.getDefault().unregister(this)
        super.destroy()
    }
}
