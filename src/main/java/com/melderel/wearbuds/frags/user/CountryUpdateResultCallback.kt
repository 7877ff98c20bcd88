/*
 * Completion callback passed with country updates; invoke takes the success flag and does nothing
 * with it.
 */
package com.melderel.wearbuds.frags.user

object CountryUpdateResultCallback : (Boolean) -> Unit {
    override fun invoke(result: Boolean) {
    }

}
