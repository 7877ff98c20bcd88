/*
 * Declares the DBFlow database and the schema migrations that bring an older BindDeviceInfo table
 * up to the current version.
 */
package com.melderel.com.factory.model.db

import com.raizlabs.android.dbflow.annotation.Database
import com.raizlabs.android.dbflow.annotation.Migration
import com.raizlabs.android.dbflow.sql.SQLiteType
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration

@Database(name = AppDatabase.NAME, version = AppDatabase.VERSION)
class AppDatabase {
    companion object {
        const val NAME = "AppDatabase"
        /**
         * On upgrade, each migration whose version is above the installed database version and at
         * most this number runs.
         */
        const val VERSION = 3
    }

    /**
     * An upgrade from 2 to 3 adds only useTime, while a database still at version 1 also receives
     * the version 2 columns.
     */
    @Migration(version = 3, database = AppDatabase::class)
    class BindDeviceAddUseTime(table: Class<BindDeviceInfo>) : AlterTableMigration<BindDeviceInfo>(table) {
        override fun onPreMigrate() {
            addColumn(SQLiteType.INTEGER, "useTime")
        }
    }

    @Migration(version = 2, database = AppDatabase::class)
    class BindDeviceAddLamp(table: Class<BindDeviceInfo>) : AlterTableMigration<BindDeviceInfo>(table) {
        override fun onPreMigrate() {
            addColumn(SQLiteType.TEXT, "thingName")
            addColumn(SQLiteType.INTEGER, "isReachable")
            addColumn(SQLiteType.INTEGER, "brightnessLevel")
            addColumn(SQLiteType.INTEGER, "outletPowerState")
        }
    }
}
