/*
 * Builds the account settings lazy list: one group row per item made from the view model's user
 * info, then the logout button, then a spacer.
 */
package com.melderel.wearbuds.frags.user

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal class AccountSettingLazyContent(
    private val fragment: AccountSettingFragment,
) : Function1<LazyListScope, Unit> {
    override fun invoke(accountSettingScope: LazyListScope) {
        // Recomputed from the current user info each time the list content is built.
        val itemShows = fragment.makeItemShow(fragment.viewModel.userInfo)
        accountSettingScope.items(
            count = itemShows.size,
            key = null,
            contentType = { _: Int -> null },
            itemContent = { index ->
                fragment.GroupItem(itemShows[index], fragment.itemClick)
            },
        )
        accountSettingScope.item { fragment.LogoutButton() }
        accountSettingScope.item {
            // The empty 60dp row leaves room below the logout button.
            Row(modifier = Modifier.height(60.dp), content = {})
        }
    }
}
