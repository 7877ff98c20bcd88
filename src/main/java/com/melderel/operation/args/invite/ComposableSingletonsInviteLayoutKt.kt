/*
 * Keeps the invite screen's composable content as fixed values so the same lambda instances are
 * reused: the app bar, two centered labels and slots for InviteButton and MyInvite.
 */
package com.melderel.operation.args.invite

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import com.melderel.com.common.ui.theme.WearbudsTheme
import com.melderel.com.common.ui.view.MyAppBar
import com.melderel.operation.R

// Shared composable lambdas used by the invite screen.
internal object `ComposableSingletons$InviteLayoutKt` {
    val lambda_1: @Composable () -> Unit = {
        MyAppBar(title = stringResource(R.string.invitation_rewards))
    }

    /**
     * The RowScope receiver lets this be used as Row-based content, such as a button body; it uses
     * h3 with the color and a 26sp size overridden.
     */
    val lambda_2: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.invite_now),
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.h3.copy(
                color = WearbudsTheme.colors.backgroundGary,
                fontSize = 26.sp
            )
        )
    }

    /**
     * The color is passed separately, and Text lets it take precedence over the unchanged h2
     * style.
     */
    val lambda_3: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.get_coupons),
            color = WearbudsTheme.colors.backgroundGary,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.h2
        )
    }

    val lambda_4: @Composable () -> Unit = {
        InviteButton()
    }

    val lambda_5: @Composable () -> Unit = {
        MyInvite()
    }
}
