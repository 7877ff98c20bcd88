/*
 * Picks a ViewModelProvider.Factory exactly as MyDeviceFragmentFactoryProducerA does: the lazily
 * resolved owner's default factory when available, or else the fragment's.
 */
package com.melderel.wearbuds.frags.device

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner

class MyDeviceFragmentFactoryProducerB(
    private val fragment: Fragment,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>,
) : kotlin.jvm.functions.Function0<androidx.lifecycle.ViewModelProvider.Factory> {
    override fun invoke(): androidx.lifecycle.ViewModelProvider.Factory {
        val flowScopedOwner = ownerDelegate.value
        // If the owner is a plain ViewModelStoreOwner without a default factory, the as? cast
        // yields null and the elvis falls through to the fragment's factory.
        return (flowScopedOwner as? androidx.lifecycle.HasDefaultViewModelProviderFactory)
            ?.defaultViewModelProviderFactory ?: fragment.defaultViewModelProviderFactory
    }
}
