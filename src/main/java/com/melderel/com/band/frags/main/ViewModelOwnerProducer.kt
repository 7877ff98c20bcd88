/*
 * Delegates to the wrapped producer, calling it again on every invocation and keeping no result.
 */
package com.melderel.com.band.frags.main

import androidx.lifecycle.ViewModelStoreOwner

class ViewModelOwnerProducer(
        private val ownerProducer: () -> ViewModelStoreOwner
    ) : () -> ViewModelStoreOwner {
        override fun invoke(): ViewModelStoreOwner = ownerProducer()
    }
