package com.melderel.com.band.frags.main

/**
 * Heart history handler that ignores the value it receives.
 */
internal object BandActivityMainFragmentHeartHistory1 : (Int) -> Unit {
    override fun invoke(value: Int) {
    }
}
