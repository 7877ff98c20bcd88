/*
 * Adapts an untyped owner producer; the cast throws ClassCastException if the result is not a
 * ViewModelStoreOwner.
 */
package com.melderel.wearbuds.frags.user

import androidx.lifecycle.ViewModelStoreOwner

class AccountSettingOwnerProducer(private val ownerProducer: () -> Any) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner {
        return ownerProducer.invoke() as ViewModelStoreOwner;
    }

}
