/*
 * Shows a share sheet anchored to the bottom of the screen for a Product that arrives as JSON in
 * the dialog's "data" argument. InitView turns that JSON into a Product and hands it to
 * ClickToShare, which draws a "share to" header and a row of four round buttons. The first three
 * buttons pass the product's title, description, image URL and link to ShareHelper's WeChat or QQ
 * share calls. The fourth builds a plain-text system share intent instead. CircleBorderImageButton
 * gives all four buttons the same bordered, fixed-size circle.
 */
package com.melderel.operation.args.news

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.melderel.com.common.app.ComposeDialog
import com.melderel.com.common.ui.theme.WearbudsTheme
import com.melderel.com.factory.utils.ShareHelper
import com.melderel.operation.R
import com.melderel.operation.data.model.Product
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.IntentUtils

class ShareDialog : ComposeDialog() {

    @Composable
    override fun shape(): Shape {
        // The two-argument overload sets only the top-start and top-end corners, so the bottom
        // corners stay square where the sheet meets the screen edge.
        return RoundedCornerShape(20.dp, 20.dp)
    }

    @Composable
    override fun InitView() {
        // If the arguments or the "data" key are missing, nothing is composed and the dialog body
        // stays empty. The string must parse as a Product.
        arguments?.getString("data")?.let {
            ClickToShare(Modifier.padding(20.dp), GsonUtils.fromJson(it, Product::class.java))
        }
    }

    /**
     * The dialog's own bottom button is hidden, so the sheet is closed only through the dialog's
     * other dismissal paths.
     */
    override fun showBottomButton(): Boolean = false

    override fun showOnBottom(): Boolean = true


    @Composable
    private fun ClickToShare(
        modifier: Modifier = Modifier,
        product: Product
    ) {
        Column(
            modifier = modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The two 1dp spacers have equal weight, so they split the leftover width evenly and
            // the label sits centred between two lines.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Spacer(
                    Modifier
                        .height(1.dp)
                        .weight(1f)
                        .background(WearbudsTheme.colors.line)
                )
                Text(
                    stringResource(id = R.string.share_to),
                    color = WearbudsTheme.colors.textContent,
                    modifier = Modifier.padding(horizontal = 15.dp, vertical = 0.dp),

                    style = MaterialTheme.typography.h5
                )
                Spacer(
                    Modifier
                        .height(1.dp)
                        .weight(1f)
                        .background(WearbudsTheme.colors.line)
                )
            }
            // Padding comes before height, so the 50dp applies inside the 45dp top and bottom
            // padding, giving a 140dp row in total.
            Row(
                modifier = Modifier
                    .padding(horizontal = 0.dp, vertical = 45.dp)
                    .fillMaxWidth()
                    .height(50.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // The callback is empty, so the share result is ignored.
                CircleBorderImageButton(image = R.drawable.ic_login_wechat, onClick = {
                    ShareHelper.wechatShareUrl(
                        product.title,
                        product.describes,
                        product.imageUrl,
                        product.url,
                        callback = {})
                })
                // There are three equal-weight spacers between four buttons, so the outer buttons
                // touch the row edges and all three gaps are the same width.
                Spacer(Modifier.weight(1f))
                // This is the same call as the first button with an extra true argument, which is
                // the only difference between the two.
                CircleBorderImageButton(image = R.drawable.ic_friend_circle, onClick = {
                    ShareHelper.wechatShareUrl(
                        product.title,
                        product.describes,
                        product.imageUrl,
                        product.url,
                        true,
                        callback = {})
                })
                Spacer(Modifier.weight(1f))
                CircleBorderImageButton(image = R.drawable.ic_login_qq, onClick = {
                    ShareHelper.qqShareUrl(
                        product.title,
                        product.describes,
                        product.imageUrl,
                        product.url,
                        callback = {})
                })
                Spacer(Modifier.weight(1f))
                CircleBorderImageButton(image = R.drawable.ic_login_more, onClick = {
                    startActivity(IntentUtils.getShareTextIntent( product.title+"\n"+ product.url))
                })
            }
        }
    }


    @Composable
    private fun CircleBorderImageButton(
        modifier: Modifier = Modifier,
        image: Int,
        onClick: () -> Unit = {}
    ) {
        Box(
            modifier = modifier,
            contentAlignment = Alignment.Center
        ) {
            // requiredSize keeps the circle at exactly 49dp whatever constraints the parent
            // passes, so the 50dp row cannot stretch or squeeze it. The 26dp image sits centred
            // inside.
            IconButton(
                onClick = onClick,
                modifier = Modifier
                    .requiredSize(49.dp)
                    .border(width = .5.dp, color = WearbudsTheme.colors.line, shape = CircleShape),
            ) {
                Image(
                    painter = painterResource(image),
                    contentDescription = null,
                    modifier = Modifier.size(26.dp)
                )
            }
        }
    }
}
