/*
 * Composable body for one settings group that stacks its items in a full-width column with 1dp
 * gaps. Clicking an item passes that item's title and content to the given click handler. The
 * class exposes this content through the raw composer-taking function signature and forwards each
 * call to the stored lambda.
 */
package com.melderel.wearbuds.frags.user

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal class GroupItemContent(
    private val data: List<AccountSettingFragment.ItemShow>,
    private val fragment: AccountSettingFragment,
    private val itemClick: Function2<Int, String, Unit>,
) : Function3<ColumnScope, Composer, Int, Unit> {
    private val content: @Composable ColumnScope.() -> Unit = {
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(1.dp),
            horizontalAlignment = Alignment.Start,
            content = {
                data.forEach { item ->
                    fragment.Item(item) { itemClick(item.title, item.content) }
                }
            },
        )
    }

    // A compiled composable lambda takes the composer and change flags as extra arguments.
    @Suppress("UNCHECKED_CAST")
    override fun invoke(columnScope: ColumnScope, composer: Composer, changed: Int) {
        (content as Function3<ColumnScope, Composer, Int, Unit>).invoke(columnScope, composer, changed)
    }
}
