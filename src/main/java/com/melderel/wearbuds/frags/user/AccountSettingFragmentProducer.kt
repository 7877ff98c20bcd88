/*
 * A producer that always returns the fragment it was built with.
 */
package com.melderel.wearbuds.frags.user

import androidx.fragment.app.Fragment

class AccountSettingFragmentProducer(private val fragment: Fragment) : () -> Fragment {
    override fun invoke(): Fragment {
        return fragment;
    }

}
