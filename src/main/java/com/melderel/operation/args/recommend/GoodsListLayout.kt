/*
 * Shows the view model's products whose type is 3 as a vertically scrolling list. The products are
 * cut into pages of 20, and each page is laid out as a staggered grid of product cards, with a
 * numbered divider before every page after the first. The same LazyListState drives the list and
 * the floating button, so the button scrolls that same list back to the top. Tapping a card opens
 * a web screen for the product's url.
 */
package com.melderel.operation.args.recommend

import android.os.Bundle
import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Card
import androidx.compose.material.FloatingActionButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.melderel.com.common.Common
import com.melderel.com.common.Server
import com.melderel.com.common.app.BaseActivity
import com.melderel.com.common.app.WebFragment
import com.melderel.com.common.ui.theme.WearbudsTheme
import com.melderel.com.common.ui.view.EmptyView
import com.melderel.com.common.ui.view.NetworkImage
import com.melderel.com.common.ui.view.StaggeredVerticalGrid
import com.melderel.com.common.ui.view.updateTop
import com.melderel.operation.data.model.Product
import kotlinx.coroutines.launch

/**
 * 结合自定义布局实现的瀑布流
 *
 */
@Composable
fun GoodsListLayout(viewModel: RecommendViewModel, selectTab: String, state: LazyListState = rememberLazyListState()) {
    // Only products with type 3 are kept, and the filter runs again on every recomposition.
    val list = viewModel.products.filter { it.type == 3 }
    val coroutineScope = rememberCoroutineScope()
    val backgroundColor = WearbudsTheme.colors.backgroundGary
    // The floating button is shown only while state.updateTop() returns false, and tapping it
    // animates the list to item 0 at offset 0.
    Scaffold(
        floatingActionButton = {
            if (!state.updateTop()) UpToTop(floatButtonClick = { coroutineScope.launch { state.animateScrollToItem(0, 0) } })
        }, backgroundColor = backgroundColor
    ) {
        // Emptiness is checked before the tab filter. A selected series with no matches therefore
        // gives an empty list rather than EmptyView. EmptyView's callback asks the view model to
        // reload through update().
        if (list.isEmpty()) EmptyView { viewModel.update() }
        else GoodsList(list, selectTab, state)
    }
}

@Composable
private fun GoodsList(list: List<Product>, selectTab: String, state: LazyListState = rememberLazyListState()) {
    // An empty selectTab means no series filter, so every type-3 product is shown.
    val displayList = if (selectTab.isNotEmpty()) list.filter { it.series == selectTab } else list
    // For example, 45 products give chunks of 20, 20 and 5. Each chunk is a single lazy item, so
    // the cards inside a chunk are composed together rather than one by one.
    val splitList = displayList.chunked(20)
    LazyColumn(state = state) {
        splitList.forEachIndexed { index, temp ->
            item {
                // The first chunk gets no divider, and index 1 shows "第 2 页", so page numbers
                // start at 2 on screen.
                if (index > 0) DividingLine(index + 1)
                // The grid derives its columns from the 220.dp item width and places the chunk's
                // cards in a staggered layout.
                StaggeredVerticalGrid(Modifier.padding(4.dp), itemWidth = 220.dp) {
                    temp.forEach { GoodsItem(product = it) }
                }
            }
        }
    }
}

@Composable
internal fun DividingLine(page: Int = 1) {
    // The Box stacks the line and the label so that both can be centred on the same spot.
    Box(Modifier
        .padding(top = 12.dp)
        .padding(horizontal = 32.dp), contentAlignment = Alignment.TopStart) {
        Spacer(
            Modifier
                .height(1.dp)
                .fillMaxWidth()
                .background(WearbudsTheme.colors.line)
                .align(Alignment.Center)
        )
        // The label is painted with the screen's background colour and horizontal padding, so it
        // hides the middle of the line and the line looks broken around the page text.
        Text(
            text = "第 $page 页",
            modifier = Modifier
                .align(Alignment.Center)
                .background(WearbudsTheme.colors.backgroundGary)
                .padding(horizontal = 12.dp),
            color = WearbudsTheme.colors.textABAB,
        )
    }
}

/*** 开售商品列表数据*/
@Composable
internal fun GoodsItem(
    modifier: Modifier = Modifier,
    product: Product,
) {
    // The interaction source is remembered so the Card and its elevation follow the same press
    // state across recompositions.
    val context = LocalContext.current
    val interactionSource = remember { MutableInteractionSource() }
    // A tap passes the product url and showJump = true in a Bundle to WebFragment, opened through
    // BaseActivity.show. Elevation is 0.dp at rest and 5.dp while the shared interaction source
    // reports a press.
    Card(onClick = {
        val bundle = Bundle()
        bundle.putString("url", product.url)
        bundle.putBoolean("showJump", true)
        BaseActivity.show(context, WebFragment::class.java, args = bundle)
    }, modifier = modifier.padding(8.dp), elevation = ButtonDefaults.elevation(0.dp, 5.dp).elevation(true, interactionSource).value, interactionSource = interactionSource

    ) {
        Column(Modifier.fillMaxWidth(), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            // The image keeps a 1.3 width-to-height ratio at full card width and is cropped to
            // fill that box.
            NetworkImage(
                product.imageUrl,
                Modifier
                    .fillMaxWidth()
                    .aspectRatio(1.3f), contentScale = ContentScale.Crop
            )
            Spacer(modifier = Modifier.height(10.dp))
            Text(product.title, Modifier.padding(horizontal = 12.dp), WearbudsTheme.colors.textPrimary, style = MaterialTheme.typography.subtitle1)
            Spacer(modifier = Modifier.height(15.dp))
            Text(
                product.describes, Modifier.padding(horizontal = 12.dp), WearbudsTheme.colors.textContent,
                style = MaterialTheme.typography.subtitle2
            )
            Spacer(modifier = Modifier.height(15.dp))
            // On the China server the price gets the fullwidth "￥" sign, otherwise "$". sellPrice
            // is appended exactly as stored, with no formatting.
            Text(
                "${if (Common.server == Server.CHINA) "\uffe5" else "$"}${product.sellPrice}",
                Modifier.padding(horizontal = 12.dp), WearbudsTheme.colors.primary, style = MaterialTheme.typography.subtitle1
            )
            Spacer(modifier = Modifier.height(10.dp))
        }
    }
}

@Composable
fun UpToTop(
    modifier: Modifier = Modifier,
    floatButtonClick: () -> Unit = {},
) {
    // navigationBarsPadding keeps the button clear of the system navigation bar. The button has no
    // content, so it shows no icon.
    FloatingActionButton(onClick = floatButtonClick, modifier = modifier.navigationBarsPadding(), backgroundColor = WearbudsTheme.colors.primary) {
    }
}

/*** 预览*/
@Preview
@Composable
private fun GoodsItemPreview() {
    // The preview only applies the theme with false passed in and renders nothing inside it.
    WearbudsTheme(false) {

    }
}
