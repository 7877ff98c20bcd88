/*
 * Chooses a ViewModelProvider factory. It uses the lazily resolved owner's default factory when
 * the owner has one, and otherwise the fragment's default factory.
 */
package com.melderel.com.band.frags.main

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

import kotlin.Lazy

class ViewModelFactoryProducer(
        private val fragment: Fragment,
        private val ownerDelegate: Lazy<ViewModelStoreOwner>
    ) : () -> ViewModelProvider.Factory {
        override fun invoke(): ViewModelProvider.Factory {
            // Reading value resolves the Lazy on the first call, so the owner must be obtainable
            // when the factory is requested.
            val owner = ownerDelegate.value
            return if (owner is HasDefaultViewModelProviderFactory) {
                owner.defaultViewModelProviderFactory
            } else {
                fragment.defaultViewModelProviderFactory
            }
        }
    }
