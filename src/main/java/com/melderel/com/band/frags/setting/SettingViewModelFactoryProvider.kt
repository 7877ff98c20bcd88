/*
 * Supplies a new SettingFactory on each call, built from the app's address as read at that moment.
 */
package com.melderel.com.band.frags.setting

import androidx.lifecycle.ViewModelProvider
import com.melderel.com.factory.Factory

internal object SettingViewModelFactoryProvider : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory = SettingFactory(Factory.app().address)
}
