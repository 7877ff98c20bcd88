/*
 * Adapts a ViewModelStoreOwner lambda to Function0, calling it again on each invoke without
 * caching the result.
 */
package com.melderel.wearbuds.frags.device

class MyDeviceFragmentOwnerWrapper(
    private val ownerProducer: () -> androidx.lifecycle.ViewModelStoreOwner,
) : kotlin.jvm.functions.Function0<androidx.lifecycle.ViewModelStoreOwner> {
    override fun invoke(): androidx.lifecycle.ViewModelStoreOwner = ownerProducer()
}
