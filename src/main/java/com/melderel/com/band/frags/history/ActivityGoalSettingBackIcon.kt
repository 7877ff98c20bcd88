/*
 * Draws the ic_navbar_back_pre drawable as a Material 3 Icon, between Compose trace start and end
 * markers that run only while a trace is being recorded. The singleton is wrapped by
 * composableLambdaInstance under -969878258, the same key it passes to traceEventStart.
 */
package com.melderel.com.band.frags.history

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.res.painterResource
import com.melderel.com.band.R

internal object ActivityGoalSettingBackIcon : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        if (isTraceInProgress()) {
            traceEventStart(
                -969878258,
                -1,
                -1,
                "com.melderel.com.band.frags.history.ComposableSingletons\$ActivityGoalSettingFragmentKt.lambda-1.<anonymous> (ActivityGoalSettingFragment.kt:130)"
            )
        }
        // A null contentDescription makes accessibility services treat the icon as decorative.
        Icon(painter = painterResource(id = R.drawable.ic_navbar_back_pre), contentDescription = null)
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }

}
