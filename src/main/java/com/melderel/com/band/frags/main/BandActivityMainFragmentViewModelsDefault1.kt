package com.melderel.com.band.frags.main

import androidx.fragment.app.Fragment

/**
 * Owner producer that always returns the fragment it was given.
 */
class BandActivityMainFragmentViewModelsDefault1(private val thisViewModels: Fragment) : () -> Fragment {
    override fun invoke() = thisViewModels
}
