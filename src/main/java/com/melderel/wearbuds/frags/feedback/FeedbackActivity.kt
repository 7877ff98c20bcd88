/*
 * Shows a feedback screen whose top bar title follows the view model's title list and whose body
 * lists the view model's series as titled groups of two-column chips. Pressing a chip passes that
 * chip's route to the nav controller. Both the bar's back action and the system back remove the
 * last title. A true submit result shows a toast and closes the activity.
 */
package com.melderel.wearbuds.frags.feedback

import androidx.activity.viewModels
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController

import com.melderel.com.common.app.ComposeActivity
import com.melderel.com.common.ui.theme.WearbudsTheme
import com.melderel.com.common.ui.view.MyAppBar
import com.melderel.wearbuds.R
import com.blankj.utilcode.util.ToastUtils

class FeedbackActivity : ComposeActivity() {

    /**
     * The view model is scoped to this activity, so the submit result and title list survive
     * recomposition and configuration changes.
     */
    private val viewModel: FeedbackViewModel by viewModels()

    @Composable
    override fun InitView() {
        Content()
    }

    override fun onFirstInit() {
        super.onFirstInit()
        // The observer is tied to this activity's lifecycle, and a false result is ignored, so the
        // screen stays open until a submit succeeds.
        viewModel.submitResult.observe(this) {
            if (it) {
                ToastUtils.showShort(R.string.submitted_successfully)
                finish()
            }
        }
    }

    @Composable
    private fun Content() {
        // This list state is created once here and handed to both the app bar and the list, so the
        // bar can follow the list's scroll position.
        val verticalScrollState = rememberLazyListState()
        val navController = rememberNavController()
        // The bar shows the newest entry of the view model's title list, so that list must hold at
        // least one entry whenever this composes.
        Scaffold(
            modifier = Modifier.statusBarsPadding(),
            topBar = {
                MyAppBar(title = viewModel.title.last()!!, onBack = {
                    viewModel.removeLastTitle()
                    false
                }, verticalScrollableState = verticalScrollState)
            },
            containerColor = WearbudsTheme.colors.backgroundGary
        ) { paddingValues ->
            NavHost(
                navController = navController,
                startDestination = "Feedback"
            ) {
                composable("Feedback") {
                    SeriesPage(paddingValues, verticalScrollState, viewModel) {
                        // apply returns the controller itself, which matches the item-click type
                        // that requires a NavHostController result.
                        navController.apply { navigate(it) }
                    }
                }
            }
        }
    }

    /**
     * The title is removed after the default back handling, which mirrors what the app bar's back
     * action does.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        viewModel.removeLastTitle()
    }

    @Preview(showBackground = true)
    @Composable
    private fun ContentPreview() {
        WearbudsTheme {
            Content()
        }
    }

    @Composable
    fun SeriesPage(
        paddingValues: PaddingValues,
        lazyListState: LazyListState,
        vm: FeedbackViewModel?,
        itemClick: (String) -> NavHostController
    ) {
        LazyColumn(
            Modifier
                .fillMaxSize()
                .padding(paddingValues),
            state = lazyListState,
            contentPadding = PaddingValues(
                horizontal = 0.dp, vertical = 18.dp
            )
        ) {
            // If the view model is null, no items are added and the list stays empty; each pair
            // adds one group, with first as the heading and second as the chips.
            vm?.seriesList?.forEach { series ->
                item {
                    SeriesItem(title = series.first, series.second, itemClick)
                }
            }

        }
    }

    @OptIn(ExperimentalLayoutApi::class)
    @Composable
    fun SeriesItem(title: String, data: List<SeriesBean>, itemClick: (String) -> NavHostController) {
        return Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The two padding calls stack to give 14dp above and below the heading and 18dp at
            // each side.
            Text(
                modifier = Modifier
                    .padding(horizontal = 0.dp, vertical = 14.dp)
                    .padding(horizontal = 18.dp, vertical = 0.dp),
                text = title,
                style = MaterialTheme.typography.displayLarge.copy(fontWeight = FontWeight.Normal),
                color = WearbudsTheme.colors.textPrimary
            )

            // Each row holds at most two chips inside a fixed 160dp width, and SpaceBetween pushes
            // a pair to opposite edges; rows are 18dp apart.
            FlowRow(
                modifier = Modifier
                    .padding(horizontal = 18.dp, vertical = 0.dp)
                    .width(160.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                maxItemsInEachRow = 2,
                verticalArrangement = Arrangement.spacedBy(18.dp, Alignment.CenterVertically),
            ) {
                data.forEach { item ->
                    SeriesItemChips(item.name, enable = item.enable) {
                        // The chip's route goes straight to the click callback, which navigates to
                        // it.
                        itemClick(item.route)
                    }
                }
            }
        }
    }

}
