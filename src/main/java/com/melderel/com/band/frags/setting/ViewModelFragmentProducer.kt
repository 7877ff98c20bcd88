/*
 * Returns the fragment it was built with, as a zero-argument producer.
 */
package com.melderel.com.band.frags.setting

import androidx.fragment.app.Fragment

class ViewModelFragmentProducer(private val fragment: Fragment) : () -> Fragment {
    override fun invoke(): Fragment = fragment
}
