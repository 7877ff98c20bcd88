/*
 * Checkbox callback that writes the new checked value straight into the given app's select state.
 */
package com.melderel.com.band.frags.setting

import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

internal class AppItemSelectLambda(val app: InstallApp) : Lambda<Unit>(1), Function1<Boolean, Unit> {
    override fun invoke(checked: Boolean) {
        app.select.value = checked
    }

}
