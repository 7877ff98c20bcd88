/*
 * Shows a static help screen in a Compose-based fragment: an app bar with a fixed title, then a
 * scrollable gray column with a bold heading and four remotely loaded images stacked and centered.
 * InitView, the ComposeFragment hook, only hands off to the private Content composable, and no
 * state is kept except the scroll position.
 */
package com.melderel.com.band.frags.setting

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import coil.compose.AsyncImage

import com.melderel.com.band.R
import com.melderel.com.common.app.ComposeFragment
import com.melderel.com.common.ui.theme.WearbudsTheme
import com.melderel.com.common.ui.view.MyAppBar

class BandMessagePushVivoHelpFragment : ComposeFragment() {

    @Composable
    override fun InitView() {
        Content()
    }

    @Composable
    private fun Content() {
        Column(modifier = Modifier.fillMaxSize()) {
            MyAppBar(title = "vivo")
            // verticalScroll comes before padding, so the horizontal padding sits inside the
            // scrolling area while the background spans edge to edge.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(WearbudsTheme.colors.backgroundGary)
                    .verticalScroll(rememberScrollState())
                    .padding(horizontal = 12.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp)
            ) {
                // The heading comes from string resources and can be localized, unlike the
                // hardcoded app bar title.
                Text(
                    text = stringResource(id = R.string.background_running),
                    color = WearbudsTheme.colors.primary,
                    style = MaterialTheme.typography.displaySmall.copy(fontWeight = FontWeight.ExtraBold)
                )
                // Full width with center alignment keeps images that are narrower than the screen
                // centered.
                Column(
                    modifier = Modifier.fillMaxWidth(1f),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // Coil's AsyncImage fetches each image when it is composed, and the order of
                    // these calls fixes the order on screen; the null content description leaves
                    // the images without a spoken label.
                    AsyncImage(model = "https://images.example/photo/vivo/1.png", null)
                    AsyncImage(model = "https://images.example/photo/vivo/2.png", null)
                    AsyncImage(model = "https://images.example/photo/vivo/3.png", null)
                    AsyncImage(model = "https://images.example/photo/vivo/4.png", null)
                }
            }
        }
    }
}
