/*
 * A custom Layout that measures each child at one column width and stacks it under the shortest
 * column so far. It then sizes itself to the tallest column.
 */
package com.melderel.com.common.ui.view

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Lays its children out in columns about itemWidth wide (at least one), each child going under
 * the currently shortest column.
 */
@Composable
fun StaggeredVerticalGrid(
    modifier: Modifier = Modifier,
    itemWidth: Dp = 160.dp,
    content: @Composable () -> Unit
) {
    Layout(content = content, modifier = modifier) { measurables, constraints ->
        val columns = (constraints.maxWidth / itemWidth.roundToPx()).coerceAtLeast(1)
        // Integer division drops the leftover pixels: a width of 1080 px with itemWidth at 440 px
        // gives 2 columns of 540 px each.
        val columnWidth = constraints.maxWidth / columns
        val itemConstraints = constraints.copy(minWidth = 0, maxWidth = columnWidth, minHeight = 0)
        val heights = IntArray(columns)
        // Each child goes to the shortest column, and ties go to the leftmost because minBy keeps
        // the first minimum.
        val placed = measurables.map { measurable ->
            val column = heights.indices.minBy { heights[it] }
            val placeable = measurable.measure(itemConstraints)
            val y = heights[column]
            heights[column] += placeable.height
            Triple(placeable, column * columnWidth, y)
        }
        val height = (heights.maxOrNull() ?: 0).coerceIn(constraints.minHeight, constraints.maxHeight)
        layout(constraints.maxWidth, height) {
            placed.forEach { (placeable, x, y) -> placeable.place(x, y) }
        }
    }
}
