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
        @Volatile private var db: W26DataDb? = null

        /**
         * The file's one database, shared by W26Request (which writes the alarms) and W26Response
         * (which reads them back). Any schema version change drops all steps and alarms, since no
         * migrations are given.
         */
        @Synchronized fun create(context: Context): W26DataDb = db ?: Room
            .databaseBuilder(context, W26DataDb::class.java, "W26DataDb.db")
            .fallbackToDestructiveMigration()
            .build().also { db = it }
    }
}
