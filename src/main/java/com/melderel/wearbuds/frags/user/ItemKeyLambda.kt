/*
 * Maps a list index to the key of the item at that index.
 */
package com.melderel.wearbuds.frags.user

internal class ItemKeyLambda(
    private val key: Function1<Any?, Any?>,
    private val items: List<Any?>,
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? {
        return key.invoke(items[index])
    }
}
