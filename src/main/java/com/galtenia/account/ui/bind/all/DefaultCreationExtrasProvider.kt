/*
 * Supplies CreationExtras for view model creation, using the caller's producer when one is given
 * and otherwise the activity's default extras.
 */
package com.galtenia.account.ui.bind.all

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class DefaultCreationExtrasProvider(
    private val extrasProducer: (() -> CreationExtras)?,
    private val activity: ComponentActivity
) : Function0<CreationExtras> {

    override fun invoke(): CreationExtras {
        // The producer runs again on each invoke, so nothing is cached.
        return extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
    }
}
