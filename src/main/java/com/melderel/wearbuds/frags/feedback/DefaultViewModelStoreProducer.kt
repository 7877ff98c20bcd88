/*
 * Wraps the activity's ViewModelStore in a supplier that reads it each time it is called.
 */
package com.melderel.wearbuds.frags.feedback

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

fun defaultViewModelStoreProducer(activity: ComponentActivity): () -> ViewModelStore {
    return { activity.viewModelStore }
}
