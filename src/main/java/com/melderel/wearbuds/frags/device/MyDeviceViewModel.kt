/*
 * Holds one Compose-observable flag, isDeleteMode, which starts false; assigning it recomposes
 * Compose code that reads it.
 */
package com.melderel.wearbuds.frags.device

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel

class MyDeviceViewModel : ViewModel() {
    var isDeleteMode by mutableStateOf(false)
}
