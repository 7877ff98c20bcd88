/*
 * Resolves CreationExtras in a fixed order. It uses the given extrasProducer when one is set.
 * Otherwise it forces the lazy owner and takes that owner's default extras if it implements
 * HasDefaultViewModelProviderFactory. If neither applies, it returns CreationExtras.Empty.
 */
package com.melderel.wearbuds.frags.device

import androidx.lifecycle.ViewModelStoreOwner

class MyDeviceFragmentExtrasProducer(
    private val extrasProducer: (() -> androidx.lifecycle.viewmodel.CreationExtras)?,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>,
) : kotlin.jvm.functions.Function0<androidx.lifecycle.viewmodel.CreationExtras> {
    override fun invoke(): androidx.lifecycle.viewmodel.CreationExtras = extrasProducer?.invoke()
        ?: (ownerDelegate.value as? androidx.lifecycle.HasDefaultViewModelProviderFactory)
            ?.defaultViewModelCreationExtras ?: androidx.lifecycle.viewmodel.CreationExtras.Empty
}
