/*
 * Returns, on every call, the same fragment it was constructed with.
 */
package com.melderel.wearbuds.frags.device

import androidx.fragment.app.Fragment

class MyDeviceFragmentOwnerProducer(
    private val fragment: Fragment,
) : kotlin.jvm.functions.Function0<androidx.fragment.app.Fragment> {
    override fun invoke(): androidx.fragment.app.Fragment = fragment
}
