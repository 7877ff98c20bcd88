/*
 * Room database whose only table holds HistoryEntity rows; it is built under a fixed file name and
 * exposes its single DAO.
 */
package com.galtenia.litesdk.db

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase

@Database(entities = [HistoryEntity::class], version = 1, exportSchema = false)
abstract class WearbudsLDataDb : RoomDatabase() {
    companion object {
        /**
         * Each call builds a new instance over the same file.
         */
        fun create(context: Context): WearbudsLDataDb {
            // A schema version change without a migration drops stored history, so seen train
            // times start over.
            return Room.databaseBuilder(context, WearbudsLDataDb::class.java, "W20LDatabase.db")
                .fallbackToDestructiveMigration().build()
        }
    }

    abstract fun getDataDao(): WearbudsLDataDao
}
