package com.calsafen.ai.ui

import android.media.AudioManager
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.calsafen.ai.R
import com.galtenia.account.AccountTestKit
import com.melderel.com.factory.persistence.Account
import com.melderel.wearbuds.TestApplication
import com.melderel.stub.server.AppServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAudioRecord
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(application = TestApplication::class)
class AiMessageActivityTest {
    @get:Rule val compose = createEmptyComposeRule() // the home screen's Compose runs on the test's clock
    private lateinit var server: AppServer

    @Before fun start() { server = startAiServer() }

    @After fun stop() {
        AccountTestKit.close()
        server.stopAi()
        System.clearProperty("wearbuds.serverUrl")
    }

    /** The home screen's AI button opens the chat; a typed question gets the streamed answer shown. */
    @Test fun typedQuestionGetsTheStreamedAnswer() {
        System.setProperty("wearbuds.serverUrl", server.baseUrl())
        Account.setLoginToken(server.createUser("ai@example.com", "secret1"))
        val home = AccountTestKit.home()
        AccountTestKit.tabs(home).binding.ivAi.performClick()
        val activity = AccountTestKit.next(home) as AiMessageActivity
        val chat = activity.findViewById<View>(R.id.chat_list)

        activity.findViewById<EditText>(R.id.messageInput).setText("How far is the moon?")
        activity.findViewById<View>(R.id.messageSendButton).performClick()

        waitUntil("the answer") { "You asked: How far is the moon?" in texts(chat) }
        assertTrue("How far is the moon?" in texts(chat))
        assertTrue(activity.findViewById<EditText>(R.id.messageInput).text.isEmpty())
    }

    /** Spoken: a held-to-talk recording goes to speech recognition; the text is shown and answered. */
    @Test fun spokenQuestionIsRecognizedAndAnswered() {
        server.say("What time is it?")
        var reads = 0
        var given = 0L
        var channels = 0
        val source = object : ShadowAudioRecord.AudioRecordSource {
            override fun readInByteArray(b: ByteArray, offset: Int, size: Int, blocking: Boolean): Int {
                Thread.sleep(if (reads++ == 0) 10 else 400) // the release comes while a read is under way
                return (size / 2).also { given += it } // short reads
            }
        }
        ShadowAudioRecord.setSourceProvider { record -> channels = record.channelCount; source }
        val activity = Robolectric.buildActivity(AiMessageActivity::class.java).setup().get()
        val chat = activity.findViewById<View>(R.id.chat_list)
        val audio = activity.getSystemService(AudioManager::class.java)
        shadowOf(audio).setIsBluetoothScoAvailableOffCall(true) // a headset is there, so the recording opens SCO

        activity.findViewById<View>(R.id.audioSendButton).performClick()
        val talk = activity.findViewById<View>(R.id.audioInputTv)
        talk.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5f, 5f, 0))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        Thread.sleep(200)
        talk.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5f, 5f, 0))

        waitUntil("the recognized question and its answer") {
            texts(chat).containsAll(listOf("What time is it?", "You asked: What time is it?"))
        }
        // the PCM holds what the reads gave; the WAV made at release holds it all, the read under way included
        assertEquals(given, File(activity.cacheDir, "ai_record.pcm").length())
        assertEquals(File(activity.cacheDir, "ai_record.pcm").length() + 44, File(activity.cacheDir, "ai_record.wav").length())
        assertEquals(2, channels) // the recorder captures the two channels the WAV header names
        assertFalse(audio.isBluetoothScoOn) // the release closes the SCO link
        ShadowAudioRecord.clearSource()
    }

    /** A tap shorter than the recorder's start delay records nothing and sends nothing. */
    @Test fun quickTapRecordsNothing() {
        var reads = 0
        ShadowAudioRecord.setSource(object : ShadowAudioRecord.AudioRecordSource {
            override fun readInByteArray(b: ByteArray, offset: Int, size: Int, blocking: Boolean): Int {
                reads++
                Thread.sleep(10)
                return size
            }
        })
        val activity = Robolectric.buildActivity(AiMessageActivity::class.java).setup().get()
        val chat = activity.findViewById<RecyclerView>(R.id.chat_list).adapter!!
        val shown = chat.itemCount
        activity.findViewById<View>(R.id.audioSendButton).performClick()
        val talk = activity.findViewById<View>(R.id.audioInputTv)
        talk.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5f, 5f, 0))
        talk.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5f, 5f, 0))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61))
        Thread.sleep(200)

        assertEquals(0, reads)
        assertEquals(shown, chat.itemCount)
        ShadowAudioRecord.clearSource()
    }
}
