/*
 * Logs the user out through the fragment's view model when invoked.
 */
package com.melderel.wearbuds.frags.user

internal class LogoutAction(
    private val fragment: AccountSettingFragment,
) : Function0<Unit> {
    override fun invoke() {
        fragment.viewModel.logout()
    }
}
