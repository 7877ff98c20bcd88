/*
 * Checks BandSetting's per-MAC step target: 10000 when nothing is stored, a stored value read back
 * under its own MAC, and a value below 1000 read back as 1000.
 */
package com.melderel.factory_band.persistence

import android.app.Application
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BandSettingTest {
    /** The step goal is kept per watch and never drops below 1000. */
    @Test fun stepTargetIsPerWatchAndClamped() {
        assertEquals(10000, BandSetting.getStepTarget("AA:BB"))
        BandSetting.setStepTarget("AA:BB", 8000)
        // Storing 200 for CC:DD must leave AA:BB's 8000 untouched.
        BandSetting.setStepTarget("CC:DD", 200)
        assertEquals(8000, BandSetting.getStepTarget("AA:BB"))
        assertEquals(1000, BandSetting.getStepTarget("CC:DD"))
    }
}
