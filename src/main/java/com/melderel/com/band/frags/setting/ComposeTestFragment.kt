/*
 * Renders a test screen from two hand-written Compose layouts: a vertical stack and a two-slot
 * grid. InitView puts one text in MyColumn, a 20 dp gap, then three texts in a 100 dp wide MyRow.
 * Each layout first measures every child, then works out its own size from the measured children,
 * and then places them inside the layout block. The preview shows the same InitView inside
 * WearbudsTheme.
 */
package com.melderel.com.band.frags.setting

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.dp

import com.melderel.com.common.app.ComposeFragment
import com.melderel.com.common.ui.theme.WearbudsTheme

@Suppress("DEPRECATION")
class ComposeTestFragment: ComposeFragment() {

    @Composable
    override fun InitView() {
        Column(verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start) {
            MyColumn { Text("Our first line") }
            Spacer(Modifier.height(20.dp))
            MyRow (modifier = Modifier.width(100.dp)) {
                Text("Item 1")
                Text("Item 2")
                Text("Item 3")
            }
        }
    }

    @Composable
    private fun MyColumn(modifier: Modifier = Modifier, content: @Composable()()->Unit) {
        Layout(
            content = content,
            modifier = modifier,
            measurePolicy = object : MeasurePolicy {
                override fun MeasureScope.measure(
                    measurables: List<Measurable>,
                    constraints: Constraints
                ): MeasureResult {
                    val placeable = measurables.map { measurable ->
                        measurable.measure(constraints)
                    }
                    // The layout's width is that of the widest child, so children of 80 and 120 px
                    // give 120.
                    var width = placeable.first().width
                    for (it in placeable) {
                        if (width < it.width) {
                            width = it.width
                        }
                    }
                    // The height is the sum of all child heights, so nothing overlaps.
                    var height = 0
                    for (it in placeable) {
                        height += it.height
                    }

                    return layout(width, height) {
                        // yPosition moves down by each child's height: heights 30 and 40 put the
                        // children at y = 0 and y = 30.
                        var yPosition = 0
                        placeable.forEach {
                            it.place(0, yPosition)
                            yPosition += it.height
                        }
                    }
                }
            })
    }

    @Composable
    private fun MyRow(modifier: Modifier = Modifier, columns: Int = 2, content: @Composable()()->Unit) {
        // Keyed on columns, so the policy object is rebuilt only when the column count changes.
        val measurePolicy = remember(columns) {
            object : MeasurePolicy {
                override fun MeasureScope.measure(
                    measurables: List<Measurable>,
                    constraints: Constraints
                ): MeasureResult {
                    // Integer division drops the remainder, so 301 px across 2 columns gives every
                    // child exactly 150 px.
                    val itemWidth = constraints.maxWidth / columns
                    val itemConstraints = constraints.copy(minWidth = itemWidth, maxWidth = itemWidth)
                    val placeable = measurables.map { it.measure(itemConstraints) }


                    // Groups the children in twos, whatever columns is, and adds the tallest child
                    // of each group: three items give max(h1, h2) + h3.
                    val height = placeable
                        .chunked(2)
                        .fold(0) { acc, rowPlaceables ->
                            var rowHeight = rowPlaceables.first().height
                            rowPlaceables.drop(1).forEach {
                                if (rowHeight < it.height) {
                                    rowHeight = it.height
                                }
                            }
                            acc + rowHeight
                        }

                    return layout(constraints.maxWidth, height) {
                        // Holds the next free y offset for each column, which starts at 0.
                        val heights = MutableList(columns) { 0 }
                        // With the default of 2 columns, index % columns agrees with the odd/even
                        // test below: indices 0 and 2 go to x = 0, and index 1 goes to x =
                        // itemWidth. Index 2 therefore lands under index 0.
                        placeable.forEachIndexed { index, placeable ->
                            val column = index % columns

                            // every second item is shifted right by one item width
                            if ((index + 1) % 2 == 0) {
                                placeable.place(itemWidth, heights[column])
                            } else {
                                placeable.place(0, heights[column])
                            }
                            heights[column] += placeable.height
                        }
                    }
                }
            }
        }
        Layout(
            content = content,
            modifier = modifier,
            measurePolicy = measurePolicy)
    }

    /**
     * Renders InitView inside the app theme on a background for the design-time preview.
     */
    @Preview(showBackground = true)
    @Composable
    private fun ContentPreview() {
        WearbudsTheme {
            InitView()
        }
    }
}
