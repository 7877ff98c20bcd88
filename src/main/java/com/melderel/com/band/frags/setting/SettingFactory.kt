/*
 * Supplies one BandSettingViewModel per mac string, so every factory built with the same mac hands
 * back the same instance.
 */
package com.melderel.com.band.frags.setting

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class SettingFactory(private val mac: String):ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(BandSettingViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            if (viewModels[mac] != null) {
                return viewModels[mac] as T
            }
            // The cache sits in the companion, so entries outlive any single factory or screen,
            // and the shown code never removes them.
            return BandSettingViewModel().also { viewModels[mac] = it }  as T
        }
        throw IllegalArgumentException("未知的ViewModel class")
    }

    companion object{
        private val viewModels = mutableMapOf<String,BandSettingViewModel>()
    }
}
