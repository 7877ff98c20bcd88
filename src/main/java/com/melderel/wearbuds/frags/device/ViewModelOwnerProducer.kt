/*
 * Wraps a ViewModelStoreOwner supplier as a function object that forwards each call to it.
 */
package com.melderel.wearbuds.frags.device

import androidx.lifecycle.ViewModelStoreOwner

class ViewModelOwnerProducer(private val ownerProducer: () -> ViewModelStoreOwner) : () -> ViewModelStoreOwner{
    override fun invoke(): ViewModelStoreOwner {
        return ownerProducer()
    }
}
