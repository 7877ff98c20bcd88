/*
 * Checks under Robolectric that the exercise fragment, hosted in a bare FragmentActivity, shows
 * its Compose mode label and also puts a MapView somewhere in the window's view tree. The empty
 * compose rule finds the Compose content that the fragment attaches itself, so the test never
 * calls setContent.
 */
package com.galtenia.exercise.args.main

import android.app.Application
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.core.view.children
import androidx.fragment.app.FragmentActivity
import com.google.android.gms.maps.MapView
import org.junit.Assert.assertNotNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ExerciseFragmentTest {
    @get:Rule val compose = createEmptyComposeRule()

    /** E: the exercise page shows its mode over the map view (the map itself needs Google Play services, which the tests don't have). */
    @Test fun showsTheModeOverTheMap() {
        // setup() takes the activity to resumed, so the fragment manager can commit the
        // transaction below.
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // commitNow runs the transaction synchronously, so the Compose node and the MapView exist
        // before the checks.
        host.supportFragmentManager.beginTransaction().replace(android.R.id.content, ExerciseFragment()).commitNow()
        compose.onNodeWithText("Outdoor running").assertExists()
        // A depth-first search returns the view if it is a MapView, else the first match among a
        // ViewGroup's children, or null at a leaf.
        fun find(v: View): MapView? = v as? MapView ?: (v as? ViewGroup)?.children?.firstNotNullOfOrNull(::find)
        assertNotNull(find(host.window.decorView))
    }
}
