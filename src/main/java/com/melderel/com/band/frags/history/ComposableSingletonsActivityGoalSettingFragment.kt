/*
 * Holds ActivityGoalSettingBackIcon once as a Composer-taking function under key -969878258,
 * matching its trace key, so callers share one instance.
 */
package com.melderel.com.band.frags.history

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

@Suppress("PropertyName", "UNCHECKED_CAST")
internal object `ComposableSingletons$ActivityGoalSettingFragmentKt` {

    val `lambda-1`: Function2<Composer, Int, Unit> =
        composableLambdaInstance(-969878258, false, ActivityGoalSettingBackIcon) as Function2<Composer, Int, Unit>
}
