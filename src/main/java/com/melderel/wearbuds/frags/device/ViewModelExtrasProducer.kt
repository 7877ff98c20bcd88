/*
 * Supplies CreationExtras for a view model request. The caller's producer is used when one is
 * given. Otherwise the lazily resolved owner's default extras are used if it has a default
 * factory, or empty extras if not.
 */
package com.melderel.wearbuds.frags.device

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class ViewModelExtrasProducer(private val extrasProducer: (() -> CreationExtras)?, private val owner: Lazy<ViewModelStoreOwner>) : () -> CreationExtras {
    override fun invoke(): CreationExtras
    {
        return extrasProducer?.invoke()
                ?: when (val owner = owner.value)
                {
                    is HasDefaultViewModelProviderFactory -> owner.defaultViewModelCreationExtras
                    else -> CreationExtras.Empty
                }
    }
}
