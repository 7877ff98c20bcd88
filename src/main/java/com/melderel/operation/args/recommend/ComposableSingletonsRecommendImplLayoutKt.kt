/*
 * Stores pieces of a recommendation list as shared composable lambdas held by a singleton object.
 * The first two extend LazyItemScope, so they can only be emitted as items of a lazy list. One is
 * a padded header row pairing an icon with the featured title, and the other is a 10 dp strip with
 * rounded top corners. The last two are plain composables that show the Banner and a PreSaleCard
 * filled with a fixed Product.
 */
package com.melderel.operation.args.recommend

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.melderel.com.common.ui.theme.WearbudsTheme
import com.melderel.operation.R
import com.melderel.operation.data.model.Product

@Suppress("ObjectPropertyName", "PropertyName")
object ComposableSingletonsRecommendImplLayoutKt {
    // Featured section header
    internal val lambda_1: @Composable LazyItemScope.() -> Unit = {
        Row(
            modifier = Modifier.padding(20.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // The theme colours are read once, so the title below takes textPrimary from the same
            // palette.
            val color = WearbudsTheme.colors
            // The width is fixed at 20 dp and aspectRatio(1f) makes the height match, so the image
            // is a 20 by 20 dp square.
            Image(
                painter = painterResource(id = R.drawable.baokuan),
                contentDescription = null,
                modifier = Modifier
                    .width(20.dp)
                    .aspectRatio(1f)
            )
            Text(
                text = stringResource(id = R.string.featured),
                color = color.textPrimary,
                style = MaterialTheme.typography.subtitle1
            )
        }
    }

    // Strip with rounded top corners in the background colour
    internal val lambda_2: @Composable LazyItemScope.() -> Unit = {
        val color = WearbudsTheme.colors
        Spacer(
            Modifier
                .fillMaxWidth()
                .height(10.dp)
                .clip(RoundedCornerShape(10.dp, 10.dp, 0.dp, 0.dp))
                .background(color.background)
        )
    }

    internal val lambda_3 = @Composable {
        Banner()
    }

    internal val lambda_4 = @Composable {
        // The card gets a Product built from the fixed arguments 0.0 and 1, not from loaded data.
        PreSaleCard(data = Product(0.0, 1))
    }



}
