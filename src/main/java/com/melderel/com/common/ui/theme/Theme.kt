/*
 * Builds the app's Compose theme from two fixed WearbudsColor palettes, a composition local that
 * passes colors down the tree, and the WearbudsTheme composable. The composable picks a palette
 * and runs each of its twelve base colors through its own 600 ms color animation. It packs the
 * current animated values into a new WearbudsColor and provides it under LocalWearbudsColors. It
 * then wraps the content in MaterialTheme with the shared Shapes and typography. Content reads the
 * colors back through WearbudsTheme.colors.
 */
package com.melderel.com.common.ui.theme

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.TweenSpec
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color

const val defaultContentAlpha = 0.38f

/**
 * Differs from the light palette only in its two background colors, which are both black.
 */
private val DarkColorPalette =  WearbudsColor(
    textError = error,
    primary = primary,
    primaryDark = primaryDark,
    line = line,
    lineDark = lineDark,
    background = Color.Black,
    backgroundGary = Color.Black,
    textPrimary = textPrimary,
    textContent = textContent,
    text888 = textColor888,
    text999 = textColor999,
    textABAB = textABAB
)

internal val LightColorPalette = WearbudsColor(
    textError = error,
    primary = primary,
    primaryDark = primaryDark,
    line = line,
    lineDark = lineDark,
    background = background,
    backgroundGary = backgroundGray,
    textPrimary = textPrimary,
    textContent = textContent,
    text888 = textColor888,
    text999 = textColor999,
    textABAB = textABAB
)

/**
 * Static local: readers get the light palette when no WearbudsTheme encloses them, and a newly
 * provided value recomposes the whole subtree under the provider rather than only the readers.
 */
internal val LocalWearbudsColors = staticCompositionLocalOf {
    LightColorPalette
}

@Composable
fun WearbudsTheme(
    isDarkTheme: Boolean = isSystemInDarkTheme(),
    content: @Composable () -> Unit
) {
    val colors = if (isDarkTheme) {
        LightColorPalette
    } else {
        LightColorPalette
    }

    // Animate all of the color values for a smooth dark/light mode change
    val primary by animateColorAsState(
        colors.primary,
        TweenSpec(durationMillis = 600),
    )
    // Each animation keeps its state across recompositions; when the palette's value changes, it
    // tweens from the current color to the new one over 600 ms instead of jumping.
    val primaryVariant by animateColorAsState(
        colors.primaryDark,
        TweenSpec(durationMillis = 600),
    )
    val line by animateColorAsState(
        colors.line,
        TweenSpec(durationMillis = 600),
    )
    val lineDark by animateColorAsState(
        colors.lineDark,
        TweenSpec(durationMillis = 600),
    )
    val background by animateColorAsState(
        colors.background,
        TweenSpec(durationMillis = 600)
    )
    val backgroundGary by animateColorAsState(
        colors.backgroundGary,
        TweenSpec(durationMillis = 600)
    )
    val textPrimary by animateColorAsState(
        colors.textPrimary,
        TweenSpec(durationMillis = 600)
    )
    val textContent by animateColorAsState(
        colors.textContent,
        TweenSpec(durationMillis = 600)
    )
    val text888 by animateColorAsState(
        colors.text888,
        TweenSpec(durationMillis = 600)
    )
    val text999 by animateColorAsState(
        colors.text999,
        TweenSpec(durationMillis = 600)
    )
    val textABAB by animateColorAsState(
        colors.textABAB,
        TweenSpec(durationMillis = 600)
    )
    val error by animateColorAsState(
        colors.textError,
        TweenSpec(durationMillis = 600)
    )
    // Rebuilt on each recomposition, including each animation frame. Fields left at their
    // defaults, such as textSecond, onError, failed and groupRadioSelect, follow the animated
    // colors they default to, while the fixed grays do not animate.
    val animatedColors =
        WearbudsColor(
            primary = primary,
            primaryDark = primaryVariant,
            line = line,
            lineDark = lineDark,
            background = background,
            backgroundGary = backgroundGary,
            textPrimary = textPrimary,
            textContent = textContent,
            text888 = text888,
            text999 = text999,
            textABAB = textABAB,
            textError = error
        )

    // MaterialTheme gets no colorScheme here, so Material components keep its default colors; app
    // colors come only from the provided local.
    CompositionLocalProvider(
        LocalWearbudsColors provides animatedColors,
        content = {
            MaterialTheme(
                shapes = Shapes,
                content = content,
                typography = typography

            )
        }
    )
}
