/*
 * Builds a lazy CreationExtras supplier that prefers the caller's producer and falls back to the
 * activity's default extras.
 */
package com.melderel.wearbuds.frags.feedback

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

fun defaultViewModelExtrasProducer(
    extrasProducer: (() -> CreationExtras)?,
    activity: ComponentActivity
): () -> CreationExtras {
    return { extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras }
}
