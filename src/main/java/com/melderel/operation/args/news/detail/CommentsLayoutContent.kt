/*
 * Lays out the comment screen body: a scrolling list of the product's comments between two 16dp
 * spacers, with a send bar beneath it. Rows and the send bar come from the fragment's composable
 * extensions. Sent text goes to the fragment's view model, then focus returns to the list and a
 * coroutine in the given scope scrolls it to the top.
 */
package com.melderel.operation.args.news.detail

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.focusTarget
import androidx.compose.ui.unit.dp

import com.melderel.operation.data.model.Product

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class CommentsLayoutContent(private val focusRequester: FocusRequester,private val listState: LazyListState,private val fragment: DetailsCommentFragment,private val detailsState: State<Product>,private val scope: CoroutineScope) :
    @Composable
    (PaddingValues) -> Unit {
    @Composable
    override operator fun invoke(paddingValues: PaddingValues) {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // weight(1f) gives the list all the height left after the send bar, so the bar stays
            // pinned at the bottom.
            LazyColumn(
                Modifier
                    .fillMaxWidth()
                    .focusRequester(focusRequester)
                    .focusTarget()
                    .weight(1f),
                state = listState
            ) {
               item {
                Spacer(modifier = Modifier.height(16.dp))
            }
                // Reading detailsState.value here ties the item set to that state, so a new
                // Product refreshes the list.
                val commentList = detailsState.value.comments
                // Duplicate comment ids make LazyColumn throw, so ids must be unique.
                items(commentList, key = { it.id }) {
                    fragment.CommentItem(it)
                }
                item{
                    Spacer(modifier = Modifier.height(16.dp))
                }
            }
            // The send bar is only shown while no comment is being edited
            if (fragment.viewModel.currentEditCommentId==-1){
                fragment.BottomSend(Modifier) {
                    fragment.viewModel.addNewComment(it)
                    focusRequester.requestFocus()
                    // Index 0 is the leading spacer, not the first comment; the scroll suspends,
                    // so it runs in scope rather than inline.
                    scope.launch { listState.animateScrollToItem(index = 0) }
                }
            }
        }
    }
}
