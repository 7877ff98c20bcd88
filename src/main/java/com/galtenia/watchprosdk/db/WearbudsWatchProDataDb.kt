/*
 * Room database whose only table holds HistoryProgress rows, reached through dataDao. Each call to
 * create builds a new instance.
 */
package com.galtenia.watchprosdk.db

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase

@Database(
    entities = [
        HistoryProgress::class
    ],
    version = 1,
    exportSchema = false
)
abstract class WearbudsWatchProDataDb : RoomDatabase() {
    abstract val dataDao: WearbudsWatchProDataDao

    companion object {
        fun create(context: Context): WearbudsWatchProDataDb {
            // A schema version change with no migration drops and recreates the tables, losing
            // stored progress. allowMainThreadQueries lets the DAO's blocking calls run on the UI
            // thread.
            return Room.databaseBuilder(context, WearbudsWatchProDataDb::class.java, "W28Database.db")
                .fallbackToDestructiveMigration()
                .allowMainThreadQueries()
                .build()
        }
    }
}
