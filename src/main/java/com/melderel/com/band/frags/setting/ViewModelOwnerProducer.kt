/*
 * Delegates each call to the wrapped owner producer and returns whatever it gives on that call.
 */
package com.melderel.com.band.frags.setting

import androidx.lifecycle.ViewModelStoreOwner

class ViewModelOwnerProducer(
    private val ownerProducer: () -> ViewModelStoreOwner
) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner = ownerProducer()
}
