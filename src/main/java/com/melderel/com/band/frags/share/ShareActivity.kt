/*
 * Shows a screen for paging through the bitmaps in CreateShareBitmap.currentShareBitmap, saving
 * the one in view to the album, or sending it out through ShareHelper or the system share sheet. A
 * single PagerState ties the parts together: the pager draws page `page` from the list, and every
 * action reads state.currentPage to index that same list. One PNG file in the image temp directory
 * is deleted in initData and written again by the last share button just before a share intent
 * points at it.
 */
package com.melderel.com.band.frags.share

import android.graphics.Bitmap
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PageSize
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.util.lerp
import com.melderel.com.band.R
import com.melderel.com.common.app.ComposeActivity
import com.melderel.com.common.helper.FileHelper
import com.melderel.com.common.ui.theme.WearbudsTheme
import com.melderel.com.common.ui.view.MyAppBar
import com.melderel.com.factory.utils.ShareHelper
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.ImageUtils
import com.blankj.utilcode.util.IntentUtils
import com.blankj.utilcode.util.ToastUtils
import java.io.File
import kotlin.math.absoluteValue

class ShareActivity : ComposeActivity() {

    /**
     * Fixed path reused for every generic share, so each save overwrites the previous image, and
     * the intent started below refers to this file.
     */
    val file = File(FileHelper.getImageTmpFile(), "shareImage.png")

    @Composable
    override fun InitView() {
        Content()
    }

    /**
     * Runs the base setup first, then removes any PNG left from an earlier share; the last button
     * writes the file again before each use.
     */
    override fun initData() {
        super.initData()
        FileUtils.delete(file)
    }

