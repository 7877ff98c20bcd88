package com.melderel.operation.args.recommend

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.net.Uri
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.BaselineShift
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Devices
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.util.lerp
import com.melderel.com.common.app.BaseActivity
import com.melderel.com.common.app.WebFragment
import com.melderel.com.common.ui.theme.WearbudsTheme
import com.melderel.com.common.ui.view.NetworkImage
import com.melderel.com.common.ui.view.updateTop
import com.melderel.operation.R
import com.melderel.operation.data.model.Banner
import com.melderel.operation.data.model.Product
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.HorizontalPagerIndicator
import com.google.accompanist.pager.PagerScope
import com.google.accompanist.pager.calculateCurrentOffsetForPage
import com.google.accompanist.pager.rememberPagerState
import com.google.accompanist.swiperefresh.SwipeRefresh
import com.google.accompanist.swiperefresh.rememberSwipeRefreshState
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.math.absoluteValue

@OptIn(ExperimentalPagerApi::class)
@Composable
fun RecommendImplLayout(
    viewModel: RecommendViewModel,
    modifier: Modifier = Modifier,
    state: LazyListState = rememberLazyListState()
) {
    val coroutine = rememberCoroutineScope()
    val refreshing = viewModel.isRefreshing

    Scaffold(
        floatingActionButton = {
            if (!state.updateTop()) {
                //回到顶部
                UpToTop {
                    coroutine.launch {
                        state.animateScrollToItem(0)
                    }
                }
            }
        },
        backgroundColor = WearbudsTheme.colors.backgroundGary,
    ) { paddings ->

        val swipeState = rememberSwipeRefreshState(refreshing)
        // Swiping down asks the view model to reload. The spinner follows viewModel.isRefreshing,
        // read on each recomposition.
        SwipeRefresh(swipeState, onRefresh = {
            refreshRecommend(viewModel)
        }) {
            Content(
                state = state,
                modifier = modifier.padding(paddings),
                viewModel = viewModel
            )
        }

    }
}

@OptIn(ExperimentalPagerApi::class, ExperimentalMaterialApi::class)
@Composable
internal fun Content(state: LazyListState, modifier: Modifier, viewModel: RecommendViewModel) {
    val banners = viewModel.banners
    val products = viewModel.products
    val context = LocalContext.current
    LazyColumn(modifier = modifier.fillMaxSize(), state = state) {
        //banner
        if (banners.isNotEmpty()) {
            item {
                Banner(data = banners)
            }
        }
        //预售商品
        item {
            // All pre-sale cards go into a single lazy item, so they are composed together and are
            // not recycled one by one like the entries below.
            products.forEach { product ->
                PreSaleCard(data = product) { url ->
                    try {
                        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                    } catch (e: ActivityNotFoundException) {
                    }
                }
            }
        }
        item {
            Spacer(Modifier.height(10.dp))
        }
        item {
            Spacer(Modifier.height(10.dp))
        }
        //新品,type=2
        val newlist = products.filter {
            it.type == 2
        }
        // Each row opens its url through ACTION_VIEW. If no app can handle the url, startActivity
        // throws ActivityNotFoundException, which is caught and the tap does nothing.
        items(newlist) { product ->
            GoodsHorizontallyItem(product) { url ->
                try {
                    context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                } catch (e: ActivityNotFoundException) {
                }
            }
        }
    }
}

@OptIn(ExperimentalMaterialApi::class)
@ExperimentalPagerApi
@Composable
internal fun Banner(modifier: Modifier = Modifier, data: List<Banner> = emptyList()) {

    val context = LocalContext.current
    val state = rememberPagerState()

    //每5秒自动翻到下一页
    LaunchedEffect(data) {
        // The first page stays up for a full interval before the first automatic turn.
        delay(5000)
        while (true) {
            // Skips a tick while the user is dragging, so the auto-advance never fights a manual
            // swipe. The next attempt comes one full delay later.
            if (!state.isScrollInProgress) {
                // Wraps to page 0 after the last page, so with 3 banners the order is 0→1→2→0.
                // With an empty list pageCount is 0, the condition is false and the target stays
                // 0.
                val targetPage = if (state.currentPage + 1 < state.pageCount) {
                    state.currentPage + 1
                } else {
                    0
                }

                state.animateScrollToPage(
                    page = targetPage
                )
            }
            delay(5000)
        }
    }

    Box(modifier = modifier.fillMaxWidth()) {
        HorizontalPager(
            count = data.size,
            modifier = Modifier.fillMaxSize(),
            state = state,
        ) { page ->
            Card(
                onClick = {
                    openBanner(context, data, page)
                },
                modifier = Modifier
                    .graphicsLayer {
                        // Applies a per-page transform based on how far this page sits from the
                        // current scroll position.
                        bannerPageTransform(this, this@HorizontalPager, page)
                    }
                    .fillMaxWidth()
                    .padding(horizontal = 12.dp)
                    .aspectRatio(2f),
                elevation = 0.dp,
            ) {
                BannerCardContent(data, page)
            }

        }
        // Drawn after the pager inside the Box, so the dots sit on top of the cards, centred near
        // the bottom edge.
        HorizontalPagerIndicator(
            pagerState = state,
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .padding(bottom = 12.dp),
        )
    }

}

