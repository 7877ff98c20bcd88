package com.melderel.com.band.frags.setting

import android.content.Intent
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.jeremyliao.liveeventbus.LiveEventBus
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import android.app.Application
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CameraActivityTest {

    /** S10: the camera the watch opens shows its preview; the watch leaving camera mode (TAKE_PHOTO 0) closes it. */
    @Test fun watchClosesTheCamera() {
        val intent = Intent(ApplicationProvider.getApplicationContext(), CameraActivity::class.java)
            .putExtra("isTakePhotoByDevice", true)
        val camera = Robolectric.buildActivity(CameraActivity::class.java, intent).setup().get()
        assertTrue(camera.supportFragmentManager.fragments.single() is CameraFragment)

        LiveEventBus.get("TAKE_PHOTO", Int::class.java).post(0)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(camera.isFinishing)
    }
}
