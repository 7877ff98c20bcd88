/*
 * Renders a scrollable list of coupon cards under an app bar that is given the same scroll state
 * as the list. Each card shows a discount figure chosen by the coupon's type, its title, a use
 * button and a footer naming the coupon's origin and any code. Pressing the button copies a
 * non-empty code to the clipboard and then opens the coupon URL in a WebFragment. A per-card
 * isSelected flag drives the animated button colours, the button border and the width of a
 * top-right overlay label.
 */
package com.melderel.operation.args.coupons

import android.os.Bundle
import androidx.compose.animation.Crossfade
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.animateDp
import androidx.compose.animation.core.tween
import androidx.compose.animation.core.updateTransition
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.melderel.com.common.app.BaseActivity
import com.melderel.com.common.app.WebFragment
import com.melderel.com.common.ui.theme.WearbudsTheme
import com.melderel.com.common.ui.view.MyAppBar
import com.melderel.operation.R
import com.melderel.operation.data.model.Coupon
import com.blankj.utilcode.util.ClipboardUtils
import com.blankj.utilcode.util.ToastUtils

/**
 * Reads viewModel.coupons while composing and emits one CouponItem per entry, in list order.
 */
@Composable
fun CouponLayout(viewModel: CouponsViewModel, selectTab: String) {
    // The same state object is passed to both MyAppBar and the LazyColumn, so both observe one
    // scroll position.
    val scrollState = rememberLazyListState()

    Scaffold(
        topBar = {
            MyAppBar(
                title = stringResource(id = R.string.coupons),
                listState = scrollState,
            ) {}
        }
    ) {
        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .background(WearbudsTheme.colors.backgroundGary),
            state = scrollState,
        ) {
            // No key is given, so each card's remembered isSelected follows its position in the
            // list rather than the coupon itself.
            items(viewModel.coupons) { coupon ->
                CouponItem(coupon = coupon)
            }
        }
    }

}

