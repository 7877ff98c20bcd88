/*
 * Holds two shared composable lambdas built once each: lambda-1 wraps BandAllHistoryBackIcon and
 * lambda-2 wraps BandAllHistoryMoreIcon. Each is registered under the key that its icon passes to
 * traceEventStart.
 */
package com.melderel.com.band.frags.history

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

@Suppress("PropertyName", "UNCHECKED_CAST")
internal object `ComposableSingletons$BandAllHistoryFragmentKt` {

    val `lambda-1`: Function2<Composer, Int, Unit> =
        composableLambdaInstance(1038389502, false, BandAllHistoryBackIcon) as Function2<Composer, Int, Unit>

    val `lambda-2`: Function2<Composer, Int, Unit> =
        composableLambdaInstance(-703751051, false, BandAllHistoryMoreIcon) as Function2<Composer, Int, Unit>


}
