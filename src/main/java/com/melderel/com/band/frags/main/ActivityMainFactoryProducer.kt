/*
 * Builds the main screen's ViewModelProvider factory by passing the address from Factory.app()
 * into ActivityMainFactory.
 */
package com.melderel.com.band.frags.main

import androidx.lifecycle.ViewModelProvider

import com.melderel.com.factory.Factory
import com.melderel.factory_band.presenter.current.ActivityMainFactory

internal object ActivityMainFactoryProducer : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return ActivityMainFactory(Factory.app().address)
    }
}