    @OptIn(ExperimentalFoundationApi::class)
    @Composable
    private fun Content() {
        // Starts on page 0 and reads the list size as the page count, so pages 0 until size map
        // directly to list indices.
        val state = rememberPagerState(0) { CreateShareBitmap.currentShareBitmap.size }
        Scaffold(
            Modifier.systemBarsPadding(),
            topBar = {
                val action: @Composable RowScope.() -> Unit = {
                    IconButton(
                        modifier = Modifier.padding(13.dp),
                        onClick = {
                            if (ImageUtils.save2Album(
                                CreateShareBitmap.currentShareBitmap[state.currentPage], "Wearbuds", Bitmap.CompressFormat.PNG
                            ) != null) {
                                // save2Album returns null when the album write fails, so the toast
                                // appears only after a successful save of the page in view.
                                ToastUtils.showShort(R.string.successfully_saved)
                            }
                        },
                    ) {
                        Image(
                            painter = painterResource(R.drawable.svg_save_img),
                            contentDescription = null,
                        )
                    }
                }
                MyAppBar(title = stringResource(R.string.share), middleAction = action)
            },
            containerColor = WearbudsTheme.colors.background
        ) { paddingValues ->
            Column(modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues)) {
                // Takes all the height left over after the share section through weight(1f) and
                // centres the pager in it.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(1f)
                        .padding(vertical = 50.dp),
                    contentAlignment = Alignment.Center,
                ) {
                    // The 50dp content padding lets neighbouring pages show at the edges, and
                    // PageSize.Fill makes each page the viewport width minus that padding. Worked
                    // example: halfway through a swipe from page 0 to 1, both pages have an offset
                    // of 0.5, giving a scale of 0.925 and an alpha of 0.75. Pages with an offset
                    // above 1 are clamped and stay at 0.85 and 0.5.
                    HorizontalPager(
                        state = state,
                        modifier = Modifier.fillMaxWidth(),
                        contentPadding = PaddingValues(horizontal = 50.dp),
                        pageSize = PageSize.Fill
                    ) { page ->
                        Box(
                            modifier = Modifier
                                .fillMaxSize()
                                .graphicsLayer {
                                    // Calculate the absolute offset for the current page from the
                                    // scroll position. We use the absolute value which allows us to mirror
                                    // any effects for both directions
                                    val pageOffset = (
                                        (state.currentPage - page) + state.currentPageOffsetFraction
                                        ).absoluteValue

                                    // We animate the scale, between 85% and 100%
                                    lerp(
                                        start = 0.85f,
                                        stop = 1f,
                                        fraction = 1f - pageOffset.coerceIn(0f, 1f)
                                    ).also { scale ->
                                        scaleX = scale
                                        // Scale and alpha are both computed from the same clamped
                                        // offset, so a page shrinks and fades together.
                                        scaleY = scale
                                    }
                                    // We animate the alpha, between 50% and 100%
                                    alpha = lerp(
                                        start = 0.5f,
                                        stop = 1f,
                                        fraction = 1f - pageOffset.coerceIn(0f, 1f)
                                    )
                                },
                            contentAlignment = Alignment.TopStart,
                        ) {
                            // Draws the bitmap at its own size, centred inside the scaled box, so
                            // the graphicsLayer scale applies to the whole image.
                            Image(
                                bitmap = CreateShareBitmap.currentShareBitmap[page].asImageBitmap(),
                                contentDescription = null,
                                modifier = Modifier.align(Alignment.Center)
                            )
                        }
                    }
                }
                // Receives the same pager state, so every button acts on the bitmap currently
                // shown.
                ClickToShare(Modifier.padding(horizontal = 20.dp), state)
            }
        }
    }

    @Composable
    private fun ClickToShare(modifier: Modifier = Modifier, state: PagerState) {
        Column(modifier = modifier.fillMaxWidth()) {
            // Divider row: the two spacers have equal weight, so they split the width left beside
            // the text evenly and draw 1dp lines on both sides of the label.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Spacer(Modifier.height(1.dp).weight(1f).background(WearbudsTheme.colors.line))
                Text(
                    modifier = Modifier.padding(horizontal = 15.dp),
                    text = stringResource(R.string.share_to),
                    style = MaterialTheme.typography.headlineSmall,
                    color = WearbudsTheme.colors.textContent
                )
                Spacer(Modifier.height(1.dp).weight(1f).background(WearbudsTheme.colors.line))
            }
            Row(
                modifier = Modifier
                    .padding(vertical = 45.dp)
                    .fillMaxWidth()
                    .height(50.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // The trailing lambda calls finish(), so this screen closes whenever ShareHelper
                // invokes that callback.
                CircleBorderImageButton(image = R.drawable.ic_login_wechat, onClick = {
                    ShareHelper.wechatShareImage(
                        CreateShareBitmap.currentShareBitmap[state.currentPage]
                    ) { finish() }
                })
                // The three equally weighted spacers spread the four fixed-size buttons across the
                // row, with the first button at the start edge and the last at the end.
                Spacer(Modifier.weight(1f))
                // Same call as the button before, but with true as the extra argument.
                CircleBorderImageButton(image = R.drawable.ic_friend_circle, onClick = {
                    ShareHelper.wechatShareImage(
                        CreateShareBitmap.currentShareBitmap[state.currentPage],
                        true
                    ) { finish() }
                })
                Spacer(Modifier.weight(1f))
                // Same pattern as the first button, through qqShareImage, and it also finishes the
                // screen from its callback.
                CircleBorderImageButton(image = R.drawable.ic_login_qq, onClick = {
                    ShareHelper.qqShareImage(CreateShareBitmap.currentShareBitmap[state.currentPage]) { finish() }
                })
                Spacer(Modifier.weight(1f))
                // Writes the current page to the shared PNG file and opens the system share intent
                // only if ImageUtils.save reports success, so the intent never points at a file
                // that failed to write.
                CircleBorderImageButton(image = R.drawable.ic_login_more, onClick = {
                    if (ImageUtils.save(
                            CreateShareBitmap.currentShareBitmap[state.currentPage], file,
                            Bitmap.CompressFormat.PNG
                        )
                    ) {
                        startActivity(IntentUtils.getShareImageIntent(file))
                    }
                })
            }
        }
    }

    /**
     * Circular icon button: requiredSize fixes the touch target at 49dp whatever the parent's
     * constraints, the 0.5dp border draws the circle, and the icon inside is 26dp.
     */
    @Composable
    private fun CircleBorderImageButton(
        modifier: Modifier = Modifier,
        image: Int,
        onClick: () -> Unit = {}
    ) {
        Box(modifier, contentAlignment = Alignment.Center) {
            IconButton(
                modifier = Modifier
                    .requiredSize(49.dp)
                    .border(0.5.dp, WearbudsTheme.colors.line, CircleShape),
                onClick = onClick,
                content = {
                    Image(
                        painter = painterResource(id = image),
                        contentDescription = null,
                        modifier = Modifier.size(26.dp),
                    )
                }
            )
        }
    }
}
