package com.calsafen.ai.ui

import android.app.Application
import android.os.Bundle
import android.os.Looper
import android.speech.SpeechRecognizer
import android.speech.tts.TextToSpeech
import android.view.View
import com.calsafen.ai.R
import com.melderel.stub.server.AppServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowSpeechRecognizer
import org.robolectric.shadows.ShadowTextToSpeech
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AiSimultaneousActivityTest {
    private lateinit var server: AppServer

    @Before fun start() { server = startAiServer() }

    @After fun stop() = server.stopAi()

    /** Each utterance is shown with its translation, read aloud, and listening goes on until stopped. */
    @Test fun utterancesAreTranslatedUntilStopped() {
        server.addTranslation("en", "早上好", "Good morning")
        val activity = openFromChat(R.id.simultaneous, AiSimultaneousActivity::class.java)
        val chat = activity.findViewById<View>(R.id.chat_list)

        activity.findViewById<View>(R.id.btn_record).performClick()
        val recognizer = shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer())
        // A partial result comes first, then 400 ms of main-looper time, then the final result, so
        // delayed work tied to the partial text runs in between.
        recognizer.triggerOnPartialResults(recognized("早上好"))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))
        recognizer.triggerOnResults(recognized("早上好"))

        waitUntil("the translation") { texts(chat).containsAll(listOf("早上好", "Good morning")) }
        // The last TextToSpeech instance is read only after the translation has shown, so the
        // spoken text can be checked against it.
        val tts: TextToSpeech = ShadowTextToSpeech.getLastTextToSpeechInstance()
        assertEquals("Good morning", shadowOf(tts).lastSpokenText)
        // The recognizer must still be alive after a final result, because listening goes on until
        // the stop button is tapped.
        assertEquals(false, recognizer.isDestroyed)

        // btn_recording is the stop control: the tap must destroy the recognizer and show
        // btn_record again.
        activity.findViewById<View>(R.id.btn_recording).performClick()
        assertEquals(true, recognizer.isDestroyed)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.btn_record).visibility)
    }

    /** An utterance heard with no partial result keeps its translation when the translation comes back first. */
    @Test fun translationArrivingFirstIsShown() {
        server.addTranslation("en", "谢谢", "Thank you")
        val activity = openFromChat(R.id.simultaneous, AiSimultaneousActivity::class.java)
        val chat = activity.findViewById<View>(R.id.chat_list)

        activity.findViewById<View>(R.id.btn_record).performClick()
        // A final result is fired with no partial result before it.
        shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).triggerOnResults(recognized("谢谢"))
        Thread.sleep(1000) // the translation answers before the heard text is drawn

        waitUntil("the translation") { texts(chat).containsAll(listOf("谢谢", "Thank you")) }
    }

    /** An empty partial result, as a recognizer may send when speech starts, is skipped. */
    @Test fun emptyPartialResultIsSkipped() {
        val activity = openFromChat(R.id.simultaneous, AiSimultaneousActivity::class.java)
        val chat = activity.findViewById<View>(R.id.chat_list)

        activity.findViewById<View>(R.id.btn_record).performClick()
        val recognizer = shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer())
        // The bundle carries an empty result list. The following non-empty partial must still be
        // shown, so an empty one must neither crash the screen nor block later text.
        recognizer.triggerOnPartialResults(Bundle().apply { putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, arrayListOf()) })
        recognizer.triggerOnPartialResults(recognized("早上好"))

        waitUntil("the heard text") { "早上好" in texts(chat) }
    }
}
