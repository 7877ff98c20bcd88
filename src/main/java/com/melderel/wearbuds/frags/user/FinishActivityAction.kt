/*
 * Closes the activity hosting the account settings fragment when invoked.
 */
package com.melderel.wearbuds.frags.user

internal class FinishActivityAction(
    private val fragment: AccountSettingFragment,
) : Function0<Unit> {
    override fun invoke() {
        fragment.requireActivity().finish()
    }
}
