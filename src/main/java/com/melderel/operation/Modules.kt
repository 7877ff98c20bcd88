/*
 * Registers a Koin singleton that creates the operation RemoteService from the shared Retrofit
 * instance.
 */
package com.melderel.operation

import com.melderel.com.factory.net.Network
import com.melderel.operation.data.net.RemoteService
import org.koin.dsl.module

val operationModules = module {
    single { Network.retrofit.create(RemoteService::class.java) }
}
