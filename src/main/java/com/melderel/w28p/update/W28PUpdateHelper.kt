/*
 * Wraps a CustomizedGattOtaManager: setup creates and initializes it and passes its update
 * callback out, then setDfuConfig starts an OTA of a file on a device address.
 */
package com.melderel.w28p.update

import android.content.Context
import com.galtenia.litesdk.update.CustomizedGattOtaManager

class W28PUpdateHelper {

    private var updateHelper: CustomizedGattOtaManager? = null

    fun setup(context: Context,  callback: (CustomizedGattOtaManager.UpdateCallback) -> Unit) {
        updateHelper = CustomizedGattOtaManager(context)
        updateHelper!!.initialize(context) {
                callback.invoke(this)
        }
    }

    fun setDfuConfig(address: String, filePath: String): Boolean {
        // Does nothing if setup has not run yet.
        updateHelper?.deviceOta(address, filePath)
        return true
    }

    fun startUpdate() {

    }
}
