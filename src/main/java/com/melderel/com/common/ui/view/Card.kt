/*
 * Wraps the Material 3 Card so that every card in the screens uses the theme background as its
 * container colour, with a flat default elevation of 0 dp. Both overloads share this setup: one is
 * static, and the other takes onClick and an interaction source. Both put the content inside a
 * Box, which gives the caller a BoxScope for alignment.
 */
package com.melderel.com.common.ui.view

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.melderel.com.common.ui.theme.WearbudsTheme

/**
 * A card on the theme background; the content is laid out in a Box.
 */
@Composable
fun CardW(
    modifier: Modifier = Modifier,
    shape: Shape = MaterialTheme.shapes.large,
    elevation: Dp = 0.dp,
    content: @Composable BoxScope.() -> Unit
) {
    Card(
        modifier = modifier,
        shape = shape,
        colors = CardDefaults.cardColors(containerColor = WearbudsTheme.colors.background),
        elevation = CardDefaults.cardElevation(defaultElevation = elevation)
    ) {
        Box(content = content)
    }
}

/**
 * A clickable card on the theme background; the content is laid out in a Box.
 */
@Composable
fun CardW(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    shape: Shape = MaterialTheme.shapes.large,
    elevation: Dp = 0.dp,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    content: @Composable BoxScope.() -> Unit
) {
    // The default interaction source is remembered per call site, so press state survives
    // recomposition; a caller can pass its own to observe presses.
    Card(
        onClick = onClick,
        modifier = modifier,
        shape = shape,
        colors = CardDefaults.cardColors(containerColor = WearbudsTheme.colors.background),
        elevation = CardDefaults.cardElevation(defaultElevation = elevation),
        interactionSource = interactionSource
    ) {
        Box(content = content)
    }
}
