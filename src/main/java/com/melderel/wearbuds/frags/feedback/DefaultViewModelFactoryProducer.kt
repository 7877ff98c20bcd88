/*
 * Wraps the activity's default ViewModel factory in a supplier that reads it each time it is
 * called.
 */
package com.melderel.wearbuds.frags.feedback

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

fun defaultViewModelFactoryProducer(activity: ComponentActivity): () -> ViewModelProvider.Factory {
    return { activity.defaultViewModelProviderFactory }
}
