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
internal object ActivityGoalSettingBackIcon : Function2<Composer, Int, Unit> {
    override fun invoke(p1: Composer, p2: Int) {
        // Skips when the composer may skip and the change bits show nothing changed.
        if (p1.skipping && p2 and 0b1011 == 0b0010) {
            p1.skipToGroupEnd()
            return
        }
        if (isTraceInProgress()) {
            // The key must equal the one in the singleton, or trace events will not pair up.
            traceEventStart(
                -969878258,
                p2,
                -1,
                "com.melderel.com.band.frags.history.ComposableSingletons\$ActivityGoalSettingFragmentKt.lambda-1.<anonymous> (ActivityGoalSettingFragment.kt:130)"
            )
        }
        // The icon has a null contentDescription, so screen readers give it no label.
        Icon(painter = painterResource(id = R.drawable.ic_navbar_back_pre), contentDescription = null)
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }

}
