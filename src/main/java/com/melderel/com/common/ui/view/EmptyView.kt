/*
 * Shows a centered placeholder for a failed load: an image, a 50 dp gap, and a pill-shaped
 * outlined button labelled with the failed_load string. Clicking the button calls the caller's
 * onRefreshClick. A preview renders the view inside the app theme.
 */
package com.melderel.com.common.ui.view

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.melderel.com.common.R
import com.melderel.com.common.ui.theme.WearbudsTheme

@Composable
fun EmptyView(
    modifier: Modifier = Modifier,
    onRefreshClick: () -> Unit = {}
) {
    // fillMaxSize is added to the caller's modifier, so the column always takes all the space its
    // parent allows and centers its content both ways.
    Column(verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
        modifier = modifier.fillMaxSize()) {
        Image(painter = painterResource(id = R.drawable.img_empty), contentDescription = null,
            modifier = Modifier.size(80.dp))
        Spacer(modifier = Modifier.height(50.dp))
        // widthIn keeps the button at least 120 dp wide but lets it grow for longer text. The
        // transparent container, the 1 dp primary-colored border and CircleShape give a fully
        // rounded outline.
        OutlinedButton(onClick = onRefreshClick, modifier = Modifier.widthIn(min = 120.dp),
        colors = ButtonDefaults.outlinedButtonColors(containerColor = Color.Transparent), shape = CircleShape,
            border = BorderStroke(1.dp, color = WearbudsTheme.colors.primary)
        ) {
            Text(stringResource(R.string.failed_load))
        }
    }
}

@Preview
@Composable
private fun EmptyViewPreview() {
    // EmptyView reads WearbudsTheme.colors.primary, so the preview must be wrapped in the theme to
    // supply that color.
    WearbudsTheme {
        EmptyView()
    }
}
