package com.melderel.com.common.ui.view

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalContentColor
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.melderel.com.common.R

/**
 * An image loaded from a URL (or any model coil takes); image is the name some screens use for
 * url. A placeholder shows while loading and on failure.
 */
@Composable
fun NetworkImage(
    url: Any? = null,
    modifier: Modifier = Modifier,
    contentScale: ContentScale = ContentScale.Fit,
    image: Any? = url
) {
    AsyncImage(
        model = image,
        contentDescription = null,
        modifier = modifier,
        contentScale = contentScale,
        placeholder = painterResource(R.drawable.img_empty),
        error = painterResource(R.drawable.img_empty)
    )
}

/**
 * An icon of the given size, tinted with color.
 */
@Composable
fun CommonIcon(
    image: Painter,
    contentDescription: String?,
    modifier: Modifier = Modifier,
    size: Dp = 24.dp,
    color: Color = LocalContentColor.current
) {
    Icon(image, contentDescription, modifier.size(size), tint = color)
}
