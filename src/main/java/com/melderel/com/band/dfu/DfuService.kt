/*
 * Extends the Nordic DFU base service so its debug mode follows the app's debug flag and its
 * notification opens DfuNotificationActivity.
 */
package com.melderel.com.band.dfu

import android.app.Activity

import com.blankj.utilcode.util.AppUtils

import no.nordicsemi.android.dfu.DfuBaseService

class DfuService : DfuBaseService() {
    override fun isDebug(): Boolean {
        return AppUtils.isAppDebug()
    }

    override fun getNotificationTarget(): Class<out Activity> {
        return DfuNotificationActivity::class.java
    }

}
