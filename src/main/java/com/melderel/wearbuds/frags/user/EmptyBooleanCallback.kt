/*
 * Shared no-op callback for updates whose success flag nobody reads.
 */
package com.melderel.wearbuds.frags.user

internal object EmptyBooleanCallback : Function1<Boolean, Unit> {
    override fun invoke(value: Boolean) {}
}
