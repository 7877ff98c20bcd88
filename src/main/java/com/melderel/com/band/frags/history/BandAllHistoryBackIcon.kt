/*
 * Draws the ic_navbar_back_pre drawable as a Material 3 Icon, between trace markers that run only
 * while tracing is on. The singleton becomes lambda-1 of the BandAllHistory singletons under key
 * 1038389502, the key it also passes to traceEventStart.
 */
package com.melderel.com.band.frags.history

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.res.painterResource
import com.melderel.com.band.R

internal object BandAllHistoryBackIcon : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        if (isTraceInProgress()) {
            traceEventStart(
                1038389502,
                -1,
                -1,
                "com.melderel.com.band.frags.history.ComposableSingletons\$BandAllHistoryFragmentKt.lambda-1.<anonymous> (BandAllHistoryFragment.kt:465)"
            )
        }
        // A null contentDescription makes accessibility services treat the icon as decorative.
        Icon(painter = painterResource(id = R.drawable.ic_navbar_back_pre), contentDescription = null)
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }

}
