/*
 * Registers Koin singletons for the band feature: a BandRemoteService built from the shared
 * Retrofit instance, and a Room database created with the Android context.
 */
package com.melderel.factory_band

import com.melderel.com.factory.net.Network
import com.melderel.factory_band.model.room.BandRoomDb
import com.melderel.factory_band.net.BandRemoteService
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

val bandFactoryModule = module {
    single { Network.retrofit.create(BandRemoteService::class.java) }
    single { BandRoomDb.create(androidContext()) }
}
