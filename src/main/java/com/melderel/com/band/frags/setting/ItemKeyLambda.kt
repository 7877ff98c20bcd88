/*
 * Maps a list index to the key of the app at that index, so each key follows its app rather than
 * its position.
 */
package com.melderel.com.band.frags.setting

import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

class ItemKeyLambda(val key: Function1<InstallApp, Any>, private val items: MutableList<InstallApp>) :
    Lambda<Any>(1), Function1<Int, Any> {

    override fun invoke(index: Int): Any {
        return key(items.get(index))
    }
}
