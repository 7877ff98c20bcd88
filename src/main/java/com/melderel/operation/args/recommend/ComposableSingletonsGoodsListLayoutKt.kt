/*
 * Keeps composable lambdas as properties of a singleton object, so each is built once and shared.
 * One draws a rounded top-alignment icon, and the other lays out a GoodsItem for a blank Product.
 */
package com.melderel.operation.args.recommend

import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.VerticalAlignTop
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.melderel.com.common.ui.theme.WearbudsTheme
import com.melderel.operation.data.model.Product

@Suppress("ObjectPropertyName", "PropertyName")
object ComposableSingletonsGoodsListLayoutKt {

    internal val lambda_1 = @Composable {
        // A null contentDescription leaves the icon out of accessibility readouts.
        Icon(
            imageVector = Icons.Rounded.VerticalAlignTop,
            contentDescription = null,
            tint = WearbudsTheme.colors.background
        )
    }

    internal val lambda_2 = @Composable {
        // This is not wrapped in remember, so a fresh Product is built on each composition.
        val model = Product()
        GoodsItem(modifier = Modifier, model)
    }

}
