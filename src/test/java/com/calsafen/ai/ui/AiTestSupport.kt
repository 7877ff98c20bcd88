package com.calsafen.ai.ui

import android.Manifest
import android.app.Activity
import android.os.Bundle
import android.os.Looper
import android.speech.SpeechRecognizer
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.melderel.stub.server.AppServer
import org.junit.Assert.assertEquals
import org.junit.Assert.fail
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Starts the server stand-in, points the AI cloud calls at it and grants the microphone. */
fun startAiServer(): AppServer = AppServer.start().also {
    System.setProperty("wearbuds.aiUrl", it.rootUrl())
    System.setProperty("wearbuds.asrUrl", it.asrUrl())
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO)
}

/** Opens the chat and taps its [view] (face-to-face or simultaneous); builds the activity the chat started. */
fun <T : Activity> openFromChat(view: Int, type: Class<T>): T {
    val chat = Robolectric.buildActivity(AiMessageActivity::class.java).setup().get()
    chat.findViewById<View>(view).performClick()
    val intent = shadowOf(chat).nextStartedActivity
    assertEquals(type.name, intent.component?.className)
    return Robolectric.buildActivity(type, intent).setup().get()
}

fun AppServer.stopAi() {
    stop()
    System.clearProperty("wearbuds.aiUrl")
    System.clearProperty("wearbuds.asrUrl")
}

/** Runs the main looper (posted and delayed work) until the condition holds, while the network answers. */
fun waitUntil(what: String, condition: () -> Boolean) {
    repeat(100) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        if (condition()) return
        Thread.sleep(20)
    }
    fail("timed out waiting for $what")
}

fun texts(view: View): List<String> = when (view) {
    is TextView -> listOf(view.text.toString())
    is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
    else -> emptyList()
}

fun recognized(text: String) = Bundle().apply {
    putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, arrayListOf(text))
}
