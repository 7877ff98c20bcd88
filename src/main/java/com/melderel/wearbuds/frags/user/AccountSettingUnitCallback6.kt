package com.melderel.wearbuds.frags.user

/**
 * Result handler for the country update; the outcome is ignored.
 */
object AccountSettingUnitCallback6 : (Boolean) -> Unit {
    override fun invoke(result: Boolean) {
    }

}
