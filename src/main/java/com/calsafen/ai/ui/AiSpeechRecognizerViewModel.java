/*
 * Drives a continuous speech-translation screen: audioToText stores the languages and starts a
 * recognizer client, whose callback turns each recognized utterance into a bubble and later fills
 * in its translation. Every adapter change goes through a main-looper handler after a 300 ms
 * delay, so background callbacks touch the list only on the main thread. Translations are queued
 * for text-to-speech while speaking is on. setAdapter and initCallback are expected before
 * audioToText, since the handler uses the adapter and startClient passes the current callback.
 * onCleared stops recording, drops pending messages and shuts the speech engine down.
 */
package com.calsafen.ai.ui;

import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.speech.tts.TextToSpeech;

import androidx.lifecycle.ViewModel;

import com.calsafen.ai.ui.module.MessageInfo;
import com.calsafen.ai.view.MessagesListAdapter;
import com.calsafen.doubao.translate.TranslationList;

import java.util.Locale;

/**
 * Simultaneous translation: one direction, listening without end until stopped. Each utterance
 * shows as a bubble that gets its translation, which is read aloud unless speaking is off.
 */
public class AiSpeechRecognizerViewModel extends ViewModel {
    /**
     * The what code of queued bubble updates; handleMessage ignores any other code.
     */
    private final int flush_text = 1;
    private AiSpeechRecognizerClient speechRecognizerClient;
    private AiSpeechRecognizerClient.SpeeckCallBack speeckCallBack;
    private MessagesListAdapter<MessageInfo> adapter;
    private TextToSpeech textToSpeech;
    /**
     * Cleared by stopSpeak and set by startSpeak; speak checks it before each utterance.
     */
    private boolean isSpeechToText = true;
    /**
     * Once openBtMic sets it, it stays true and is passed to every client started afterwards.
     */
    private boolean btMic = false;
    private Context mContext;
    private String srcLanguage;
    private String tgtLanguage;

    /**
     * Adapter changes are posted here, since recognizer and translation results come on other
     * threads.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == flush_text) {
                MessageInfo info = (MessageInfo) msg.obj;
                MessageInfo old = adapter.getMessageById(info.getMsgId());
                // A later update for the same id that carries no translation keeps the one already
                // shown on that bubble.
                if (info.getTranslation() == null && old != null) {
                    info.setTranslation(old.getTranslation());
                }
                adapter.upsert(info, true);
                adapter.scrollToPosition(0);
            }
        }
    };

    public void setAdapter(MessagesListAdapter<MessageInfo> adapter) {
        this.adapter = adapter;
    }

    public void initCallback() {
        speeckCallBack = new AiSpeechRecognizerClient.SpeeckCallBack() {
            @Override
            public void onSpeeckResult(MessageInfo messageInfo, boolean isBtMic) {
                if (messageInfo != null) {
                    // Shown on the left: what is heard, with its translation below.
                    MessageInfo info = new MessageInfo(100000001, messageInfo.getMsgId(), messageInfo.getText(), null, messageInfo.getUser(), messageInfo.getCreatedAt());
                    sendHanld(info);
                }
            }

            @Override
            public void onSpeeckError(String error) {
            }

            @Override
            public void onTranslateResult(String msgId, TranslationList.TranslationInfo info, boolean isBtMic) {
                // Runs on the main thread after 300 ms; if no bubble with msgId is in the adapter
                // by then, the translation is dropped and not spoken.
                handler.postDelayed(() -> {
                    MessageInfo messageInfo = adapter.getMessageById(msgId);
                    if (info != null && messageInfo != null) {
                        messageInfo.setTranslation(info.getTranslation());
                        sendHanld(messageInfo);
                        // Speaks only translations that reached a bubble.
                        speak(info.getTranslation());
                    }
                }, 300);
            }

            @Override
            public void onRmsChanged(float rmsdB) {
            }
        };
    }

    public void audioToText(Context context, String srcLanguage, String tgtLanguage) {
        // The application context is kept, so the view model holds no reference to an activity.
        this.mContext = context.getApplicationContext();
        this.srcLanguage = srcLanguage;
        this.tgtLanguage = tgtLanguage;
        // One engine is kept across restarts and languages; its init status is not checked.
        if (textToSpeech == null) {
            textToSpeech = new TextToSpeech(context.getApplicationContext(), status -> {
            });
        }
        startClient();
    }

    /**
     * Listens through the Bluetooth headset from now on; a running session is restarted on it.
     */
    public void openBtMic(Context context) {
        btMic = true;
        if (speechRecognizerClient != null) {
            mContext = context.getApplicationContext();
            // Restarts only when a session is running; otherwise the flag takes effect on the next
            // audioToText.
            startClient();
        }
    }

    public void stopRecod() {
        if (speechRecognizerClient != null) {
            speechRecognizerClient.stopRecod(true);
            // Set to null so a later openBtMic does not restart a stopped session.
            speechRecognizerClient = null;
        }
    }

    public void stopSpeak() {
        isSpeechToText = false;
        if (textToSpeech != null) {
            textToSpeech.stop();
        }
    }

    public void startSpeak() {
        isSpeechToText = true;
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        stopRecod();
        // Drops queued bubble updates and pending translation runnables, so none reaches the
        // adapter after clearing.
        handler.removeCallbacksAndMessages(null);
        if (textToSpeech != null) {
            textToSpeech.shutdown();
            textToSpeech = null;
        }
        mContext = null;
    }

    private void startClient() {
        // The old client is stopped before its replacement starts, so only one client records at a
        // time.
        if (speechRecognizerClient != null) {
            speechRecognizerClient.stopRecod(false);
        }
        speechRecognizerClient = new AiSpeechRecognizerClient();
        speechRecognizerClient.startRecod(mContext, srcLanguage, tgtLanguage, btMic, speeckCallBack);
    }

    private void speak(String text) {
        if (isSpeechToText && textToSpeech != null) {
            // The language is set on every call from the current tgtLanguage.
            textToSpeech.setLanguage(Locale.forLanguageTag(tgtLanguage));
            Bundle params = new Bundle();
            params.putInt("streamType", AudioManager.STREAM_MUSIC);
            // QUEUE_ADD plays the translations one after another rather than cutting off the one
            // being spoken.
            textToSpeech.speak(text, TextToSpeech.QUEUE_ADD, params, null);
        }
    }

    private void sendHanld(MessageInfo info) {
        handler.sendMessageDelayed(handler.obtainMessage(flush_text, info), 300);
    }
}
