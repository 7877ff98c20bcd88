package com.melderel.com.common.ui.view

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.melderel.com.common.ui.theme.WearbudsTheme

/** The app bar's back icon was tapped. */
const val ACTION_BACK = 0

/** The app bar's action text was tapped. */
const val ACTION_CLICK = 1

/**
 * The screens' scaffold: MyAppBar above the content on the grey page colour. Its back icon and its
 * action text (shown only when given) are handed to navigation as ACTION_BACK and ACTION_CLICK.
 */
@Composable
fun ScaffoldW(
    modifier: Modifier = Modifier,
    title: String = "",
    actionText: String? = null,
    navigation: (Int) -> Unit = {},
    content: @Composable () -> Unit
) {
    Scaffold(
        modifier = modifier,
        topBar = {
            MyAppBar(title = title, navigationClick = {
                navigation(ACTION_BACK)
                true
            }, actions = {
                if (actionText != null) {
                    TextButtonW(onClick = { navigation(ACTION_CLICK) }) { Text(actionText) }
                }
            })
        },
        containerColor = WearbudsTheme.colors.backgroundGary
    ) { padding ->
        Box(Modifier.padding(padding)) { content() }
    }
}
