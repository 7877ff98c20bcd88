/*
 * Draws the screen's app bar, titled with the notification string and given the list's scroll
 * state. It offers a save text button that calls the view model's save.
 */
package com.melderel.com.band.frags.setting

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.melderel.com.band.R
import com.melderel.com.common.ui.view.MyAppBar
import com.melderel.com.common.ui.view.TextButtonW

/**
 * Takes the same LazyListState that the list uses, so the bar and the list share one scroll
 * position.
 */
internal class ContentAppBarLambda(val state: LazyListState, val fragment: BandMessagePushFragment) {
    @Composable
    operator fun invoke() {
        MyAppBar(
            title = stringResource(R.string.notification),
            actions = {
                TextButtonW(onClick = {
                    fragment.viewModel.save()
                }) {
                    Text(text = stringResource(R.string.save))
                }
            },
            state = state
        )
    }

}
