/*
 * Click handler that takes an Int, ignores it and does nothing.
 */
package com.melderel.com.band.frags.main

internal object HeartHistoryDefaultOnClick : (Int) -> Unit {
    override fun invoke(value: Int) {
    }
}
