/*
 * Provides the Compose parts of a news comments screen. The top bar and the comment list share one
 * LazyListState, which lets the bar follow the list's scrolling. The body hands its arguments to
 * CommentsLayoutContent and renders it at once. The send bar holds no text of its own: the caller
 * passes commentText in and receives every edit through onCommentTextChanged, including the
 * clearing after a send.
 */
package com.melderel.operation.args.news.detail

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material.IconButton
import androidx.compose.material.OutlinedTextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import com.melderel.com.common.ui.view.MyAppBar
import com.melderel.operation.R
import com.melderel.operation.data.model.Comment
import com.melderel.operation.data.model.Product
import kotlinx.coroutines.CoroutineScope

/**
 * The comments page's app bar; its shadow follows the comment list's scrolling.
 */
@Composable
fun commentsTopBar(lazyColumnListState: LazyListState) {
    MyAppBar(title = stringResource(R.string.comments), state = lazyColumnListState)
}

/**
 * The comment list with the send bar under it (CommentsLayoutContent).
 */
@Composable
fun commentsBody(
    focusRequester: FocusRequester,
    lazyColumnListState: LazyListState,
    fragment: DetailsCommentFragment,
    currentProduct: Product,
    coroutineScope: CoroutineScope
) {
    // Wraps the product in a State that is updated on each recomposition, so content reading it
    // sees the newest product without being rebuilt when the product changes.
    val details = rememberUpdatedState(currentProduct)
    // Invoked at once with empty PaddingValues, so no inset padding is added around the list.
    CommentsLayoutContent(focusRequester, lazyColumnListState, fragment, details, coroutineScope)
        .invoke(PaddingValues())
}

/**
 * The editor's first text: the comment, with the cursor after its end.
 */
fun commentFieldState(text: Comment): MutableState<TextFieldValue> =
    mutableStateOf(TextFieldValue(text.comment, TextRange(text.comment.length)))

/**
 * The send bar: a text field and the send button, which hands on a non-empty text and clears the field.
 */
@Composable
fun bottomSendContent(
    modifier: Modifier,
    sendClick: (String) -> Unit,
    commentText: String,
    onCommentTextChanged: (String) -> Unit
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 12.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // A controlled field: a keystroke shows only once the caller stores it and passes the new
        // commentText back.
        OutlinedTextField(
            value = commentText,
            onValueChange = onCommentTextChanged,
            modifier = Modifier.weight(1f)
        )
        // isNotBlank also rejects text made only of spaces; such text is neither sent nor cleared.
        IconButton(onClick = {
            if (commentText.isNotBlank()) {
                sendClick(commentText)
                // Clears through the caller's callback after sendClick has run, so sendClick
                // receives the text as it was before clearing.
                onCommentTextChanged("")
            }
        }, content = `ComposableSingletons$NewsCommentsKt`.`lambda-6`)
    }
}

@Composable
fun RowScope.cancelButtonContent() = `ComposableSingletons$NewsCommentsKt`.`lambda-3`(this)

@Composable
fun RowScope.saveButtonContent() = `ComposableSingletons$NewsCommentsKt`.`lambda-4`(this)

@Composable
fun RowScope.deleteButtonContent() = `ComposableSingletons$NewsCommentsKt`.`lambda-5`(this)
