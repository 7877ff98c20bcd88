/*
 * Room database holding step history and alarms. With fallbackToDestructiveMigration, a schema
 * version change with no migration drops and recreates both tables, losing stored alarms and step
 * history not yet uploaded.
 */
package com.melderel.iband.db

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase

@Database(
    entities = [StepHistoryEntity::class, AlarmEntity::class],
    version = 14,
    exportSchema = false
)
internal abstract class W26DataDb : RoomDatabase() {
    abstract val stepHistory: W26DataDao

    companion object {
        fun create(context: Context): W26DataDb = Room
            .databaseBuilder(context, W26DataDb::class.java, "W26DataDb.db")
            .fallbackToDestructiveMigration()
            .build()
    }
}
