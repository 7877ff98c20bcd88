package com.melderel.wearbuds.frags.user

/**
 * Result handler for the height update; the outcome is ignored.
 */
object AccountSettingUnitCallback5 : (Boolean) -> Unit {
    override fun invoke(result: Boolean) {
    }

}
