/*
 * Returns the viewModelStore of the owner held in the Lazy, resolving that owner on the first
 * call.
 */
package com.melderel.wearbuds.frags.device

import androidx.lifecycle.ViewModelStoreOwner

class MyDeviceFragmentStoreProducer(
    private val ownerDelegate: Lazy<ViewModelStoreOwner>,
) : kotlin.jvm.functions.Function0<androidx.lifecycle.ViewModelStore> {
    override fun invoke(): androidx.lifecycle.ViewModelStore = ownerDelegate.value.viewModelStore
}
