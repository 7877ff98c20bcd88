/*
 * Turns a key function over items into a key lookup by index, which throws when the index is out
 * of range.
 */
package com.melderel.wearbuds.frags.device

internal class MyDeviceItemKeyLambda(private val key: (Any?) -> Any?, private val items: List<*>) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? {
        return key.invoke(items.get(index))
    }
}
