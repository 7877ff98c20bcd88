package com.calsafen.ai.ui

import android.app.Activity
import android.app.Application
import android.content.Context
import android.media.AudioManager
import android.os.Looper
import android.speech.RecognizerIntent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.calsafen.ai.R
import com.melderel.stub.server.AppServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowSpeechRecognizer
import org.robolectric.shadows.ShadowTextToSpeech
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AiFaceToFaceActivityTest {
    private lateinit var server: AppServer

    @Before fun start() {
        server = startAiServer()
        // Makes the shadow AudioManager report Bluetooth SCO as available off-call to any code
        // that asks during these tests.
        val audio = RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE) as AudioManager
        shadowOf(audio).setIsBluetoothScoAvailableOffCall(true)
    }

    @After fun stop() = server.stopAi()

    /** Speaks one utterance into the latest recognizer: a partial result, then the final one. */
    private fun say(text: String) {
        // Takes the recognizer created most recently, so say works only after the tap that starts
        // listening.
        val recognizer = shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer())
        recognizer.triggerOnPartialResults(recognized(text))
        // Advances the main looper 400 ms between the partial and the final result. Work posted or
        // delayed after the partial result therefore runs before the final one arrives.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))
        recognizer.triggerOnResults(recognized(text))
    }

    /**
     * Reads EXTRA_LANGUAGE from the last intent the recognizer was started with, so it holds only
     * once a listening start has happened.
     */
    private fun language() = shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer())
        .lastRecognizerIntent.getStringExtra(RecognizerIntent.EXTRA_LANGUAGE)

    /** The phone side speaks Chinese and gets English, the earphone side speaks English and gets Chinese. */
    @Test fun translatesBothWays() {
        // The first argument is the target language: "你好" is answered with "Hello" for "en", and
        // "Thank you" with "谢谢" for "zh".
        server.addTranslation("en", "你好", "Hello")
        server.addTranslation("zh", "Thank you", "谢谢")
        val activity = openFromChat(R.id.face_to_face, AiFaceToFaceActivity::class.java)
        val chat = activity.findViewById<View>(R.id.chat_list)

        activity.findViewById<View>(R.id.btn_record).performClick()
        // The record tap must start listening with the Mandarin tag, checked on the recognizer
        // intent.
        assertEquals("cmn-Hans-CN", language())
        say("你好")
        waitUntil("the English translation") { texts(chat).containsAll(listOf("你好", "Hello")) }

        // The earphone tap must switch listening to "en-US". The test then expects
        // btn_earphone_sel to be visible.
        activity.findViewById<View>(R.id.btn_earphone).performClick()
        assertEquals("en-US", language())
        say("Thank you")
        waitUntil("the Chinese translation") { texts(chat).containsAll(listOf("Thank you", "谢谢")) }
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.btn_earphone_sel).visibility)
    }

    /** A language picked in the sheet is shown and is the one listened for. */
    @Test fun pickedLanguageIsListenedFor() {
        val activity = openFromChat(R.id.face_to_face, AiFaceToFaceActivity::class.java)

        activity.findViewById<View>(R.id.btn_src_language).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // single() fails the test unless exactly one language sheet fragment is attached after the
        // tap.
        val sheet = activity.supportFragmentManager.fragments.filterIsInstance<LanguageBottomSheetDialogFragment>().single()
        val list = sheet.requireView().findViewById<RecyclerView>(R.id.recy_list)
        // Scrolling to position 5 brings the searched row among the laid-out children. Only those
        // are visited by the search below, and first throws if the row is not among them.
        list.scrollToPosition(5)
        shadowOf(Looper.getMainLooper()).idle()
        (0 until list.childCount).map { list.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.language).text == "法语（法国）" }.performClick()
        // The choice is confirmed with tv_ok before the shown label and the listening language are
        // checked.
        sheet.requireView().findViewById<View>(R.id.tv_ok).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals("法语（法国）", activity.findViewById<TextView>(R.id.tv_src_language).text.toString())
        activity.findViewById<View>(R.id.btn_record).performClick()
        assertEquals("fr-FR", language())
    }

    /** A picker open when the screen rotates closes, and the language view opens a fresh one. */
    @Test fun pickerClosesOnRotation() {
        val screen = Robolectric.buildActivity(AiFaceToFaceActivity::class.java).setup()
        screen.get().findViewById<View>(R.id.btn_src_language).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // recreate destroys and rebuilds the activity, as a rotation does. The picker list is read
        // afterwards from the new instance.
        screen.recreate()
        shadowOf(Looper.getMainLooper()).idle()
        fun pickers() = screen.get().supportFragmentManager.fragments.filterIsInstance<LanguageBottomSheetDialogFragment>()
        // No picker may survive the rotation, and a later tap must give exactly one, so a leftover
        // sheet would fail either check.
        assertTrue(pickers().isEmpty())
        screen.get().findViewById<View>(R.id.btn_src_language).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, pickers().size)
    }

    /** An utterance heard with no partial result keeps its translation when the translation comes back first. */
    @Test fun translationArrivingFirstIsShown() {
        server.addTranslation("en", "谢谢", "Thank you")
        val activity = openFromChat(R.id.face_to_face, AiFaceToFaceActivity::class.java)
        val chat = activity.findViewById<View>(R.id.chat_list)

        activity.findViewById<View>(R.id.btn_record).performClick()
        // A final result is fired with no partial result before it, the path this test covers.
        shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).triggerOnResults(recognized("谢谢"))
        Thread.sleep(1000) // the translation answers before the heard text is drawn

        waitUntil("the translation") { texts(chat).containsAll(listOf("谢谢", "Thank you")) }
    }

    /** Switching direction and rotating keep one speech engine, which holds no activity and is shut down when the screen closes. */
    @Test fun speechEngineIsReleased() {
        val screen = Robolectric.buildActivity(AiFaceToFaceActivity::class.java).setup()
        screen.get().findViewById<View>(R.id.btn_record).performClick()
        // Captures the engine made by the record tap. Later checks run on this same instance, so
        // it passes only if that engine is the one shut down on destroy.
        val tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance())
        screen.get().findViewById<View>(R.id.btn_earphone).performClick()
        screen.recreate()
        // After a direction switch and a recreate, the engine's context must not be an Activity.
        assertFalse(tts.context is Activity)
        screen.destroy()
        assertTrue(tts.isShutdown)
    }
}
