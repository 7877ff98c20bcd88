package com.melderel.wearbuds

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.blankj.utilcode.util.LanguageUtils
import com.galtenia.account.ui.login.WearbudsStartFragment
import com.melderel.com.common.app.BaseActivity
import com.melderel.com.factory.persistence.Setting
import com.melderel.stub.server.AppServer
import com.melderel.wearbuds.frags.account.FirstSelectLanguageFragment
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.util.Locale

/**
 * The start command (README): the program's start under Robolectric with the stand-in server, one
 * screenshot per screen under target/screenshots/. A new user's route: the language choice, then
 * the start page (LaunchActivity and the home screen join once the band screens let them build).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = TestApplication::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartTour {
    companion object {
        private lateinit var server: AppServer

        @BeforeClass @JvmStatic fun startServer() {
            server = AppServer.start()
            System.setProperty("wearbuds.serverUrl", server.baseUrl())
        }

        @AfterClass @JvmStatic fun stopServer() = server.stop()
    }

    private val app get() = ApplicationProvider.getApplicationContext<TestApplication>()

    private fun shoot(activity: Activity, name: String) {
        shadowOf(Looper.getMainLooper()).idle()
        val root = activity.window.decorView
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val dir = File(System.getProperty("app.buildDir", "target"), "screenshots").apply { mkdirs() }
        File(dir, "$name.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    /** S3: first run, the language choice applies the chosen language and goes on to the start page. */
    @Test fun newUser() {
        // LaunchActivity's route for appOpenState 0 and 1 (the host stands in for LaunchActivity)
        val launch = Robolectric.buildActivity(Activity::class.java).setup().get()
        BaseActivity.show(launch, FirstSelectLanguageFragment::class.java)
        val language = Robolectric.buildActivity(BaseActivity::class.java, shadowOf(launch).nextStartedActivity).setup()
        shoot(language.get(), "1-language")
        val choice = language.get().supportFragmentManager.fragments.filterIsInstance<FirstSelectLanguageFragment>().single()
        choice.binding.rbFr.performClick()
        choice.binding.btOk.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(Locale.FRANCE.language, LanguageUtils.getAppliedLanguage()?.language)

        // applying a language recreates the screen, which then opens the start page
        language.recreate()
        assertEquals(2, Setting.appOpenState)
        assertTrue(language.get().isFinishing)
        val next = shadowOf(language.get()).nextStartedActivity
        val start = Robolectric.buildActivity(BaseActivity::class.java, next).setup()
        assertTrue(start.get().supportFragmentManager.fragments.any { it is WearbudsStartFragment })
        shoot(start.get(), "2-start")
    }
}
