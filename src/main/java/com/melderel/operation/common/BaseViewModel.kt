/*
 * Runs a subclass's suspend load in the view model's scope, once at construction and again on each
 * later update call, sending any thrown Exception to loadFailed.
 */
package com.melderel.operation.common

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

abstract class BaseViewModel: ViewModel() {
    var isRefreshing: Boolean by mutableStateOf(false)

    init {
        update()
    }

    fun update() {
        // A call made while a load is still running is dropped, not queued.
        if (isRefreshing) { return }
        isRefreshing = true

        viewModelScope.launch {
            try {
                loadData()
            } catch (e: Exception) {
                loadFailed(e)
            } finally {
                isRefreshing = false
            }
        }
    }

    abstract suspend fun loadData()
    abstract fun loadFailed(e: Exception)
}
