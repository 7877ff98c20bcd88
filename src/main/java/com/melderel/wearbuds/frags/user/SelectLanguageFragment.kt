/*
 * Shows a screen where the user picks an app language from a grid of cards and then applies it. On
 * first init the fragment asks its view model for the index of the current local language and
 * stores it in select. The Compose content builds one card per entry of viewModel.language and
 * highlights the card whose index equals select. Tapping a card only changes select. The floating
 * button turns the chosen index into a locale through the view model, then either closes the
 * activity or applies the locale and posts a LANGUAGE_CHANGE event.
 */
package com.melderel.wearbuds.frags.user

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.fragment.app.viewModels
import com.melderel.com.common.Language
import com.melderel.com.common.app.ComposeFragment
import com.melderel.com.common.ui.theme.WearbudsTheme
import com.melderel.com.common.ui.view.CardW
import com.melderel.com.common.ui.view.CommonIcon
import com.melderel.wearbuds.R
import com.blankj.utilcode.util.LanguageUtils
import com.jeremyliao.liveeventbus.LiveEventBus

class SelectLanguageFragment : ComposeFragment() {

    /**
     * Scoped to this fragment by viewModels(), so select is kept in the view model instead of in
     * the fragment's own fields.
     */
    private val viewModel: SelectLanguageViewModel by viewModels()

    /**
     * Seeds the selection from the language currently in use, so that language's card starts
     * highlighted instead of index-based state left at its default.
     */
    override fun onFirstInit() {
        super.onFirstInit()
        viewModel.select =
            viewModel.getSelectNumber(Language.getLocalLanguage())
    }


    @Composable
    override fun InitView() {
        Content()
    }

    @Composable
    private fun Content() {
        Surface(
            modifier = Modifier.fillMaxSize(),
            color = WearbudsTheme.colors.backgroundGary
        ) {

            Box(
                modifier = Modifier
                    .fillMaxSize(),
                contentAlignment = Alignment.TopStart
            ) {

                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .systemBarsPadding(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {

                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(62.dp)
                    ) {
                        // Closes the hosting activity without touching the language, which
                        // discards any card tapped but not confirmed.
                        IconButton(
                            onClick = { requireActivity().finish() },
                            modifier = Modifier
                                .size(52.dp)
                                .align(Alignment.CenterStart)
                        ) {

                            CommonIcon(
                                painterResource(R.drawable.left),
                                contentDescription = stringResource(R.string.content_description_left)
                            )
                        }

                        Text(
                            text = stringResource(R.string.language),
                            modifier = Modifier.align(Alignment.Center),
                            color = WearbudsTheme.colors.textPrimary,
                            style = MaterialTheme.typography.displaySmall
                        )

                    }


                    // Each card takes 47% of the row width, so two cards fit side by side per row.
                    // The vertical scroll lets a long language list extend past the screen height.
                    FlowRow(
                        modifier = Modifier
                            .fillMaxWidth(1f)
                            .verticalScroll(rememberScrollState())
                            .padding(horizontal = 12.dp)
                            .padding(top = 10.dp, bottom = 20.dp),
                        verticalArrangement = Arrangement.SpaceBetween
                    ) {
                        // Each pair supplies a subtitle in first and a title in second. Selection
                        // is matched by list position, so the order of viewModel.language must
                        // agree with the indices that getSelectNumber and getNowSelectLocale work
                        // with.
                        viewModel.language.forEachIndexed { index, pair ->
                            Item(
                                title = pair.second,
                                language = pair.first,
                                isSelect = viewModel.select == index
                            ) {
                                // Only records the choice; nothing is applied until the floating
                                // button is pressed.
                                viewModel.select = index
                            }
                        }
                    }
                }

                // Anchored bottom-end over the scrolling list, so it stays visible however far the
                // user scrolls.
                FloatingActionButton(
                    onClick = {
                        val nowSelectLocale = viewModel.getNowSelectLocale()
                        if (nowSelectLocale == LanguageUtils.getAppContextLanguage()) {
                            requireActivity().finish()
                        } else {
                            // Hands the new locale to LanguageUtils with the flag set to true. The
                            // activity is not finished here, unlike the unchanged-language branch.
                            LanguageUtils.applyLanguage(nowSelectLocale, true)
                            // Posts a payload-less event on the LANGUAGE_CHANGE key. Subscribers
                            // learn only that the language changed, not which one, so they must
                            // read it themselves.
                            LiveEventBus.get("LANGUAGE_CHANGE", Any::class.java).post(null)
                        }
                    },
                    modifier = Modifier
                        .align(Alignment.BottomEnd)
                        .padding(16.dp),
                    containerColor = WearbudsTheme.colors.primary
                ) {
                    CommonIcon(
                        image = painterResource(R.drawable.icon_commits),
                        size = 32.dp,
                        color = WearbudsTheme.colors.textOnPrimaryColor,
                        contentDescription = stringResource(R.string.content_description_ok)
                    )
                }

            }


        }

    }

    @Composable
    private fun Item(
        title: String,
        language: String,
        isSelect: Boolean,
        onClick: () -> Unit
    ) {

        // Animates toward 8.dp when the card becomes selected and back to 0.dp otherwise, over 600
        // ms. Switching the selection lowers the old card while raising the new one at the same
        // time.
        val elevation by animateDpAsState(
            targetValue = if (isSelect) 8.dp else 0.dp,
            animationSpec = tween(600)
        )

        // A selected card fades to the primary color at 20% alpha, and an unselected one fades to
        // the normal background, over the same 600 ms as the elevation.
        val background by animateColorAsState(
            targetValue = if (isSelect) WearbudsTheme.colors.primary.copy(0.2f) else WearbudsTheme.colors.background,
            animationSpec = tween(600)
        )


        CardW(
            onClick = onClick,
            modifier = Modifier.fillMaxWidth(0.47f),
            shape = MaterialTheme.shapes.large,
            elevation = elevation
        ) {

            // The animated background is applied inside the card's padding modifier chain before
            // padding, so the tint fills the whole card area including the 10.dp and 20.dp insets.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(background)
                    .padding(horizontal = 10.dp, vertical = 20.dp),
                verticalArrangement = Arrangement.spacedBy(30.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    text = title,
                    color = WearbudsTheme.colors.textPrimary,
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.displayMedium
                )

                Text(
                    text = language,
                    color = WearbudsTheme.colors.textContent,
                    style = MaterialTheme.typography.headlineMedium
                )
            }


        }


    }


}
