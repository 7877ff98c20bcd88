/*
 * Returns the fragment it was built with on every invocation.
 */
package com.melderel.com.band.frags.main

import androidx.fragment.app.Fragment

class ViewModelFragmentProducer(private val fragment: Fragment) : () -> Fragment {
    override fun invoke() = fragment
}
