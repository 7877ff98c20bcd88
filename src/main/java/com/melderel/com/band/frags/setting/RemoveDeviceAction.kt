/*
 * A callable action that deletes the bound-device record keyed by the app's current address.
 */
package com.melderel.com.band.frags.setting

import com.melderel.com.factory.Factory
import com.melderel.com.factory.data.helper.DeviceHelper

// 解除绑定
internal object RemoveDeviceAction : () -> Unit {
    override fun invoke() {
        DeviceHelper.deleteBindDevice(Factory.app().address)
    }
}
