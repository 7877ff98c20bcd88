/*
 * Hands the ViewModelProvider a CurrentDataViewModel built around the day given at construction,
 * since that model takes its date as a constructor argument.
 */
package com.melderel.factory_band.presenter.current

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * Creates the CurrentDataViewModel of one day (yy-MM-dd).
 */
class CurrentDataFactory(private val date: String) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // isAssignableFrom lets through a request for CurrentDataViewModel or any of its
        // supertypes; any other class fails with IllegalArgumentException.
        if (!modelClass.isAssignableFrom(CurrentDataViewModel::class.java)) {
            throw IllegalArgumentException("Unknown ViewModel class")
        }
        @Suppress("UNCHECKED_CAST")
        return CurrentDataViewModel(date) as T
    }
}
