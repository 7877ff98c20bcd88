/*
 * Queries the current user's bound devices asynchronously, newest useTime first, and returns the
 * rows through BaseDbRepository's list callback.
 */
package com.melderel.com.factory.data.app.repository

import com.melderel.com.factory.data.BaseDbRepository
import com.melderel.com.factory.data.DbDataSource
import com.melderel.com.factory.model.db.BindDeviceInfo
import com.melderel.com.factory.model.db.BindDeviceInfo_Table
import com.melderel.com.factory.persistence.Account
import com.raizlabs.android.dbflow.sql.language.SQLite

class BindDeviceRepository
    : BaseDbRepository<BindDeviceInfo>(), DbDataSource<BindDeviceInfo> {
    override fun loadDBData() {
        // The user id is read on every reload, and false makes the useTime order descending.
        SQLite.select().from(BindDeviceInfo::class.java)
            .where(BindDeviceInfo_Table.userId.eq(Account.getUserId()))
                .orderBy(BindDeviceInfo_Table.useTime,false)
            .async()
            .queryListResultCallback(this)
            .execute()
    }
}
