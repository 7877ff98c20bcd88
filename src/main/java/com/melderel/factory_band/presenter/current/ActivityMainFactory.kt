package com.melderel.factory_band.presenter.current

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.isActive

class ActivityMainFactory(private val mac: String) : ViewModelProvider.Factory {


    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Only ActivityMainViewModel or its supertypes can be produced.
        if (!modelClass.isAssignableFrom(ActivityMainViewModel::class.java)) {
            throw IllegalArgumentException("未知的ViewModel class")
        }
        val existModel = viewModels[mac]
        // A model whose screen has ended is cleared, its scope with it: that one is replaced.
        if (existModel != null && existModel.viewModelScope.isActive) {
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
         * This map is static, so one instance per MAC is reused across stores while it is not
         * cleared.
         */
        private val viewModels = mutableMapOf<String, ActivityMainViewModel>()
    }

}