@Composable
private fun CouponItem(coupon: Coupon) {
    // Card-local flag that starts false on each new composition; every animated value below and
    // the overlay label are derived from it.
    var isSelected by remember {
        mutableStateOf(false)
    }
    val context = LocalContext.current
    // Any non-empty code is copied and a short toast is shown before navigation, and WebFragment
    // is opened whether or not a code exists. The Bundle carries the coupon url and showJump set
    // to true.
    val click = {
        if (coupon.code.isNotEmpty()) {
            ClipboardUtils.copyText(coupon.code)
            ToastUtils.showShort("已复制code码")
        }
        BaseActivity.show(
            context,
            WebFragment::class.java,
            Bundle().apply {
                putString("url", coupon.url)
                putBoolean("showJump", true)
            }
        )
    }
    // Unselected uses a solid 0xFFD1686A fill with theme-background text; selected swaps to a
    // 0xFFFCECE3 fill with 0xFFD1686A text, matching the border colour.
    val backgroundColor by animateColorAsState(
        if (!isSelected) Color(0xFFD1686A)
        else Color(0xFFFCECE3),
    )
    val textColor by animateColorAsState(
        if (!isSelected) WearbudsTheme.colors.background
        else Color(0xFFD1686A),
    )
    // Animates the overlay width over 500 ms with FastOutSlowInEasing: 70.dp while unselected,
    // shrinking to 27.dp when isSelected becomes true and growing back when it is cleared.
    val centerPadding by updateTransition(
        targetState = isSelected,
        label = "dp"
    ).animateDp(
        label = "dp",
        transitionSpec = {
            tween(500, easing = FastOutSlowInEasing)
        }
    ) {
        if (it) 27.dp else 70.dp
    }
    // Padding comes before height, so each card takes 110.dp of list height: 15.dp gap above plus
    // 95.dp of card. Clipping after the size gives 3.dp top corners and 10.dp bottom corners.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 15.dp)
            .padding(top = 15.dp)
            .height(95.dp)
            .clip(RoundedCornerShape(3.dp, 3.dp, 10.dp, 10.dp))
            .background(WearbudsTheme.colors.background),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The 65.dp upper band holds the discount row and the overlay; the footer below fills the
        // remaining 30.dp.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(65.dp)
                .clip(RoundedCornerShape(3.dp))
                .background(Color(0xFFFCECE3)),
            contentAlignment = Alignment.TopStart
        ) {
            Row(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(horizontal = 5.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Weights 1.3, 1.7 and 1 split the row into 4.0 parts: 32.5% discount, 42.5%
                // title, 25% button.
                Box(
                    modifier = Modifier
                        .weight(1.3f),
                    contentAlignment = Alignment.Center
                ) {
                    // Type 2 shows a percentage (percentageDiscount 20 gives "20%"). Type 3 shows
                    // "target - discount". Any other type shows directDiscount prefixed with ￥
                    // when origin is 3, otherwise $.
                    Text(
                        when (coupon.type) {
                            2 -> "${coupon.rule.percentageDiscount}%"
                            // Only the first fullDiscounts entry is read, so a type-3 coupon needs
                            // at least one entry.
                            3 -> "${coupon.rule.fullDiscounts[0].target} - ${coupon.rule.fullDiscounts[0].discount}"
                            else -> "${if (coupon.origin == 3) "￥" else "$"}${coupon.rule.directDiscount}"
                        },
                        color = WearbudsTheme.colors.textPrimary,
                        style = MaterialTheme.typography.h2.copy(
                            letterSpacing = (-1.2).sp
                        ),
                        maxLines = 2,
                    )
                }

                Text(
                    coupon.title,
                    modifier = Modifier.weight(1.7f),
                    color = Color(0xFF999999),
                    maxLines = 2,
                    overflow = TextOverflow.Ellipsis,
                    style = MaterialTheme.typography.subtitle2.copy(fontSize = 13.sp)
                )
                // takeIf yields null while unselected, so the border exists only when selected.
                // widthIn sets a 56.5.dp minimum that longer labels can exceed, and
                // animateContentSize animates any size change.
                Box(
                    modifier = Modifier.weight(1f),
                    contentAlignment = Alignment.Center
                ) {
                    // to use
                    Button(
                        onClick = click,
                        modifier = Modifier
                            .widthIn(56.5.dp)
                            .height(26.5.dp)
                            .animateContentSize(),
                        shape = CircleShape,
                        border = BorderStroke(2.dp, Color(0xFFD1686A))
                            .takeIf { isSelected },
                        colors = ButtonDefaults.buttonColors(
                            backgroundColor = backgroundColor,
                        ),
                        contentPadding = PaddingValues(
                            horizontal = 12.dp,
                            vertical = 0.dp,
                        )
                    ) {
                        Text(
                            stringResource(id = R.string.to_use),
                            color = textColor,
                            style = MaterialTheme.typography.subtitle2.copy(fontSize = 10.sp),
                        )
                    }
                }

            }
            // Pinned to the band's top-right corner with the animated width; it draws the label
            // only when selected and fades it in or out on change.
            Crossfade(
                targetState = isSelected,
                modifier = Modifier
                    .align(alignment = Alignment.TopEnd)
                    .width(centerPadding)
            ) { isVisible ->
                if (isVisible) {
                    Box(
                        modifier = Modifier
                            .fillMaxSize()
                            .padding(horizontal = 10.dp),
                        contentAlignment = Alignment.Center
                    ) {
                        Text(
                            "选择 *",
                            color = WearbudsTheme.colors.background,
                            style = MaterialTheme.typography.subtitle2.copy(fontSize = 12.sp),
                            textAlign = TextAlign.Center,
                        )
                    }
                }
            }
        }
        // The footer fills the 30.dp left under the band, with origin text on the left and the
        // code, if any, on the right.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = 10.dp),
            contentAlignment = Alignment.CenterStart
        ) {
            // The format string receives a name chosen by origin: 2 and 3 have their own names,
            // and every other value falls back to the last branch.
            Text(
                String.format(
                    stringResource(id = R.string.suitable_for_xxx_series),
                    when (coupon.origin) {
                        2 -> "Amazing"
                        3 -> "淘宝"
                        else -> "Galtenia"
                    }
                ),
                color = Color(0xFF999999),
                style = MaterialTheme.typography.subtitle2.copy(fontSize = 9.sp),
            )
            // Uses the same non-empty check as the clipboard copy, so the code is shown only when
            // pressing the button would copy it.
            if (coupon.code.isNotEmpty()) {
                Text(
                    "code: ${coupon.code}",
                    color = Color(0xFF999999),
                    modifier = Modifier
                        .align(Alignment.CenterEnd),
                    style = MaterialTheme.typography.subtitle2.copy(fontSize = 9.sp),
                )
            }
        }
    }
}

@Preview
@Composable
private fun TabBarPreview() {
    // Renders only the theme wrapper with empty content.
    WearbudsTheme {
    }
}

/**
 * Obtains a CouponsViewModel through viewModel() and previews one card for it.
 */
@Preview
@Composable
private fun CouponItemPreview() {
    // Preview CouponItem
    val viewModel = viewModel<CouponsViewModel>()
    WearbudsTheme {
        // random() picks a different coupon on each render and needs a non-empty list.
        CouponItem(coupon = viewModel.coupons.random())
    }
}
