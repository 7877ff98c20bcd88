package com.melderel.com.band.frags.history

import androidx.lifecycle.ViewModelStoreOwner

/**
 * Resolves the ViewModel store owner through the given producer.
 */
class ViewModelOwnerProducer(
    private val ownerProducer: () -> ViewModelStoreOwner
) : () -> ViewModelStoreOwner {
    /**
     * Calls the producer on every invocation, with no caching.
     */
    override fun invoke(): ViewModelStoreOwner = ownerProducer()
}
