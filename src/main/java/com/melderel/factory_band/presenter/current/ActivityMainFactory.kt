package com.melderel.factory_band.presenter.current

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class ActivityMainFactory(private val mac: String) : ViewModelProvider.Factory {


    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Only ActivityMainViewModel or its supertypes can be produced.
        if (!modelClass.isAssignableFrom(ActivityMainViewModel::class.java)) {
            throw IllegalArgumentException("未知的ViewModel class")
        }
        val existModel = viewModels[mac]
        if (existModel != null) {
            @Suppress("UNCHECKED_CAST")
            return existModel as T
        }
        val viewModel = ActivityMainViewModel(mac)
        @Suppress("UNCHECKED_CAST")
        viewModels[mac] = viewModel
        return viewModel as T
    }

    /**
     * 每个mac只保留一个ViewModel
     */
    companion object {
        /**
         * This map is static and entries are never removed, so one instance per MAC is reused
         * across stores for the life of the process.
         */
        private val viewModels = mutableMapOf<String, ActivityMainViewModel>()
    }

}
