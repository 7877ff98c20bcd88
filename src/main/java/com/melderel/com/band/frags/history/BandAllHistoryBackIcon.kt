package com.melderel.com.band.frags.history

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.res.painterResource
import com.melderel.com.band.R

/**
 * Back icon with no content description.
 */
internal object BandAllHistoryBackIcon : Function2<Composer, Int, Unit> {
    override fun invoke(p1: Composer, p2: Int) {
        // Skips when the composer may skip and the change bits show nothing changed.
        if (p1.skipping && p2 and 0b1011 == 0b0010) {
            p1.skipToGroupEnd()
            return
        }
        if (isTraceInProgress()) {
            // The key must equal the lambda-1 key in the singleton.
            traceEventStart(
                1038389502,
                p2,
                -1,
                "com.melderel.com.band.frags.history.ComposableSingletons\$BandAllHistoryFragmentKt.lambda-1.<anonymous> (BandAllHistoryFragment.kt:465)"
            )
        }
        Icon(painter = painterResource(id = R.drawable.ic_navbar_back_pre), contentDescription = null)
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }

}
