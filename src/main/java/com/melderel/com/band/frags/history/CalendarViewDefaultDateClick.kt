/*
 * A callable object whose invoke does nothing, for use as a parameterless Unit callback.
 */
package com.melderel.com.band.frags.history

object CalendarViewDefaultDateClick : Function0<Unit> {
    override fun invoke() {

    }
}
