package com.melderel.wearbuds.frags.user

/**
 * Result handler for the weight update; the outcome is ignored.
 */
object WeightUpdateResultCallback : (Boolean) -> Unit {
    override fun invoke(result: Boolean) {
    }

}
