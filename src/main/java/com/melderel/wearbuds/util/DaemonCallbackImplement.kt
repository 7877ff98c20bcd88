/*
 * Logs the daemon's start and stop callbacks at debug level under a fixed tag.
 */
package com.melderel.wearbuds.util

import com.blankj.utilcode.util.LogUtils
import com.drarivio.Daemon

class DaemonCallbackImplement : Daemon.DaemonCallback {
    override fun onStart() {
        LogUtils.d("DEOM", "onStart")
    }

    override fun onStop() {
        LogUtils.d("DEOM", "onStop")
    }

}
