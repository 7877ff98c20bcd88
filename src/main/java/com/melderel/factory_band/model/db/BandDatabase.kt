package com.melderel.factory_band.model.db

import com.raizlabs.android.dbflow.sql.SQLiteType
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration

class BandDatabase {

    /**
     * Adds a TEXT column named json to the CurrentInfo table before migration runs.
     */
    class BindDeviceAddLamp(table: Class<CurrentInfo>) : AlterTableMigration<CurrentInfo>(table) {
        override fun onPreMigrate() {
            addColumn(SQLiteType.TEXT, "json")
        }
    }

    //增加一个字段的时候使用
    class CurrentInfoAddDate(table: Class<CurrentInfo>) : AlterTableMigration<CurrentInfo>(table) {
        /**
         * Each added column needs its own AlterTableMigration, as done here for date.
         */
        override fun onPreMigrate() {
            addColumn(SQLiteType.TEXT, "date")
        }
    }
}