@ExperimentalMaterialApi
@Composable
internal fun PreSaleCard(
    modifier: Modifier = Modifier,
    data: Product,
    click: (String) -> Unit = {}
) {
    Card(
        onClick = {
            click(data.url)
        },
        modifier = modifier
            .padding(12.dp)
            .clip(MaterialTheme.shapes.medium),
        elevation = 0.dp
    ) {
        Column {
            Box(modifier = Modifier.fillMaxWidth()) {
                NetworkImage(
                    data.imageUrl, modifier = Modifier
                        .fillMaxWidth()
                        .aspectRatio(1.3f)
                )

                // Type 4 products get the countdown strip over the image; every other type gets
                // the "new" badge instead.
                if (data.type == 4) {
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .background(
                                Brush.verticalGradient(
                                    listOf(
                                        Color(0x82000000),
                                        Color.Transparent
                                    ),
                                )
                            )
                            .padding(horizontal = 12.dp),
                    ) {
                        //倒计时
                        val modifier = Modifier.align(Alignment.CenterVertically)
                        NetworkImage(
                            data.imageUrl, modifier = modifier
                                .width(23.dp)
                                .aspectRatio(1f)
                        )
                        // The days_remaining string is expected to hold a single format
                        // placeholder, which is filled with a fixed text here.
                        Text(
                            text = String.format(
                                stringResource(id = R.string.days_remaining),
                                "未定义"
                            ), modifier = modifier.padding(8.dp),
                            color = WearbudsTheme.colors.backgroundGary,
                            style = MaterialTheme.typography.subtitle2
                        )
                    }
                } else {
                    Image(
                        painterResource(id = R.drawable.ic_recommend_new), contentDescription = null,
                        modifier = Modifier
                            .width(30.dp)
                            .aspectRatio(1f)
                    )
                }

            }
            Spacer(Modifier.height(10.dp))
            //标题
            Column(modifier = Modifier.padding(horizontal = 12.dp)) {
                Text(
                    text = data.title,
                    color = WearbudsTheme.colors.textPrimary,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                    style = MaterialTheme.typography.subtitle1,
                )
                Spacer(Modifier.height(10.dp))
                //描述
                Text(
                    text = data.describes,
                    color = WearbudsTheme.colors.text888,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                    style = MaterialTheme.typography.subtitle2
                )
                Spacer(Modifier.height(10.dp))
                //价格
                Row(modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = 10.dp), verticalAlignment = Alignment.Bottom) {
                    // The "$" before the brace is a literal dollar sign. A sellPrice of 19.99
                    // shows as "$19.99".
                    val sellPrice = "$${data.sellPrice}"
                    val retailPrice = "$${data.retailPrice}"
                    Text(
                        text = sellPrice,
                        color = Color(0xFFF65200),
                        style = MaterialTheme.typography.h3.copy(letterSpacing = 0.sp)
                    )
                    Spacer(modifier = Modifier.width(8.dp))
                    Text(
                        text = retailPrice, color = WearbudsTheme.colors.textPrimary,
                        style = MaterialTheme.typography.h6.copy(
                            baselineShift = BaselineShift(0.3F),
                            textDecoration = TextDecoration.LineThrough
                        )
                    )
                }
            }
        }
    }
}


@Composable
private fun GoodsHorizontallyItem(
    data: Product,
    itemClick: (goodsOrScheme: String) -> Unit = {}
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .heightIn(min = 130.dp)
            .padding(bottom = 1.dp)
            .background(WearbudsTheme.colors.background)
            .clickable {
                itemClick(data.url)
            }
            .padding(horizontal = 20.dp)
    ) {
        NetworkImage(
            data.imageUrl, modifier = Modifier
                .size(100.dp)
                .clip(MaterialTheme.shapes.medium)
                .align(Alignment.CenterVertically)
        )
        Column(
            modifier = Modifier
                .padding(start = 15.dp)
                .padding(vertical = 15.dp)
                .weight(1f)
                .align(Alignment.CenterVertically)
        ) {
            //标题
            Text(
                text = data.title,
                color = WearbudsTheme.colors.textPrimary,
                style = MaterialTheme.typography.subtitle1
            )
            //描述
            Spacer(Modifier.height(10.dp))
            Text(
                text = data.describes,
                color = WearbudsTheme.colors.text888,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
                style = MaterialTheme.typography.subtitle2
            )
            //了解更多
            Spacer(Modifier.height(10.dp))
            Text(
                text = stringResource(id = R.string.find_out_more),
                color = Color(0xFFFF6010),
                style = MaterialTheme.typography.subtitle2,
                modifier = Modifier
                    .clip(RoundedCornerShape(5.dp))
                    .background(Color(0xFFFCECE3))
                    .padding(3.dp)
            )

        }
    }
}

@ExperimentalPagerApi
@Preview(device = Devices.PIXEL_4)
@Composable
private fun BannerPreview() {
    WearbudsTheme {
    }
}

@ExperimentalMaterialApi
@Preview
@Composable
private fun PreSaleCardPreview() {
    WearbudsTheme {
    }
}

private fun refreshRecommend(viewModel: RecommendViewModel) = RecommendUpdateAction(viewModel).invoke()

/**
 * A banner opens its page (the shop's, with the login redirect) in the in-app browser.
 */
private fun openBanner(context: Context, data: List<Banner>, page: Int) {
    BaseActivity.show(context, WebFragment::class.java, Bundle().apply {
        putString("url", data[page].url)
        putBoolean("showJump", true)
    })
}

/**
 * Pages beside the current one are drawn smaller and fainter, the more the further they are.
 */
@OptIn(ExperimentalPagerApi::class)
private fun bannerPageTransform(layer: GraphicsLayerScope, pager: PagerScope, page: Int) {
    val fraction = 1f - pager.calculateCurrentOffsetForPage(page).absoluteValue.coerceIn(0f, 1f)
    layer.scaleX = lerp(0.85f, 1f, fraction)
    layer.scaleY = layer.scaleX
    layer.alpha = lerp(0.5f, 1f, fraction)
}

@Composable
private fun BannerCardContent(data: List<Banner>, page: Int) {
    NetworkImage(data[page].imageUrl, Modifier.fillMaxSize(), contentScale = ContentScale.Crop)
}
