package com.melderel.com.band.dfu

import android.app.Activity
import android.os.Bundle
import com.melderel.com.band.frags.setting.BandUpdateFragment
import com.melderel.com.common.app.BaseActivity

/**
 * Opened when the DFU notification is tapped. While the app still runs, the update screen is the
 * top of its task and closing this activity shows it again; otherwise the update screen is opened.
 */
class DfuNotificationActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (isTaskRoot) {
            BaseActivity.show(this, BandUpdateFragment::class.java)
        }
        finish()
    }
}
