/*
 * Draws the navbar_ic_more_nor drawable as a Material 3 Icon, between trace markers that run only
 * while tracing is on. The singleton becomes lambda-2 of the BandAllHistory singletons under key
 * -703751051, the same key it passes to traceEventStart.
 */
package com.melderel.com.band.frags.history

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.res.painterResource
import com.melderel.com.band.R

internal object BandAllHistoryMoreIcon : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        if (isTraceInProgress()) {
            traceEventStart(
                -703751051,
                -1,
                -1,
                "com.melderel.com.band.frags.history.ComposableSingletons\$BandAllHistoryFragmentKt.lambda-2.<anonymous> (BandAllHistoryFragment.kt:488)"
            )
        }
        Icon(painter = painterResource(id = R.drawable.navbar_ic_more_nor), contentDescription = null)
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}
