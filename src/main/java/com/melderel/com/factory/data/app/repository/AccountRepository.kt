/*
 * Loads the stored account rows for the currently logged-in user asynchronously, and the
 * repository itself receives the resulting list.
 */
package com.melderel.com.factory.data.app.repository

import com.melderel.com.factory.data.BaseDbRepository
import com.melderel.com.factory.data.DbDataSource
import com.melderel.com.factory.model.db.AccountInfo
import com.melderel.com.factory.model.db.AccountInfo_Table
import com.melderel.com.factory.persistence.Account
import com.raizlabs.android.dbflow.sql.language.SQLite

/**
 * 专门的判断登录成功信息的Repository
 *
 */
class AccountRepository : BaseDbRepository<AccountInfo>(), DbDataSource<AccountInfo> {

    /**
     * Returns at once; the rows whose userId equals Account.getUserId() reach this class later
     * through its own result callback.
     */
    override fun loadDBData() {
        SQLite.select()
                .from(AccountInfo::class.java)
                .where(AccountInfo_Table.userId.eq(Account.getUserId()))
                .async()
                .queryListResultCallback(this)//监听
                .execute()
    }
}
