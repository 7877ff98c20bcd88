/*
 * Implements AppCenter by wrapping each call in a Runnable on one single-thread executor, so
 * database writes run off the caller's thread in submission order. Each handler filters entries on
 * required string fields before calling DbHelper to save into or delete from AppDatabase. Null or
 * empty input is mostly ignored, but an empty bound-device array clears every stored device.
 */
package com.melderel.com.factory.data.app

import android.text.TextUtils
import com.melderel.com.factory.data.helper.DbHelper
import com.melderel.com.factory.model.db.AccountInfo
import com.melderel.com.factory.model.db.AppDatabase
import com.melderel.com.factory.model.db.BindDeviceInfo
import com.melderel.com.factory.model.db.SplashInfo
import com.melderel.com.factory.model.db.VoucherInfo
import com.blankj.utilcode.util.CollectionUtils
import com.raizlabs.android.dbflow.sql.language.SQLite
import java.util.ArrayList
import java.util.concurrent.Executor
import java.util.concurrent.Executors

object AppDispatcher : AppCenter {

    /**
     * One worker thread means a save followed by a delete is applied in that order.
     */
    private val executor: Executor = Executors.newSingleThreadExecutor()

    override fun dispatch(voucherInfos: Array<VoucherInfo>?) {
        if (voucherInfos == null) return
        executor.execute(VoucherHandler(voucherInfos))
    }

    override fun dispatch(models: Array<BindDeviceInfo>?) {
        // The query for all stored devices runs synchronously on the calling thread, not on the
        // executor; only the following delete is queued.
        if (models == null || models.isNullOrEmpty()) {
            val list =  SQLite.select().from(BindDeviceInfo::class.java).queryList()
            if (list.size > 0){
                delete(list.toTypedArray())
            }
        }else{
            executor.execute(DeviceHandler(models))
        }
    }

    override fun delete(models: Array<BindDeviceInfo>?) {
        if (models == null || models.isNullOrEmpty()) return
        executor.execute(DeviceDeleteHandler(models))
    }

    override fun dispatch(splashInfos: Array<SplashInfo>?) {
        if (splashInfos == null || splashInfos.isNullOrEmpty()) return
        executor.execute(SplashAdHandler(splashInfos))
    }

    /**
     * The signed-in user's account info, kept in AppDatabase (read by AccountRepository).
     */
    override fun dispatch(vararg accountInfos: AccountInfo) {
        if (accountInfos.isEmpty()) return
        executor.execute { DbHelper.save(AppDatabase::class.java, AccountInfo::class.java, *accountInfos) }
    }

    private class VoucherHandler(private val infoList: Array<VoucherInfo>) : Runnable {
        override fun run() {
            val list = ArrayList<VoucherInfo>()
            // One entry with an empty protuctSku ends the whole run and nothing is saved, e.g.
            // [ok, empty, ok] saves none.
            for (value in infoList) {
                if (!TextUtils.isEmpty(value.protuctSku)){
                    list.add(value)
                }else{
                    return
                }
            }
            DbHelper.save(AppDatabase::class.java, VoucherInfo::class.java, *list.toTypedArray())
        }
    }

    private class DeviceHandler(private val models: Array<BindDeviceInfo>) : Runnable {
        override fun run() {
            val list = ArrayList<BindDeviceInfo>()
            models.forEach {
                // Entries lacking a mac or a name are skipped one by one; the rest are still
                // saved.
                if (!TextUtils.isEmpty(it.deviceMac) && !TextUtils.isEmpty(it.deviceName)){
                    list.add(it)
                }
            }
            DbHelper.save(AppDatabase::class.java, BindDeviceInfo::class.java, *list.toTypedArray())
        }
    }

    private class DeviceDeleteHandler(private val models: Array<BindDeviceInfo>) : Runnable {
        override fun run() {
            val list = ArrayList<BindDeviceInfo>()
            models.forEach {
                // The same filter as saving, so stored rows lacking a mac or a name are never
                // deleted here.
                if (!TextUtils.isEmpty(it.deviceMac) && !TextUtils.isEmpty(it.deviceName)){
                    list.add(it)
                }
            }
            DbHelper.delete(AppDatabase::class.java, BindDeviceInfo::class.java, *list.toTypedArray())
        }
    }

    private class SplashAdHandler(private val splashInfos: Array<SplashInfo>) : Runnable {
        override fun run() {
            val list = ArrayList<SplashInfo>()
            splashInfos.forEach {
                // Entries with a null or empty fileName are skipped; the others are saved.
                if (!it.fileName.isNullOrEmpty()){
                    list.add(it)
                }
            }
            DbHelper.save(AppDatabase::class.java, SplashInfo::class.java, *list.toTypedArray())
        }
    }

}
