/*
 * Handles a permission request result. A grant triggers a locale update through Factory, and a
 * denial shows a short failure toast.
 */
package com.melderel.com.band.frags.setting

import com.melderel.com.band.R
import com.melderel.com.factory.Factory
import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.ToastUtils

// 权限请求结果
class WeatherPermissionCallback : PermissionUtils.FullCallback {
    override fun onGranted(permissionsGranted: MutableList<String>) {
        // The granted list is not inspected.
        Factory.updateLocale()
    }

    override fun onDenied(
        permissionsDeniedForever: MutableList<String>,
        permissionsDenied: MutableList<String>
    ) {
        // Permanent and ordinary denials get the same toast, and neither list is inspected.
        ToastUtils.showShort(R.string.failed)
    }
}
