/*
 * Wraps a click callback as a no-argument function, passing left true only when index is 0.
 */
package com.melderel.wearbuds.frags.device

internal class MyAllDeviceItemClick(
    private val itemClick: (left: Boolean) -> Unit,
private val index: Int) : Function0<Unit> {
    override fun invoke() {
        itemClick.invoke(index==0)
    }
}
