/*
 * Builds the invite screen as Compose UI: a full-screen background image under a vertically
 * scrolling column of sections. InviteLayout wraps everything in a Scaffold and hands the view
 * model and four click callbacks to Content. Content reads the invite info once per composition
 * and passes its fields down to stateless section composables. Those sections only draw values and
 * forward clicks, so all behaviour on click belongs to the caller.
 */
package com.melderel.operation.args.invite

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import com.melderel.com.common.ui.theme.WearbudsTheme
import com.melderel.operation.R
import com.blankj.utilcode.util.LogUtils

/**
 * Entry point for the screen. Every callback defaults to a no-op, so a caller can pass only the
 * ones it handles.
 */
@Composable
fun InviteLayout(
    viewModel: InviteViewModel,
    onBindClick: () -> Unit = {},
    onRuleClick: () -> Unit = {},
    onInviteClick: () -> Unit = {},
    getCouponClick: () -> Unit = {},
) {
    // The top bar slot is left empty, so the Scaffold adds no app bar above the content.
    Scaffold(
        topBar = { }
    ) {
        Content(
            viewModel = viewModel,
            onBindClick = onBindClick,
            onRuleClick = onRuleClick,
            onInviteClick = onInviteClick,
            getCouponClick = getCouponClick,
        )
    }
}

