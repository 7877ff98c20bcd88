package com.melderel.iband.data

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringKey
import androidx.datastore.preferences.createDataStore
import com.blankj.utilcode.util.Utils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

/**
 * One store named "SaveData" for the whole process, created from the application context when this
 * file is first used.
 */
private val dataStore: DataStore<Preferences> = Utils.getApp().applicationContext.createDataStore(name = "SaveData")

fun String.putString(value: String) {
    // Fire-and-forget write on a new scope, so a getString right after this may still see the old
    // value.
    CoroutineScope(Dispatchers.Default).launch {
        dataStore.edit {
            // The receiver string is the key, so the same text reads back the same entry.
            it[stringKey(this@putString)] = value
        }
    }
}

// Blocks the calling thread until the stored value is read; missing keys give an empty string
fun String.getString(): String = runBlocking {
    return@runBlocking dataStore.data.map {
        it[stringKey(this@getString)] ?: ""
    }.first()
}
