/*
 * Returns the owner's ViewModelStore, resolving the lazy owner only when first invoked.
 */
package com.melderel.wearbuds.frags.user

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class AccountSettingStoreProducer(private val ownerDelegate: Lazy<ViewModelStoreOwner>) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return ownerDelegate.value.viewModelStore;
    }

}
