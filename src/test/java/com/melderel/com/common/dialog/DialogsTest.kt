/*
 * Drives each settings dialog inside a plain FragmentActivity. Every test follows the same steps:
 * show the dialog through the fragment manager, run the main looper for a second so it lays out,
 * give a wheel or scale a synthetic swipe, then check what OK's callback hands back. The scale
 * also needs a manual draw before it reports. The Compose rule serves the dialog whose buttons are
 * Compose nodes, and the waiting dialog is checked after both real and looper time pass.
 */
package com.melderel.com.common.dialog

import android.app.Application
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.fragment.app.FragmentActivity
import com.melderel.com.common.R
import com.melderel.com.common.widget.SlidingHorizontalScaleView
import com.melderel.pickerview.view.WheelView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/** Each setting dialog opens, the user turns its wheel or scale, and OK hands back the choice. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DialogsTest {
    @get:Rule val compose = createEmptyComposeRule()

    /**
     * JUnit makes a new instance for each test method, so each test gets its own activity and
     * fragment manager, and no dialog carries over.
     */
    private val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    private val fm = host.supportFragmentManager

    /**
     * Runs the main looper's tasks that fall due within the next second of virtual time, which is
     * enough for the dialogs shown and the swipes made in these tests to settle.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

    /**
     * Drags from the view's centre by (dx, dy), with event times of 0, 1000 and 2000 ms, then
     * settles the looper so the view finishes its scrolling.
     */
    private fun View.swipe(dx: Float, dy: Float) {
        val x = width / 2f
        val y = height / 2f
        dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0))
        dispatchTouchEvent(MotionEvent.obtain(0, 1000, MotionEvent.ACTION_MOVE, x + dx, y + dy, 0))
        dispatchTouchEvent(MotionEvent.obtain(0, 2000, MotionEvent.ACTION_UP, x + dx, y + dy, 0))
        idle()
    }

    /** Turns the wheel up by the given number of rows (44dp each). */
    private fun WheelView.turn(rows: Int) = swipe(0f, -rows * 44 * resources.displayMetrics.density)

    /**
     * A DialogFragment's views live in its Dialog's window, not in the fragment's own view, so
     * lookups go through requireDialog, which throws if no dialog has been created yet.
     */
    private fun <T : View> androidx.fragment.app.DialogFragment.view(id: Int): T = requireDialog().findViewById(id)

    @Test fun tipsHandsBackTheEnterClick() {
        var entered = false
        TipsDialogFragment().setTitle("Remove").setContent("Remove the watch?")
            .setOnEnterClick("Yes") { entered = true }.setOnCancelClick(null, null).show(fm, "tips")
        idle()
        compose.onNodeWithText("Yes").performClick()
        idle()
        assertTrue(entered)
        // Tapping the enter button also dismisses the dialog, which removes it from the fragment
        // manager under its tag.
        assertTrue(fm.findFragmentByTag("tips") == null)
    }

    @Test fun selectValueHandsBackTheTurnedValue() {
        var chosen = -1
        val dialog = SelectValueDialogFragment().setDate(listOf("10", "20", "30")).setCurrentSelect(0)
            .setOnSubmitClick { chosen = it }
        dialog.show(fm, "select")
        idle()
        // One row up from row 0 ("10") lands on "20", and the callback hands back the value 20,
        // not the index 1.
        dialog.view<WheelView>(R.id.picker_value).turn(1)
        dialog.view<View>(R.id.tv_ok).performClick()
        assertEquals(20, chosen)
    }

    @Test fun birthdayHandsBackTheTurnedDate() {
        var chosen = listOf<Int>()
        // Months are 1-based here: 1 is January, and the turn below moves to 2.
        val dialog = BirthdaySettingDialogFragment().setValue(1990, 1, 31).setOnSubmitClick { y, m, d -> chosen = listOf(y, m, d) }
        dialog.show(fm, "birthday")
        idle()
        dialog.view<WheelView>(R.id.wheel_month).turn(1)
        dialog.view<View>(R.id.tv_ok).performClick()
        // February 1990 has 28 days, so the day follows the shorter month.
        assertEquals(listOf(1990, 2, 28), chosen)
    }

    /** In a language that writes other digits (Arabic), the wheels start on the date set, so turning the month moves on from it. */
    @Test fun birthdayStartsOnTheSetDateInArabic() {
        // The default locale is process-wide, so it is saved here and restored in finally whatever
        // the assertions do, to keep it from leaking into later tests.
        val locale = java.util.Locale.getDefault()
        java.util.Locale.setDefault(java.util.Locale("ar"))
        try {
            var chosen = listOf<Int>()
            val dialog = BirthdaySettingDialogFragment().setValue(1990, 5, 17).setOnSubmitClick { y, m, d -> chosen = listOf(y, m, d) }
            dialog.show(fm, "birthday")
            idle()
            dialog.view<WheelView>(R.id.wheel_month).turn(1)
            dialog.view<View>(R.id.tv_ok).performClick()
            // Month 5 turned one row gives 6 with day 17 kept, which shows the wheels began on the
            // set date rather than on their first rows.
            assertEquals(listOf(1990, 6, 17), chosen)
        } finally {
            java.util.Locale.setDefault(locale)
        }
    }

    @Test fun tallHandsBackTheSlidValue() {
        var chosen = 0.0
        // The setter takes the height as text.
        val dialog = TallSettingDialogFragment().setValue("170.0").setOnSubmitClick { chosen = it }
        dialog.show(fm, "tall")
        idle()
        val scale = dialog.view<SlidingHorizontalScaleView>(R.id.view_tall)
        // A leftward drag of ten steps of the x20 dimension; 170.0 becoming 171.0 means each such
        // step counts 0.1 here.
        scale.swipe(-10f * scale.resources.getDimensionPixelSize(R.dimen.x20), 0f)
        // The scale reports its value when it draws its frame (Robolectric draws none itself).
        scale.draw(Canvas(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888)))
        dialog.view<View>(R.id.tv_ok).performClick()
        assertEquals(171.0, chosen, 0.001)
    }

    @Test fun weightHandsBackTheTurnedValueAndUnit() {
        var chosen: Pair<Double, String>? = null
        // The weight goes in as one string with its unit, "65.5kg", and comes back as a number and
        // a separate unit string.
        val dialog = WeightSettingDialogFragment().setValue("65.5kg").setOnSubmitClick { v, unit -> chosen = v to unit }
        dialog.show(fm, "weight")
        idle()
        // Two rows on the kilogram wheel add 0.2, so 65.5 becomes 65.7 and each row is 0.1 kg.
        dialog.view<WheelView>(R.id.wheel_weight_kg).turn(2)
        dialog.view<View>(R.id.tv_ok).performClick()
        assertEquals(65.7 to "kg", chosen)
    }

    @Test fun waitingShowsItsTextAndClosesAfterTheTimeout() {
        val dialog = WaitingDialog(host)
        // The test waits both in real time and on the looper's virtual clock before checking, so
        // the timeout passes on either clock.
        dialog.show("Syncing", 50)
        assertTrue(dialog.isShowing)
        assertEquals("Syncing", dialog.findViewById<android.widget.TextView>(R.id.tv_content).text)
        Thread.sleep(500)
        idle()
        assertFalse(dialog.isShowing)
    }
}
