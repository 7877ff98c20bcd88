/*
 * Renders a scrollable list of news products as fixed-height cards, and opens a detail screen when
 * a card is tapped. NewsList places one NewsItem per Product in a LazyColumn, then adds empty
 * space after the last card. Each NewsItem shows the title and image in its top row. Its bottom
 * row shows the source or funding end date, the read count and the like count. The like flag
 * drives one animated color that the like count and thumb icon share. A tap passes only the
 * product id to NewsDetailsActivity.
 */
package com.melderel.operation.args.news

import android.content.Intent
import android.os.Bundle
import androidx.compose.animation.animateColorAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ThumbUpOffAlt
import androidx.compose.material.icons.rounded.ThumbUp
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.melderel.com.common.ui.theme.WearbudsTheme
import com.melderel.com.common.ui.view.NetworkImage
import com.melderel.operation.R
import com.melderel.operation.args.news.detail.NewsDetailsActivity
import com.melderel.operation.data.model.Product

/**
 * An empty list still shows the trailing spacer item. The default state is remembered across
 * recompositions, and a caller can pass its own state to read or drive the scroll position.
 */
@Composable
fun NewsList(
    list : List<Product> = emptyList(),
    state : LazyListState = rememberLazyListState()
) {
    LazyColumn(
        modifier = Modifier.fillMaxSize()
            .background(WearbudsTheme.colors.backgroundGary),
        state = state
    ) {
        items(list) {
            NewsItem(news = it)
        }
        // padding(45.dp) applies on all four sides of an empty Box, so this item is 90dp tall and
        // leaves that much space below the last card.
        item {
            Box(modifier = Modifier.padding(45.dp))
        }
    }
}

@Composable
fun NewsItem(
    news : Product
) {
    val context = LocalContext.current
    // The color animates between primary and line whenever news.like changes between
    // recompositions; the like-count text and the icon both read it, so they always show the same
    // tint.
    val color by animateColorAsState(
        if(news.like) WearbudsTheme.colors.primary else WearbudsTheme.colors.line
    )

    // The top padding comes before height and background, so the card body is 140dp tall inside a
    // 149dp slot, and the 9dp gap above it shows the list's backgroundGary rather than the card
    // color.
    Box(
        modifier = Modifier.fillMaxWidth()
            .padding(top = 9.dp)
            .height(140.dp)
            .background(WearbudsTheme.colors.background)
            .clickable {
                // Only the product id reaches the detail screen, stored as an int extra under the
                // key "id".
                val bundle = Bundle()
                bundle.putInt("id",news.id)
                val intent = Intent(context, NewsDetailsActivity::class.java)
                intent.putExtras(bundle)
                context.startActivity(intent)
            }
    ) {
        // The top row uses weight(1f), so it takes whatever height the 140dp card has left after
        // the 12dp padding on each side and the bottom row.
        Column(
            modifier = Modifier.fillMaxWidth().padding(12.dp)
        ) {
            // first row - text and image
            Row(
                modifier = Modifier.weight(1f)
                    .fillMaxWidth()
                    .padding(bottom = 12.dp),
                horizontalArrangement = Arrangement.Start
            ) {

                // text information
                Text(
                    text = news.title, modifier = Modifier.weight(2f),
                    color = WearbudsTheme.colors.textPrimary,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 3,
                    style = MaterialTheme.typography.subtitle1.copy(lineHeight = 24.sp),
                )

                // The text's weight(2f) and the image box's weight(1f) split the width left after
                // this 15dp spacer in a 2:1 ratio; for example, 315dp left gives 210dp of title
                // and 105dp of image.
                Spacer(Modifier.width(15.dp))

                // image
                Box(
                    modifier = Modifier.weight(1f)
                        .fillMaxHeight()
                ) {
                    NetworkImage(
                        url = news.imageUrl,
                        modifier = Modifier.fillMaxSize()
                            .clip(MaterialTheme.shapes.medium)
                            .align(Alignment.CenterEnd)
                    )
                }
            }

            // second row - other information
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // For type 1 the source name is shown; every other type shows the end_of_xxx
                // string filled in with crowdFundingEndDateTime.
                val origin =
                    if(news.type == 1) news.origin
                    else stringResource(id = R.string.end_of_xxx).format(news.crowdFundingEndDateTime)
                Text(
                    text = origin,
                    modifier = Modifier.widthIn(max = 120.dp),
                    color = WearbudsTheme.colors.textContent,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = MaterialTheme.typography.h6
                )

                Spacer(Modifier.width(12.dp))

                // The read count is filled into the xxx_reads resource string with String.format.
                val readTimes = stringResource(id = R.string.xxx_reads).format(news.readSize)
                Text(
                    text = readTimes,
                    color = WearbudsTheme.colors.textContent,
                    style = MaterialTheme.typography.h6
                )

                // The weighted spacer takes all the spare width, which pushes the like count and
                // icon to the end of the row.
                Spacer(Modifier.weight(1f))
                Row() {
                    Text(
                        text = news.likeSize.toString(),
                        color = color,
                        style = MaterialTheme.typography.h6
                    )
                    // The icon switches between the filled and outlined thumb as news.like
                    // changes, but the swap is immediate while the tint fades.
                    Icon(
                        imageVector = if (news.like)
                            Icons.Rounded.ThumbUp else Icons.Filled.ThumbUpOffAlt,
                        contentDescription = null,
                        modifier = Modifier.padding(start = 4.dp).size(12.dp),
                        tint = color
                    )
                }
            }
        }

    }
}
