/*
 * Fills a lazy list with the feedback page: a fixed card that opens the feedback form, one item
 * per seriesList entry from the view model, and a final card that asks for confirmation before
 * submitting an account-deletion request. Both fixed cards share one layout: a medium-weight
 * label, a flexible spacer and a right arrow. Navigation goes through itemClick, whose returned
 * NavHostController is used directly, and the dialog is shown on the activity's fragment manager.
 */
package com.melderel.wearbuds.frags.feedback

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import com.melderel.com.common.dialog.TipsDialogFragment
import com.melderel.com.common.ui.view.CardW
import com.melderel.com.factory.persistence.Account
import com.melderel.wearbuds.R

fun LazyListScope.SeriesPageContent(
    viewModel: FeedbackViewModel,
    itemClick: (route: String) -> NavHostController,
    activity: FeedbackActivity
) {
    //建议与反馈
    item {
        // Tapping this card passes "APP" to itemClick, then navigates the controller it returns to
        // the "form" route.
        CardW(
            modifier = Modifier
                .height(72.dp)
                .fillMaxWidth()
                .padding(horizontal = 18.dp),
            onClick = { itemClick("APP").navigate("form") },
            shape = MaterialTheme.shapes.large
        ) {
            Row(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(horizontal = 18.dp), verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = "建议与反馈", fontSize = 16.sp, fontWeight = FontWeight.Medium
                )
                // Taking all the leftover row width, the spacer pushes the arrow to the far end.
                Spacer(modifier = Modifier.weight(1f))
                // Color.Unspecified draws the drawable in its own colors, without a theme tint.
                Icon(
                    painter = painterResource(id = R.drawable.arrow_right),
                    contentDescription = "Arrow right",
                    tint = Color.Unspecified
                )
            }
        }
    }

    // Each entry of seriesList becomes a separate lazy item, in the collection's iteration order,
    // drawn by the activity's SeriesItem with the entry's key and value.
    viewModel.seriesList.forEach { chunk ->
        item {
            activity.SeriesItem(chunk.key, chunk.value, itemClick)
        }
    }

    //注销账号
    item {
        // The top padding comes after the 72dp height, so it eats into that height: the visible
        // card is 54dp tall, with an 18dp gap above it.
        CardW(
            modifier = Modifier
                .height(72.dp)
                .fillMaxWidth()
                .padding(horizontal = 18.dp)
                .padding(top = 18.dp),
            onClick = {
                TipsDialogFragment().setTitle("您是否确认注销该账号")
                    .setContent("注销后该账号数据将不可恢复。")
                    .setOnlyEnter(true).setOnEnterClick("注销账号") {
                        // The deletion request is only sent after the dialog's enter button is
                        // pressed; it carries the last saved email and "注销账号" as its message
                        // too, as submitFeedback sends nothing for an empty one.
                        val lastEmail = Account.getLastEmail()
                        viewModel.submitFeedback("注销账号", lastEmail, "注销账号")
                    }.show(activity.supportFragmentManager, "TAG")
            },
            shape = MaterialTheme.shapes.large
        ) {
            Row(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(horizontal = 18.dp), verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = "注销账号", fontSize = 16.sp, fontWeight = FontWeight.Medium
                )
                Spacer(modifier = Modifier.weight(1f))
                Icon(
                    painter = painterResource(id = R.drawable.arrow_right),
                    contentDescription = "Arrow right",
                    tint = Color.Unspecified
                )
            }
        }
    }
}
