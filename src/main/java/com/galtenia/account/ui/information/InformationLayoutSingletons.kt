/*
 * Keeps composable lambdas in one shared object so the same instances are reused: a rounded east
 * arrow and the information layout content.
 */
package com.galtenia.account.ui.information

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.East
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import com.melderel.com.common.ui.theme.WearbudsTheme

internal object InformationLayoutSingletons {

    /**
     * The RowScope receiver limits calls to inside a Row; the null contentDescription hides the
     * icon from accessibility services.
     */
    internal var eastArrowIcon: @Composable RowScope.() -> Unit = {
        Icon(
            imageVector = Icons.Rounded.East,
            contentDescription = null,
            tint = WearbudsTheme.colors.background,
        )
    }

    /**
     * Declared var, so module code may replace it.
     */
    internal var informationLayoutContent: @Composable () -> Unit = {
        InformationLayout()
    }
}
