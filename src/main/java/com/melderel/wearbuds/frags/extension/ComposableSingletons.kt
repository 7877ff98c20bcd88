/*
 * Holds two composable lambdas that draw sample content: ExtensionContent with thirty-nine
 * generated rows, and one SimpleItem, all with empty callbacks.
 */
package com.melderel.wearbuds.frags.extension

import androidx.compose.runtime.Composable
import com.melderel.wearbuds.widget.view.SimpleItem

internal val extensionContentPreview: @Composable () -> Unit = {
    ExtensionContent(title = "产品列表", showList = (2..40).map { "Wearbuds $it" }, onBack = {}, onClickItem = {})
}

internal val simpleItemPreview: @Composable () -> Unit = {
    SimpleItem("Wearbuds", onClick = {})
}
