/*
 * Ties session and location handling to the view's lifecycle. Construction registers two
 * LiveEventBus observers on the view, which must be an AppCompatActivity or the cast fails. If
 * fine location is granted, it also starts location updates whose latest fix is saved in Setting.
 * A NO_LOGIN event for a logged-in user clears the stored session, disconnects Bluetooth, deletes
 * that user's bound-device rows and then tells the view. destroy stops location updates under the
 * same permission check before the base cleanup.
 */
package com.melderel.com.factory.presenter.app.main

import android.Manifest
import android.content.pm.PackageManager
import android.location.Location
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.lifecycle.LifecycleOwner
import com.melderel.com.factory.Factory
import com.melderel.com.factory.model.db.BindDeviceInfo
import com.melderel.com.factory.model.db.BindDeviceInfo_Table
import com.melderel.com.factory.persistence.Account
import com.melderel.com.factory.persistence.Setting
import com.melderel.com.factory.presenter.BasePresenter
import com.blankj.utilcode.util.LocationUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.Utils
import com.blankj.utilcode.util.ViewUtils
import com.jeremyliao.liveeventbus.LiveEventBus
import com.raizlabs.android.dbflow.sql.language.SQLite

class AppPresenter(view: AppContract.View) : BasePresenter<AppContract.View>(view), AppContract.Presenter {

    init {
        initBus()
        updateLocation()
    }

    /**
     * 初始化LiveEventBus
     */
    private fun initBus() {
        // The observer is bound to the view as lifecycle owner and ignores the event payload; the
        // view callback is posted to the UI thread.
        LiveEventBus.get("BACK_TO_HOME_PAGE", Any::class.java).observe(getView() as AppCompatActivity) {
            ViewUtils.runOnUiThread {
                view.showHome()
            }
        }

        // Acts only when a non-blank token is stored, so once the token is cleared, later NO_LOGIN
        // events do nothing.
        LiveEventBus.get("NO_LOGIN", Any::class.java).observe(getView() as LifecycleOwner) {
            // 判断当前用户是否登录
            if (!StringUtils.isTrimEmpty(Account.getLoginToken())) {
                // token的退出
                Account.setLoginToken("")
                Account.setLoginDate(0)
                // 给没有登录做标准化处理
                if (!Setting.rememberNeedConnectMac.isNullOrEmpty()) {
                    Setting.rememberNeedConnectMac = ""
                }
                Factory.bluetoothManager.disconnect()

                // 清除用户绑定的记录
                SQLite.delete().from(BindDeviceInfo::class.java)
                        .where(BindDeviceInfo_Table.userId.eq(Account.getUserId())).query()

                ViewUtils.runOnUiThread {
                    view.noLogin()
                }
            }
        }
    }


    /**
     * 更新位置信息
     */
    private fun updateLocation() {
        if (ActivityCompat.checkSelfPermission(Utils.getApp(), Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED) {
            // The two numbers are the minimum time in milliseconds and minimum distance between
            // updates, as LocationUtils takes them.
            LocationUtils.register(10000, 1000, object : LocationUtils.OnLocationChangeListener {
                override fun onLocationChanged(location: Location?) {
                    LogUtils.d("获取到了位置onLocationChanged", "latitude = ${location?.latitude} , longitude = ${location?.longitude}")
                    // Stored longitude first, so longitude 116.4 and latitude 39.9 give
                    // "116.4,39.9"; a null location leaves the saved value untouched.
                    location?.let { Setting.lastFindLocation = "${it.longitude},${it.latitude}" }
                }

                override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) {
                }

                override fun getLastKnownLocation(location: Location?) {
                }
            })
        }
    }

    override fun destroy() {
        if (ActivityCompat.checkSelfPermission(Utils.getApp(), Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED) {
            // Unregisters only under the same permission check that guarded registration.
            LocationUtils.unregister()
        }
        super.destroy()
    }
}
