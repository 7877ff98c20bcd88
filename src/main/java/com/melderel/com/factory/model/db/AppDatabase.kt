package com.melderel.com.factory.model.db

import com.raizlabs.android.dbflow.sql.SQLiteType
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration

class AppDatabase {

    /**
     * Adds the useTime column to the existing BindDeviceInfo table before the migration runs.
     */
    class BindDeviceAddUseTime(table: Class<BindDeviceInfo>) : AlterTableMigration<BindDeviceInfo>(table) {
        override fun onPreMigrate() {
            addColumn(SQLiteType.INTEGER, "useTime")
        }
    }

    /**
     * Adds the lamp fields to BindDeviceInfo; the column names must match the model's fields.
     */
    class BindDeviceAddLamp(table: Class<BindDeviceInfo>) : AlterTableMigration<BindDeviceInfo>(table) {
        override fun onPreMigrate() {
            addColumn(SQLiteType.TEXT, "thingName")
            addColumn(SQLiteType.INTEGER, "isReachable")
            addColumn(SQLiteType.INTEGER, "brightnessLevel")
            addColumn(SQLiteType.INTEGER, "outletPowerState")
        }
    }
}
