/*
 * A string function whose empty body ignores its argument and returns Unit.
 */
package com.melderel.wearbuds.frags.device

object MyDeviceFragmentDeviceItemNoOpOne: Function1<String, Unit> {
    override fun invoke(it: String) {}
}
