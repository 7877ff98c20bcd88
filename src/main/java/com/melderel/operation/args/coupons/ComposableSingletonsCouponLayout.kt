/*
 * Defines three composable lambdas for a coupons screen: a row of two pill-shaped buttons, an
 * optional full-width banner image, and a tab bar built from the same two labels. Each lambda
 * reads theme colors and string resources at composition, so each must be invoked inside a
 * composable that provides `WearbudsTheme`.
 */
package com.melderel.operation.args.coupons

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.melderel.com.common.ui.theme.WearbudsTheme
import com.melderel.com.common.ui.view.TabBarFill
import com.melderel.operation.R
import com.blankj.utilcode.util.ToastUtils

/**
 * Row height is 80dp and vertical padding takes 18dp from top and bottom, so each pill is 44dp
 * tall.
 */
internal val couponLayoutLambda1: @Composable () -> Unit = @Composable {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(80.dp)
            .padding(horizontal = 14.dp,vertical = 18.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ){
        // Padding comes before clip and background, so the 13dp gap sits outside the rounded
        // shape. Clip comes before background, so the fill is drawn rounded. Both boxes have
        // weight 1, so they split the width left after the gap.
        Box(
            modifier = Modifier
                .weight(1f)
                .fillMaxHeight()
                .padding(end = 13.dp)
                .clip(shape = CircleShape)
                .background(color = WearbudsTheme.colors.primary), contentAlignment = Alignment.TopStart
        ) {
            // The text is drawn in the theme background color, so it contrasts with the primary
            // fill.
            Text(text = stringResource(id = R.string.coupons),
                modifier = Modifier.align(alignment = Alignment.Center),
                color = WearbudsTheme.colors.background,
                textAlign = TextAlign.Center
            )
        }
        // Clickable follows clip, so the touch area and ripple follow the circle shape. A tap only
        // shows a short toast.
        Box(
            modifier = Modifier
                .weight(1f)
                .fillMaxHeight()
                .clip(shape = CircleShape)
                .background(color = WearbudsTheme.colors.backgroundGary)
                .clickable {ToastUtils.showShort(R.string.this_feature_will_be_available_soon_stay_tuned)} , contentAlignment = Alignment.TopStart
        ) {
            // No color is set here, so the default text color applies.
            Text(text = stringResource(id = R.string.points_redemption),
                modifier = Modifier.align(alignment = Alignment.Center),
                textAlign = TextAlign.Center
            )

        }

    }
}

/**
 * When the flag is false, nothing is emitted and the image takes no space.
 */
internal val couponLayoutLambda2: @Composable (Boolean) -> Unit = @Composable {
    if (it) {
        Image(
            painter = painterResource(id = R.drawable.ic_coupon_lingqu),
            contentDescription = null,
            modifier = Modifier
                .fillMaxWidth(),
            contentScale = ContentScale.FillWidth
        )
    }
}

/**
 * The tabs are passed in this order, coupons first, matching the order of the pills.
 */
internal val couponLayoutLambda3: @Composable () -> Unit = @Composable {
    TabBarFill(
        tabs = listOf(
            stringResource(id = R.string.coupons),
            stringResource(id = R.string.points_redemption)
        )
    )
}
