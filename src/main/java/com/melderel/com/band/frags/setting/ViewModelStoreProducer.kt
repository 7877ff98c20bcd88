/*
 * Returns the view model store of a lazily resolved owner.
 */
package com.melderel.com.band.frags.setting

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreProducer(
    private val owner: Lazy<ViewModelStoreOwner>
) : () -> ViewModelStore {
    /**
     * The first call forces the Lazy, creating the owner if needed.
     */
    override fun invoke(): ViewModelStore = owner.value.viewModelStore
}
