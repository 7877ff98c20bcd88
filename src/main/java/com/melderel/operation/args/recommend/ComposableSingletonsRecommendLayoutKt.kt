/*
 * Holds three shared composable lambdas in a singleton object. Two draw the gouwuche and lingjuan
 * drawables as images without content descriptions, and the third shows TopBar.
 */
package com.melderel.operation.args.recommend

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource

import com.melderel.operation.R

@Suppress("ObjectPropertyName", "PropertyName")
object ComposableSingletonsRecommendLayoutKt {

    internal val lambda_1 = @Composable {
        // No modifier is passed, so the image keeps the drawable's own size.
        Image(
            painter = painterResource(id = R.drawable.gouwuche),
            contentDescription = null
        )
    }

    internal val lambda_2 = @Composable {
        Image(
            painter = painterResource(id = R.drawable.lingjuan),
            contentDescription = null
        )
    }

    internal val lambda_3 = @Composable {
        TopBar()
    }

}
