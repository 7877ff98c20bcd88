/*
 * Turns a per-app content-type function into an index-based one by passing items[index] to it; an
 * index outside the list throws.
 */
package com.melderel.com.band.frags.setting

import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

class ItemContentTypeLambda(val contentType: Function1<InstallApp, Any?>, private val items: MutableList<InstallApp>) :
    Lambda<Any?>(1), Function1<Int, Any?> {
    override fun invoke(index: Int): Any? {
        return contentType(items.get(index))
    }

}
