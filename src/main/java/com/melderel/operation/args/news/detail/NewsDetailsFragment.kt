/*
 * Shows one product's detail screen: the product title in the top bar, a web page for its url
 * filling the space above a fixed bottom bar, and comment, like and share buttons in that bar.
 * Content observes the activity-scoped view model's current product and recomposes when it
 * changes. BottomBar reads the same product snapshot. The WebView instance is handed back to the
 * view model through a callback and passed in again on later compositions, so the loaded page is
 * reused. Comment taps navigate to the comment destination, like taps go to the view model, and
 * share taps serialize the product to JSON for a dialog.
 */
package com.melderel.operation.args.news.detail

import android.os.Bundle
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ThumbUpOffAlt
import androidx.compose.material.icons.rounded.Message
import androidx.compose.material.icons.rounded.Share
import androidx.compose.material.icons.rounded.ThumbUp
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import com.melderel.com.common.app.ComposeFragment
import com.melderel.com.common.ui.theme.WearbudsTheme
import com.melderel.com.common.ui.view.MyAppBar
import com.melderel.operation.R
import com.melderel.operation.args.news.ShareDialog
import com.melderel.operation.args.news.ShowWebView
import com.melderel.operation.data.model.Product
import com.blankj.utilcode.util.GsonUtils

/**
 * A ComposeFragment whose InitView override supplies the whole screen.
 */
class NewsDetailsFragment : ComposeFragment() {

    /**
     * Scoped to the activity, so the product chosen on an earlier screen and the WebView kept in
     * the view model outlive this fragment's view and are shared with the comment screen.
     */
    private val viewModel: NewsDetailsViewModel by activityViewModels()

    @Composable
    override fun InitView() {
        // Navigation happens only when the comment button is tapped. The current destination must
        // have a route to detailsCommentFragment, or navigate throws IllegalArgumentException.
        Content { findNavController().navigate(R.id.detailsCommentFragment) }
    }

    @Composable
    private fun Content(commentClick: () -> Unit = {}) {
        // Until the LiveData holds a value, a freshly built Product() is shown, so the title, url
        // and counts come from its defaults.
        val product by viewModel.currentShowDetails.observeAsState(Product())
        Scaffold(
            modifier = Modifier
                .fillMaxSize()
                .navigationBarsPadding(),
            topBar = {
                MyAppBar(title = product.title)
            },
        ) {
            Column(
                Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // weight(1F) gives this box all the height left after the bottom bar's fixed 52
                // dp, which keeps the bar pinned at the bottom of the column.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(1F), contentAlignment = Alignment.TopStart
                ) {
                    // With an empty url no WebView is created and the box stays blank.
                    if (product.url.isNotEmpty())
                        ShowWebView(
                            Modifier
                                .fillMaxSize()
                                .sizeIn(minHeight = 400.dp), product.url,
                            viewModel.currentShowWebView
                        ) {
                            // Storing the view lets the next composition pass the same WebView
                            // back in instead of building a new one.
                            viewModel.currentShowWebView = it
                        }
                }
                BottomBar(product, commentClick)
            }
        }
    }

    @Composable
    private fun BottomBar(
        product: Product,
        onCommentClick: () -> Unit = {},
    ) {
        val context = LocalContext.current
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(52.dp)
                .background(WearbudsTheme.colors.background)
                .padding(horizontal = 20.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            IconButton(onClick = onCommentClick) {
                Row(verticalAlignment = Alignment.Top) {
                    Icon(Icons.Rounded.Message, null)
                    Spacer(modifier = Modifier.width(5.dp))
                    // The count is the size of the current snapshot's comments list, so a product
                    // with 3 comments shows "3".
                    Text(text = product.comments.size.toString(),
                        color = WearbudsTheme.colors.textPrimary,
                        style = MaterialTheme.typography.h5)
                }
            }
            Spacer(modifier = Modifier.width(10.dp))
            //like
            IconButton(onClick = {
                viewModel.like(product.id, product.like)
            }) {
                // A liked product shows the filled thumb tinted with the primary colour, otherwise
                // the outlined thumb in the text colour. The like call passes the current flag,
                // and because product comes from observed LiveData, the icon changes only once the
                // view model publishes an updated product.
                Icon(
                    imageVector = if (product.like) Icons.Rounded.ThumbUp else Icons.Filled.ThumbUpOffAlt,
                    null,
                    tint = if (product.like) WearbudsTheme.colors.primary else WearbudsTheme.colors.textPrimary
                )
            }
            // This weighted spacer takes the remaining width, pushing the share button to the
            // right edge.
            Spacer(modifier = Modifier.weight(1F))
            //share
            IconButton(onClick = {
                (context as? FragmentActivity)?.apply {
                    // When the context is not a FragmentActivity, the safe cast makes the tap do
                    // nothing. The product reaches the dialog as a JSON string under the key
                    // "data".
                    val bundle = Bundle().apply {
                        putString("data", GsonUtils.toJson(product))
                    }
                    // The dialog is created by reflection, so ShareDialog must keep a public
                    // no-argument constructor, or this throws at tap time.
                    val shareDialog = ShareDialog::class.java.newInstance().apply {
                        arguments = bundle
                    }
                    // The dialog is shown with the ShareDialog class's simple name as its fragment
                    // tag.
                    shareDialog.show(supportFragmentManager, ShareDialog::class.simpleName)
                }
            }) {
                Icon(imageVector = Icons.Rounded.Share,
                    null,
                    tint = WearbudsTheme.colors.primary)
            }
        }
    }
}
