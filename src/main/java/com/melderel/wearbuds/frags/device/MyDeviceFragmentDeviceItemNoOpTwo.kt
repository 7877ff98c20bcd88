/*
 * Another string function whose empty body ignores its argument entirely.
 */
package com.melderel.wearbuds.frags.device

object MyDeviceFragmentDeviceItemNoOpTwo : Function1<String, Unit> {
    override fun invoke(it: String) {}
}
