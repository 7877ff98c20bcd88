/*
 * Declares the entry points that hand model arrays to local storage: saving vouchers, bound
 * devices, splash entries and account info, and deleting bound devices.
 */
package com.melderel.com.factory.data.app

import com.melderel.com.factory.model.db.AccountInfo
import com.melderel.com.factory.model.db.BindDeviceInfo
import com.melderel.com.factory.model.db.SplashInfo
import com.melderel.com.factory.model.db.VoucherInfo

interface AppCenter {
    fun dispatch(voucherInfos: Array<VoucherInfo>?)
    fun dispatch(models: Array<BindDeviceInfo>?)
    fun delete(models: Array<BindDeviceInfo>?)
    fun dispatch(splashInfos: Array<SplashInfo>?)
    fun dispatch(vararg accountInfos: AccountInfo)
}
