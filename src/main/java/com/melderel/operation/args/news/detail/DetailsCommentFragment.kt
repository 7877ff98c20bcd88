/*
 * Renders the comment screen for the item held in a shared view model, and lets users edit or
 * delete their own comments in place. The current product comes from the view model as LiveData
 * and is passed, with one list state, a focus requester and a coroutine scope, into the body
 * composable. Each comment item decides between read-only and editing mode by comparing its id
 * with the view model's currentEditCommentId, so switching the editor is done by writing that one
 * field. Save and delete are forwarded to the view model by comment id, while the bottom input
 * keeps its own draft and reports text through sendClick.
 */
package com.melderel.operation.args.news.detail

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.background
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Button
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedButton
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Scaffold
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.fragment.app.activityViewModels

import com.melderel.com.common.app.ComposeFragment
import com.melderel.com.common.ui.theme.WearbudsTheme
import com.melderel.operation.data.model.Comment
import com.melderel.operation.data.model.Product

class DetailsCommentFragment: ComposeFragment() {

    /**
     * Scoped to the host activity, so every fragment of that activity using activityViewModels
     * gets this same instance and the same edit id.
     */
    internal val viewModel by activityViewModels<NewsDetailsViewModel>()

    @Composable
    override fun InitView() {
        CommentsLayout()
    }

    @Composable
    fun CommentsLayout(){
        // Product() is the initial value, so the body receives a default product, not null, before
        // the LiveData first emits.
        val currentProduct by viewModel.currentShowDetails.observeAsState(Product())
        val focusRequester = FocusRequester()
        // The same list state goes to both the top bar and the body, so both work from one scroll
        // position.
        val lazyListState = rememberLazyListState()
        val coroutineScope = rememberCoroutineScope()
        Scaffold(
            topBar = {
                commentsTopBar(lazyColumnListState = lazyListState)
            },
            backgroundColor = WearbudsTheme.colors.backgroundGary,
            content = {
                commentsBody(
                    focusRequester = focusRequester,
                    lazyColumnListState = lazyListState,
                    fragment = this@DetailsCommentFragment,
                    currentProduct = currentProduct,
                    coroutineScope = coroutineScope
                )
            }
        )
    }

    @Composable
    fun CommentItem(comment: Comment) {
        // The initial value comes from commentFieldState(comment) and is computed only once, since
        // no keys are given. If comment later changes, the field keeps the old text.
        // TextFieldValue.Saver lets an unsaved draft survive recreation.
        var commentText by rememberSaveable(stateSaver = TextFieldValue.Saver, init = { commentFieldState(text = comment) })
        Column(
            Modifier
                .fillMaxWidth()
                .heightIn(min = 130.dp)
                .padding(bottom = 1.dp)
                .background(WearbudsTheme.colors.background)
                .then(
                    // Own comments that are not being edited open the editor on long press
                    if (comment.self && viewModel.currentEditCommentId != comment.id) {
                        // A long press marks this comment as the one being edited. A plain tap
                        // writes -1, which closes the editor for any comment whose id is not -1.
                        Modifier.combinedClickable(
                            onLongClick = {
                                viewModel.currentEditCommentId = comment.id
                            },
                            onClick = {
                                viewModel.currentEditCommentId = -1
                            }
                        )
                    }else {
                        // Other users' comments, and the comment currently being edited, get no
                        // click handling, so taps inside the open editor do not reset the edit id.
                        Modifier
                    }
                )
                .padding(
                    horizontal = 20.dp,
                    vertical = 10.dp,
                )
                .animateContentSize(),
        ) {
            Text(
                text = comment.username,
                color = WearbudsTheme.colors.textPrimary,
                style = MaterialTheme.typography.h4.copy(
                    fontWeight = FontWeight.Bold
                )
            )
            Spacer(modifier = Modifier.height(8.dp))
            // Only one id is stored, so at most one item shows the editor at a time, and opening
            // another comment closes this one.
            if (comment.id == viewModel.currentEditCommentId) {
                Column() {
                    // isError marks the field while its text is empty, matching the check in the
                    // save button.
                    OutlinedTextField(
                        value = commentText,
                        onValueChange = { commentText = it },
                        modifier = Modifier.fillMaxWidth(),
                        textStyle = MaterialTheme.typography.h5,
                        isError = commentText.text.isEmpty(),
                    )
                    Spacer(modifier = Modifier.height(8.dp))
                    Row(
                        modifier = Modifier.align(Alignment.End),
                        verticalAlignment = Alignment.Top,
                    ){
                        OutlinedButton(
                            onClick = {
                                viewModel.currentEditCommentId = -1
                            },
                            shape = CircleShape,
                            colors = ButtonDefaults.outlinedButtonColors(
                                backgroundColor = WearbudsTheme.colors.background,
                            ),
                            elevation = ButtonDefaults.elevation(
                                defaultElevation = 0.dp
                            )
                        ) {
                            cancelButtonContent()
                        }
                        Spacer(modifier = Modifier.width(8.dp))
                        Button(
                            onClick = {
                                if (commentText.text.isNotEmpty()) {
                                    viewModel.editComment(comment.id, commentText.text)
                                }
                            },
                            shape = CircleShape,
                            colors = ButtonDefaults.buttonColors(
                                backgroundColor = WearbudsTheme.colors.primary,
                            ),
                            elevation = ButtonDefaults.elevation(
                                defaultElevation = 0.dp
                            )
                        ) {
                            saveButtonContent()
                        }
                        Spacer(modifier = Modifier.width(8.dp))
                        // Deletes at once by id, with no local state change.
                        Button(
                            onClick = { viewModel.deleteComment(comment.id) },
                            shape = CircleShape,
                            colors = ButtonDefaults.buttonColors(
                                backgroundColor = WearbudsTheme.colors.textError,
                            ),
                            elevation = ButtonDefaults.elevation(
                                defaultElevation = 0.dp
                            )
                        ) {
                            deleteButtonContent()
                        }
                    }
                }
            } else {
                Text(
                    text = comment.comment,
                    color = WearbudsTheme.colors.textContent,
                    style = MaterialTheme.typography.h5,
                )
            }

            // Together with heightIn(min = 130.dp), the weighted spacer takes any leftover height,
            // pushing the date to the bottom of short comments. Once the content is taller than
            // the minimum, there is nothing left and it takes no space.
            Spacer(modifier = Modifier.weight(1f))
            // Keeps at least 16dp between the text and the date even when the weighted spacer is
            // empty.
            Spacer(modifier = Modifier.height(16.dp))
            // The date is drawn in the content text colour.
            Text(
                text = comment.createdDate,
                modifier = Modifier.align(Alignment.End),
                color = WearbudsTheme.colors.textContent,
                style = MaterialTheme.typography.h5
            )
        }
    }

    @Composable
    fun BottomSend(
        modifier: Modifier = Modifier,
        sendClick: (String) -> Unit
    ) {
        // A plain remember, unlike the saveable field in CommentItem, so this draft is lost if the
        // composition is recreated. The destructured setter becomes onCommentTextChanged.
        val (commentText, setCommentText) = remember { mutableStateOf("") }

        // The 8dp elevation casts a shadow that separates the input bar from the list above it.
        Surface (
            elevation = 8.dp
        ){
            bottomSendContent(
                modifier = modifier, sendClick = sendClick, commentText = commentText, onCommentTextChanged = setCommentText
            )
        }
    }
}
