package com.melderel.wearbuds.frags.extension

import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.tooling.preview.Preview
import com.melderel.com.common.ui.theme.WearbudsTheme
import com.melderel.com.common.ui.view.MyAppBar
import com.melderel.wearbuds.widget.view.SimpleItem

@Composable
fun ExtensionContent(
    title: String,
    showItems: List<String>,
    returnClick: () -> Unit,
    itemClick: (item: String) -> Unit
) {
    Scaffold(
        topBar = {
            MyAppBar(title = title, onBackClick = remember(returnClick) {
                {
                    returnClick()
                    // Returns true to tell the app bar the back press was handled.
                    true
                }
            })
        },
    ) { _ ->
        LazyColumn {
            // Each row passes its own string to itemClick.
            items(showItems) {
                SimpleItem(title = it, onClick = itemClick)
            }
        }
    }
}


@Preview
@Composable
private fun ExtensionContentPreview() {
    WearbudsTheme {
        ExtensionContent(title = "手机拓展", listOf("可以实现音频和耳机消息互传"), {}) { }
    }
}

@Preview
@Composable
private fun ItemPreview() {
    WearbudsTheme {
        SimpleItem(title = "可以实现音频和耳机消息互传") {}
    }
}
