/*
 * Checks that a W20L stub watch's camera-remote signal opens the app's camera over the home screen
 * and that turning it off closes the camera. The test signs a new account in on a stub server,
 * starts the watch, waits for the home screen to start CameraActivity, then flips the watch back.
 */
package com.melderel.com.band.frags.setting

import com.galtenia.account.AccountTestKit
import com.melderel.com.common.DeviceModel
import com.melderel.stub.server.AppServer
import com.melderel.stub.watch.LiteWatch
import com.melderel.stub.watch.Watch
import com.melderel.wearbuds.TestApplication
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = TestApplication::class)
class CameraActivityTest {
    @get:Rule val compose = createEmptyComposeRule() // the home screen's Compose runs on the test's clock
    /**
     * Set first thing in the test; tearDown stops it.
     */
    private lateinit var server: AppServer

    @After fun tearDown() {
        AccountTestKit.close()
        server.stop()
    }

    /** The watch's camera remote (TAKE_PHOTO 1) opens the camera over the home screen, with its preview; leaving it on the watch (0) closes it. */
    @Test fun watchOpensAndClosesTheCamera() {
        server = AccountTestKit.start()
        AccountTestKit.signIn(server, "camera@example.com")
        val watch = Watch.start(DeviceModel.All.W20L, "C0:FF:EB:CA:00:01") as LiteWatch
        val home = AccountTestKit.homeWith(watch)

        watch.camera(true)
        // peekNextStartedActivity looks without consuming, so next(home) below still receives the
        // started CameraActivity.
        AccountTestKit.waitFor("the camera") { shadowOf(home).peekNextStartedActivity()?.component?.className == CameraActivity::class.java.name }
        val camera = AccountTestKit.next(home) as CameraActivity
        // single() throws unless the camera holds exactly one fragment.
        assertTrue(camera.supportFragmentManager.fragments.single() is CameraFragment)

        watch.camera(false)
        // isFinishing turns true once finish() was called, which counts as closed here.
        AccountTestKit.waitFor("the camera to close") { camera.isFinishing }
    }
}
