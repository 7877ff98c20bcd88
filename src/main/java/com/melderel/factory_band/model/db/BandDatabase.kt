/*
 * Declares a DBFlow database at version 3 whose migrations each add one TEXT column to the
 * CurrentInfo table, plus a list save() extension that passes models to DbHelper.save along with
 * this database class.
 */
package com.melderel.factory_band.model.db

import com.raizlabs.android.dbflow.annotation.Database
import com.raizlabs.android.dbflow.annotation.Migration
import com.raizlabs.android.dbflow.sql.SQLiteType
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration
import com.melderel.com.factory.data.helper.DbHelper
import com.blankj.utilcode.util.CollectionUtils
import com.raizlabs.android.dbflow.structure.BaseModel

@Database(name = BandDatabase.NAME, version = BandDatabase.VERSION)
class BandDatabase {
    companion object {
        const val NAME = "BandDatabase"
        const val VERSION = 3
    }

    @Migration(version = 2, database = BandDatabase::class)
    class BindDeviceAddLamp(table: Class<CurrentInfo>) : AlterTableMigration<CurrentInfo>(table) {
        override fun onPreMigrate() {
            // Runs on upgrade to version 2; existing rows get null in the new json column.
            addColumn(SQLiteType.TEXT, "json")
        }
    }

    //增加一个字段的时候使用
    @Migration(version = 3, database = BandDatabase::class)
    class CurrentInfoAddDate(table: Class<CurrentInfo>) : AlterTableMigration<CurrentInfo>(table) {
        override fun onPreMigrate() {
            addColumn(SQLiteType.TEXT, "date")
        }
    }
}

inline fun <reified Model : BaseModel> List<Model>.save() {
    // reified lets Model::class.java name the element type at the call site, and the spread
    // operator passes the list as varargs.
    DbHelper.save(BandDatabase::class.java, Model::class.java, *this.toTypedArray())
}
