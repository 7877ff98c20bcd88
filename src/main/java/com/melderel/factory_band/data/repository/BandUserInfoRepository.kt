/*
 * Loads every device user info row stored for the current account, with no device filter and no
 * ordering. The async query passes its list back to this repository as the callback.
 */
package com.melderel.factory_band.data.repository

import com.melderel.com.factory.data.BaseDbRepository
import com.melderel.com.factory.data.DbDataSource
import com.melderel.com.factory.persistence.Account
import com.melderel.factory_band.model.db.DeviceUserInfo
import com.melderel.factory_band.model.db.DeviceUserInfo_Table
import com.raizlabs.android.dbflow.sql.language.SQLite

/**
 * 设备信息获取
 */
class BandUserInfoRepository : BaseDbRepository<DeviceUserInfo>(),
    DbDataSource<DeviceUserInfo> {


    override fun loadDBData() {
        SQLite.select().from(DeviceUserInfo::class.java)
            .where(
                DeviceUserInfo_Table.userId.eq(Account.getUserId())
            ).async()
            .queryListResultCallback(this).execute()
    }
}
