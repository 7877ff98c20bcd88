/*
 * Checks, under Robolectric, that BaseActivity.show asks a plain host activity to start
 * BaseActivity, and that the started BaseActivity puts the given fragment class, with the passed
 * Bundle as its arguments, into its container. Robolectric records started activities instead of
 * launching them, so the intent taken from the host is fed into a second activity controller.
 */
package com.melderel.com.common.app

import android.app.Application
import android.os.Bundle
import com.melderel.com.common.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BaseActivityTest {
    /**
     * An empty fragment with a no-argument constructor, so it can be created from its class alone.
     */
    class HostedFragment : androidx.fragment.app.Fragment()

    /** BaseActivity.show starts BaseActivity, which hosts the fragment with its arguments; back with nothing to go back to closes it. */
    @Test fun showHostsTheFragment() {
        val host = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        BaseActivity.show(host, HostedFragment::class.java, Bundle().apply { putString("key", "value") })
        val intent = shadowOf(host).nextStartedActivity
        assertEquals(BaseActivity::class.java.name, intent.component?.className)

        val activity = Robolectric.buildActivity(BaseActivity::class.java, intent).setup().get()
        val fragment = activity.supportFragmentManager.findFragmentById(R.id.lay_container)
        assertTrue(fragment is HostedFragment)
        assertEquals("value", fragment!!.requireArguments().getString("key"))

        /**
         * The container holds the only fragment and nothing was added to the back stack, so back
         * finishes the activity.
         */
        @Suppress("DEPRECATION") activity.onBackPressed()
        assertTrue(activity.isFinishing)
    }
}