@Composable
private fun Content(
    viewModel: InviteViewModel,
    onBindClick: () -> Unit = {},
    onRuleClick: () -> Unit = {},
    onInviteClick: () -> Unit = {},
    getCouponClick: () -> Unit = {},
) {
    // The holder returned here is read through .value for every field used below. Its
    // bindInvitationCode may be null and is turned into an empty string before it reaches
    // BindAndRule.
    val info = viewModel.myInviteInfo()
    // This logs on every composition of Content, not only when the info changes.
    LogUtils.d("拿到的个人邀请信息", info.value.toString())
    // The Image is the Box's first child, so the Column drawn after it sits on top of the
    // background.
    Box(Modifier.fillMaxSize()) {
        Image(
            modifier = Modifier.fillMaxSize(),
            painter = painterResource(R.drawable.ic_invite_bg),
            contentDescription = null,
            contentScale = ContentScale.Crop
        )
        // The column only fills the width and scrolls vertically, so sections that don't fit in
        // the height stay reachable by scrolling.
        Column(
            Modifier
                .fillMaxWidth()
                .verticalScroll(rememberScrollState()),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {

            /**
             * 色块、按钮组件
             */
            BindAndRule(info.value.bindInvitationCode ?: "", onBindClick, onRuleClick)

            // The fixed gaps between sections come from these Spacers; the sections themselves add
            // no outer margin.
            Spacer(Modifier.height(34.dp))

            /**
             * 推荐文本
             */
            Text(
                modifier = Modifier.padding(horizontal = 21.dp),
                text = stringResource(R.string.invite_friends_to_download_and_earn_points_to_redeem_coupons),
                style = MaterialTheme.typography.h1.copy(
                    fontSize = 36.sp,
                    textAlign = TextAlign.Center,
                    fontStyle = FontStyle.Italic
                ),
                color = Color(0xFFFFBE00),

                )
            // This is the same 34.dp gap as the one above the headline, so the headline is spaced
            // evenly.
            Spacer(Modifier.height(34.dp))

            /**
             * 流动色带
             */
            ShowRibbons(
                Modifier.height(
                    42.dp
                )
            )

            // The ribbon view gets its 42.dp height from the modifier passed in, because the
            // wrapped view sets no size of its own here.
            Spacer(Modifier.height(46.dp))

            /**
             * 邀请按钮
             */
            InviteButton(onInviteClick = onInviteClick)

            // This gap separates the invite button from the code card. MyInviteCode and MyInvite
            // that follow carry their own padding instead.
            Spacer(Modifier.height(46.dp))

            /**
             * 邀请码
             */
            MyInviteCode(
                Modifier
                    .height(65.dp)
                    .padding(horizontal = 12.dp),
                info.value.invitationCode
            )
            /**
             * 我的邀请
             */
            MyInvite(
                modifier = Modifier.padding(12.dp),
                integral = info.value.integral,
                inviteCount = info.value.invitationsNumber,
                getCouponClick = getCouponClick,
            )
        }
    }
}

/**
 * 用于 绑定&规则
 */
@Composable
private fun BindAndRule(
    code: String = "",
    onBindClick: () -> Unit = {},
    onRuleClick: () -> Unit = {}
) {
    // The row pads only the start and top, so the rules button reaches the right edge. Its square
    // end corners match that edge.
    Row(
        Modifier
            .fillMaxWidth()
            .padding(start = 12.dp, top = 12.dp),
        verticalAlignment = Alignment.Top,
    ) {
        // An empty code shows the "click to bind" prompt instead. A null code from Content arrives
        // here as "" and takes that branch too.
        InviteShapeButton(
            modifier = Modifier
                .heightIn(min = 39.dp)
                .widthIn(max = 200.dp),
            shape = CircleShape,
            text = if (code.isNotEmpty())
                code
            else
                stringResource(R.string.unbound_invitation_code_click_to_bind),
            fontSize = 12.sp,
            onClick = onBindClick
        )
        // The weighted spacer takes up all free width, which pushes the second button to the end
        // of the row.
        Spacer(Modifier.weight(1f))

        // Only the end corners are made square. The start side keeps the round CircleShape ends.
        InviteShapeButton(
            modifier = Modifier
                .heightIn(min = 39.dp)
                .widthIn(max = 150.dp),
            shape = CircleShape.copy(
                topEnd = CornerSize(0.dp),
                bottomEnd = CornerSize(0.dp)
            ),
            text = stringResource(R.string.activity_rules),
            fontSize = 16.sp,
            textAlign = TextAlign.End,
            onClick = onRuleClick
        )
    }
}

/**
 * Shared look for the two top buttons: a translucent dark fill, no elevation and light-weight
 * text. The caller supplies the shape, size limits and alignment.
 */
@Composable
private fun InviteShapeButton(
    modifier: Modifier = Modifier,
    shape: Shape,
    text: String,
    fontSize: TextUnit,
    textAlign: TextAlign = TextAlign.Start,
    onClick: () -> Unit = {},
) {
    // Alpha 0.2f on black gives a 20% dark tint over the background image rather than a solid
    // fill.
    val buttonColors = ButtonDefaults.buttonColors(backgroundColor = Color.Black.copy(0.2f))
    // Vertical content padding is 0.dp, so the caller's heightIn min (39.dp) sets the button
    // height rather than the default padding.
    Button(
        modifier = modifier,
        onClick = onClick,
        shape = shape,
        elevation = ButtonDefaults.elevation(defaultElevation = 0.dp),
        colors = buttonColors,
        contentPadding = PaddingValues(horizontal = 16.dp, vertical = 0.dp),
    ) {
        // The text uses the theme colour backgroundGary at 80% alpha.
        Text(
            text = text,
            style = MaterialTheme.typography.subtitle2.copy(
                fontSize = fontSize,
                fontWeight = FontWeight.Light,
            ),
            textAlign = textAlign,
            color = WearbudsTheme.colors.backgroundGary.copy(0.8f)
        )
    }
}

/**
 * 流动的色带
 */
@Composable
private fun ShowRibbons(modifier: Modifier = Modifier) {
    // AndroidView runs the factory once to create the view. With no update block, later
    // recompositions do not touch it.
    AndroidView(
        factory = { context ->
            LilithScrollAnimationView(context)
        }, modifier
    )
}

/**
 * 邀请好友按钮
 */
@Composable
fun InviteButton(
    modifier: Modifier = Modifier,
    onInviteClick: () -> Unit = {},
) {
    // The height is fixed at 60.dp and the width is kept between 225.dp and 310.dp. Longer labels
    // can therefore widen the button only up to 310.dp.
    Button(
        modifier = modifier
            .height(60.dp)
            .sizeIn(minWidth = 225.dp, maxWidth = 310.dp),
        onClick = onInviteClick,
        shape = CircleShape,
        colors = ButtonDefaults.buttonColors(backgroundColor = Color(0xFFF6BF00)),
        contentPadding = PaddingValues(horizontal = 16.dp, vertical = 0.dp),
    ) {
        Text(
            text = "邀请好友",
            style = MaterialTheme.typography.button
        )
    }
}

/**
 * 我的邀请码
 */
@Composable
private fun MyInviteCode(
    modifier: Modifier = Modifier,
    code: String = ""
) {
    // Clip comes before background, so the background fill takes the rounded small shape.
    Row(
        modifier
            .fillMaxWidth()
            .clip(MaterialTheme.shapes.small)
            .background(WearbudsTheme.colors.background),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The weights 1 and 2 split the row width into thirds. On a 336.dp row, the label gets
        // 112.dp and the code gets 224.dp.
        Text(
            modifier = Modifier.weight(1f),
            text = stringResource(R.string.my_invitation_code),
            style = MaterialTheme.typography.subtitle1,
            textAlign = TextAlign.Center,
            color = WearbudsTheme.colors.textPrimary,
        )
        Text(
            modifier = Modifier.weight(2f),
            text = code,
            style = MaterialTheme.typography.h1.copy(letterSpacing = 3.sp, fontSize = 30.sp),
            textAlign = TextAlign.Center,
            color = WearbudsTheme.colors.textPrimary,
        )
    }
}

/**
 * 我的邀请
 */
@Composable
fun MyInvite(
    modifier: Modifier = Modifier,
    integral: Int = 0,
    inviteCount: Int = 0,
    getCouponClick: () -> Unit = {},
) {
    // The padding comes after clip and background, so the 16.dp inset lies inside the filled card.
    Column(
        modifier
            .fillMaxWidth()
            .clip(MaterialTheme.shapes.small)
            .background(WearbudsTheme.colors.background)
            .padding(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Title row: the heading sits between two short gradient bars that mirror each other.
        Row(verticalAlignment = Alignment.CenterVertically) {
            // The gradient runs from fully transparent to opaque, so this bar fades in toward the
            // title. The bar after the title reverses the colours to fade out.
            Spacer(
                Modifier
                    .size(39.dp, 6.dp)
                    .clip(CircleShape)
                    .background(Brush.horizontalGradient(listOf(Color(0x00000000), Color(0xFFE7E7E7))))
            )
            Text(
                modifier = Modifier.padding(horizontal = 12.dp),
                text = stringResource(R.string.my_invitation),
                style = MaterialTheme.typography.h2.copy(letterSpacing = 3.sp),
                color = WearbudsTheme.colors.textPrimary
            )
            Spacer(
                Modifier
                    .size(39.dp, 6.dp)
                    .clip(CircleShape)
                    .background(Brush.horizontalGradient(listOf(Color(0xFFE7E7E7), Color(0x00000000))))
            )

        }
        Spacer(Modifier.height(32.dp))

        // Both stat columns have weight 1f, so each gets half the width whatever the length of its
        // number.
        Row(
            Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.Top,
        ) {
            MyInviteImpl(
                modifier = Modifier.weight(1f),
                count = integral,
                title = stringResource(R.string.my_points),
            )
            MyInviteImpl(
                modifier = Modifier.weight(1f),
                count = inviteCount,
                title = stringResource(R.string.number_of_invitations),
            )
        }

        Spacer(Modifier.height(32.dp))
        // The coupon click goes straight to the caller's getCouponClick.
        GetCouponsButton(click = getCouponClick)
    }

}

/**
 * One stat: a large number above its caption, centred in the width the parent gives it.
 */
@Composable
private fun MyInviteImpl(
    modifier: Modifier = Modifier,
    count: Int = 0,
    title: String,
) {
    Column(
        modifier,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The count is shown as a plain Int with no formatting. For example, 1500 shows as "1500"
        // and the default 0 shows as "0".
        Text(
            modifier = Modifier.padding(bottom = 12.dp),
            text = count.toString(),
            style = MaterialTheme.typography.h1,
            textAlign = TextAlign.Center,
            color = WearbudsTheme.colors.textPrimary
        )
        Text(
            text = title,
            style = MaterialTheme.typography.h3,
            textAlign = TextAlign.Center,
            color = WearbudsTheme.colors.textABAB
        )
    }
}

/**
 * 兑换优惠券
 */
@Composable
private fun GetCouponsButton(
    click: () -> Unit = {}
) {
    // Only a minimum width of 160.dp is set, so longer translated labels can make the button
    // wider.
    Button(
        modifier = Modifier
            .height(45.dp)
            .widthIn(min = 160.dp),
        onClick = click,
        shape = CircleShape,
        colors = ButtonDefaults.buttonColors(backgroundColor = WearbudsTheme.colors.primary),
        contentPadding = PaddingValues(horizontal = 16.dp, vertical = 0.dp),
    ) {
        Text(
            text = stringResource(R.string.redeem_coupons),
            color = WearbudsTheme.colors.textPrimary,
            style = MaterialTheme.typography.button
        )
    }
}

/**
 * Previews the ribbon view and invite button under the app theme, with the default no-op click.
 */
@Preview
@Composable
private fun InviteButtonPreview() {
    WearbudsTheme {
        ShowRibbons()
        InviteButton()
    }
}

@Preview
@Composable
private fun MyInvitePreview() {
    // MyInvite is previewed with its defaults, so both stats show 0.
    WearbudsTheme {
        MyInvite()
    }
}
