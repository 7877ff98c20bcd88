/*
 * Content-type function that returns null for any item, giving all items one shared type.
 */
package com.melderel.com.band.frags.setting

import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

object DefaultItemContentTypeLambda : Lambda<Nothing?>(1), Function1<Any?, Nothing?> {
    override fun invoke(item: Any?): Nothing? = null

}
