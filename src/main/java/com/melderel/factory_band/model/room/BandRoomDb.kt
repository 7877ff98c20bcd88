/*
 * Defines the Room database that holds the temperature, blood-oxygen and blood-pressure history
 * tables, and hands out one shared instance through create so callers can reach bandDao. The
 * schema is at version 1 with export off, and a version mismatch drops and recreates the tables
 * instead of migrating them.
 */
package com.melderel.factory_band.model.room

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import com.melderel.factory_band.model.db.BOHistoryEntity
import com.melderel.factory_band.model.db.BPHistoryEntity
import com.melderel.factory_band.model.db.TempHistoryEntity

/**
 *设备数据BandRoomDb
 */

@Database(
    entities =
    [TempHistoryEntity::class, BOHistoryEntity::class, BPHistoryEntity::class],
    version = 1, exportSchema = false
)
@TypeConverters
abstract class BandRoomDb : RoomDatabase() {
    abstract val bandDao: BandDao

    companion object {

        /**
         * Single cached instance; create is synchronized so only one instance is built.
         */
        private var db: BandRoomDb? = null

        @Synchronized
        fun create(context: Context): BandRoomDb {
            // 得到数据库的构造器
            val build = Room
                .databaseBuilder(
                    context,
                    BandRoomDb::class.java,
                    "BandRoomDb.db"
                )
            // A builder is made on every call but only built the first time, so later calls ignore
            // the context passed in and return the cached instance.
            if (db == null) {
                // create database instance
                db = build
                    .fallbackToDestructiveMigration()
                    .build()
            }
            return db!!
        }
    }
}
