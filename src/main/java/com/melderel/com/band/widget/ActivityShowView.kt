/*
 * Draws three concentric progress rings on one Canvas for steps, calories and distance, each with
 * a gap centred at the bottom. Each value is clamped to its goal and turned into a sweep angle.
 * The sweep is optionally animated, then drawn as a faint full-length track with the progress arc
 * on top. A small icon marks the bottom gap of each ring, or a coloured dot in simple mode. The
 * inner rings are placed with inset, which shrinks the drawing area, so the same geometry code is
 * repeated for every ring.
 */
package com.melderel.com.band.widget

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.PointMode
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.drawscope.inset
import androidx.compose.ui.res.imageResource
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize

import com.melderel.com.common.ui.theme.WearbudsTheme

/**
 * isSimple swaps the three icons for plain dots; showAnimator chooses between animated and
 * immediate sweep angles.
 */
@Composable
fun ActivityDataShow(
    modifier: Modifier = Modifier,
    isSimple: Boolean = false,
    showAnimator: Boolean = true,
    stepGoal: Int,
    step: Int,
    kcalGoal: Int,
    kcal: Int,
    disGoal: Float,
    dis: Float
) {
    // Progress colour of the outer ring, taken from the theme; the middle and inner rings use
    // fixed colours.
    val color = WearbudsTheme.colors.primary
    // The track colours carry a low alpha byte, so the full-length tracks show faintly beneath the
    // opaque progress arcs.
    val mainLineColor = Color(0x2600C9AE)
    val mainColor = Color(0xFF00ABFB)
    val otherLineColor = Color(0x26FBAC2D)
    val otherColor = Color(0xFFFBAC2D)
    val otherColorY = Color(0x2600ABFB)

    // Compose measures angles clockwise from 3 o'clock, so 90° is the bottom; starting at 90 plus
    // half the gap centres the gap there, e.g. 105° plus a 330° sweep ends at 75°, leaving
    // 75°..105° open.
    val mainRotateAngle = 30.0f / 2 + 90f
    val otherRotateAngle = 48.0f / 2 + 90f
    val othersRotateAngle = (360 - 260.0f) / 2 + 90f

    // Clamping keeps the sweep within its track; e.g. 5000 steps of 10000 gives 165°, and 400 kcal
    // of a 200 goal clamps to the full 312°; coerceIn throws on a negative goal because the range
    // would be empty.
    val mainAngle = (step.coerceIn(0, stepGoal).toFloat() / stepGoal) * 330f
    val otherAngle = (kcal.coerceIn(0, kcalGoal).toFloat() / kcalGoal) * 312f
    val othersAngle = (dis.coerceIn(0f, disGoal) / disGoal) * 260f

    val listAngle =
        listOf(mainAngle, otherAngle, othersAngle)

    // animateFloatAsState may be called inside map because map is inline; each call starts at its
    // target value and later eases over 500 ms toward new targets.
    var angleList = if (showAnimator)  {
        listAngle.map { angle ->
            animateFloatAsState(angle, tween(500)).value
        }
    } else listAngle
    // Order follows listAngle: steps, calories, distance.
    val mainSweepAngle = angleList[0]
    val otherSweepAngle = angleList[1]
    val othersSweepAngle = angleList[2]
    // 加载图标
    val footIcon = ImageBitmap.imageResource(com.melderel.com.band.R.drawable.home_ic_foot)
    val kcalIcon = ImageBitmap.imageResource(com.melderel.com.band.R.drawable.home_ic_fire)
    val disIcon = ImageBitmap.imageResource(com.melderel.com.band.R.drawable.home_ic_juli)
    Canvas(
        modifier = modifier
    ) {

        // Every ring uses this one width, computed before any inset; e.g. a 200 px side gives 16
        // px.
        val strokeWidth = size.minDimension * 0.08f

        // Offsetting by half a stroke and shrinking by a full stroke keeps the stroke inside the
        // square; the rings sit in the top-left minDimension square, not centred, on a non-square
        // canvas.
        drawArc(
            color = mainLineColor,
            startAngle = mainRotateAngle,
            sweepAngle = 330f,
            useCenter = false,
            topLeft = Offset(1 * strokeWidth / 2, 1 * strokeWidth / 2),
            size = Size(
                size.minDimension - 1 * strokeWidth,
                size.minDimension - 1 * strokeWidth
            ),
            style = Stroke(width = strokeWidth, cap = StrokeCap.Round)
        )

        // Drawn after the track so the progress covers it from the same start angle.
        drawArc(
            color = color,
            startAngle = mainRotateAngle,
            sweepAngle = mainSweepAngle,
            useCenter = false,
            topLeft = Offset(1 * strokeWidth / 2, 1 * strokeWidth / 2),
            size = Size(
                size.minDimension - 1 * strokeWidth,
                size.minDimension - 1 * strokeWidth
            ),
            style = Stroke(width = strokeWidth, cap = StrokeCap.Round)
        )

        // The icon is 1.1 strokes square, centred horizontally, bottom edge on the square's edge;
        // for 200 px it is 17 px at (92, 183), covering the ring's bottom centreline at 192.
        if (!isSimple) {
            drawImage(
                image = footIcon,
                dstOffset = IntOffset(
                    x = (size.minDimension.toInt() / 2 - ((1.1f * strokeWidth)
                        .toInt()) / 2),
                    y = (size.minDimension.toInt() - ((1.1f * strokeWidth)
                        .toInt()))
                ),
                dstSize = IntSize(
                    width = (1.1f * strokeWidth).toInt(),
                    height = (1.1f * strokeWidth).toInt()
                )
            )
        } else {
            // A round-capped point one stroke wide forms a dot on the ring's centreline in the
            // bottom gap.
            drawPoints(
                listOf(
                    Offset(
                        size.minDimension / 2,
                        size.minDimension - (1 * strokeWidth / 2)
                    )
                ),
                PointMode.Points,
                color = color,
                strokeWidth = strokeWidth,
                cap = StrokeCap.Round
            )
        }

        // Inset by two strokes per side leaves one stroke of space between rings; inside, size
        // shrinks too, so 200 px becomes 168 px and the shared code lands on the middle ring.
        inset(strokeWidth * 2f) {
            drawArc(
                color = otherLineColor,
                startAngle = otherRotateAngle,
                sweepAngle = 312f,
                useCenter = false,
                topLeft = Offset(1 * strokeWidth / 2, 1 * strokeWidth / 2),
                size = Size(
                    size.minDimension - 1 * strokeWidth,
                    size.minDimension - 1 * strokeWidth
                ),
                style = Stroke(width = strokeWidth, cap = StrokeCap.Round)
            )

            drawArc(
                color = otherColor,
                startAngle = otherRotateAngle,
                sweepAngle = otherSweepAngle,
                useCenter = false,
                topLeft = Offset(1 * strokeWidth / 2, 1 * strokeWidth / 2),
                size = Size(
                    size.minDimension - 1 * strokeWidth,
                    size.minDimension - 1 * strokeWidth
                ),
                style = Stroke(width = strokeWidth, cap = StrokeCap.Round)
            )

            // Same placement as the outer icon, measured in the inset area.
            if (!isSimple) {
                drawImage(
                    image = kcalIcon,
                    dstOffset = IntOffset(
                        x = (size.minDimension.toInt() / 2 - ((1.1f * strokeWidth)
                            .toInt()) / 2),
                        y = (size.minDimension.toInt() - ((1.1f * strokeWidth)
                            .toInt()))
                    ),
                    dstSize = IntSize(
                        width = (1.1f * strokeWidth).toInt(),
                        height = (1.1f * strokeWidth).toInt()
                    )
                )
            } else {
                drawPoints(
                    listOf(
                        Offset(
                            size.minDimension / 2,
                            size.minDimension - (1 * strokeWidth / 2)
                        )
                    ),
                    PointMode.Points,
                    color = otherColor,
                    strokeWidth = strokeWidth,
                    cap = StrokeCap.Round
                )
            }
        }

        // Four strokes per side reaches the innermost ring, e.g. a 136 px area for a 200 px
        // canvas.
        inset(strokeWidth * 4f) {
            drawArc(
                color = otherColorY,
                startAngle = othersRotateAngle,
                sweepAngle = 260f,
                useCenter = false,
                topLeft = Offset(1 * strokeWidth / 2, 1 * strokeWidth / 2),
                size = Size(
                    size.minDimension - 1 * strokeWidth,
                    size.minDimension - 1 * strokeWidth
                ),
                style = Stroke(width = strokeWidth, cap = StrokeCap.Round)
            )

            // Distance progress uses mainColor over the low-alpha otherColorY track.
            drawArc(
                color = mainColor,
                startAngle = othersRotateAngle,
                sweepAngle = othersSweepAngle,
                useCenter = false,
                topLeft = Offset(1 * strokeWidth / 2, 1 * strokeWidth / 2),
                size = Size(
                    size.minDimension - 1 * strokeWidth,
                    size.minDimension - 1 * strokeWidth
                ),
                style = Stroke(width = strokeWidth, cap = StrokeCap.Round)
            )

            // The inner gap is widest, 100°, so the icon or dot fits between the arc ends.
            if (!isSimple) {
                drawImage(
                    image = disIcon,
                    dstOffset = IntOffset(
                        x = (size.minDimension.toInt() / 2 - ((1.1f * strokeWidth)
                            .toInt()) / 2),
                        y = (size.minDimension.toInt() - ((1.1f * strokeWidth)
                            .toInt()))
                    ),
                    dstSize = IntSize(
                        width = (1.1f * strokeWidth).toInt(),
                        height = (1.1f * strokeWidth).toInt()
                    )
                )
            } else {
                drawPoints(
                    listOf(
                        Offset(
                            size.minDimension / 2,
                            size.minDimension - (1 * strokeWidth / 2)
                        )
                    ),
                    PointMode.Points,
                    color = mainColor,
                    strokeWidth = strokeWidth,
                    cap = StrokeCap.Round
                )
            }
        }
    }
}
