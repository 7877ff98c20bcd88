/*
 * Wraps Android's SpeechRecognizer for continuous dictation with translation of each finished
 * phrase. startRecod saves the languages and callback, routes the microphone through Bluetooth SCO
 * or away from it, starts listening and mutes the notification stream. Partial results are tagged
 * with the current msgId. A final result is reported under that id, listening restarts while
 * isRecording is true, and the text goes to TranslateService before msgId is renewed for the next
 * phrase. stopRecod clears isRecording first so no callback restarts listening, then releases the
 * recognizer and can restore the saved notification volume.
 */
package com.calsafen.ai.ui;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.util.Log;

import androidx.annotation.RequiresPermission;

import com.blankj.utilcode.util.LogUtils;
import com.calsafen.ai.ui.module.MessageInfo;
import com.calsafen.doubao.translate.TranslateService;
import com.calsafen.doubao.translate.TranslationList;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class AiSpeechRecognizerClient {

    //最后一次的msgId
    private long msgId = System.currentTimeMillis();
    /**
     * Set true only when SCO could be started, and passed with each result so the caller knows the
     * audio path.
     */
    private boolean isbtMic = false;
    /**
     * The notification volume saved before muting; it is captured only while this field is 0.
     */
    private int notificationVolume = 0;

    private SpeeckCallBack speeckCallBack;

    /**
     * Called from the recognition listener; onTranslateResult is called from TranslateService's
     * callback.
     */
    public interface SpeeckCallBack {
        void onSpeeckResult(MessageInfo messageInfo, boolean isBtMic);

        void onSpeeckError(String error);

        void onTranslateResult(String msgId, TranslationList.TranslationInfo info, boolean isBtMic);

        void onRmsChanged(float rmsdB);
    }

    private Context mContext;

    private String srcLanguage;

    private String tgtLanguage;

    private SpeechRecognizer speechRecognizer;
    private boolean isRecording;
    private RecognitionListener recognitionListener = new RecognitionListener() {
        @Override
        public void onReadyForSpeech(Bundle params) {
            Log.d("SpeechRec", "onReadyForSpeech ");
        }

        @Override
        public void onBeginningOfSpeech() {
            Log.d("SpeechRec", "onBeginningOfSpeech ");
        }

        @Override
        public void onRmsChanged(float rmsdB) {
            // The level is scaled by ten before it is passed on, so 2.5 dB is reported as 25.
            float speeckRMS = rmsdB * 10;
            speeckCallBack.onRmsChanged(speeckRMS);
        }

        @Override
        public void onBufferReceived(byte[] buffer) {
            Log.d("SpeechRec", "onBufferReceived ");
        }

        @Override
        public void onEndOfSpeech() {
            Log.d("SpeechRec", "onEndOfSpeech ");
        }

        @Override
        public void onError(int error) {
            Log.d("SpeechRec", "Error: " + error);
            // While recording, any recognizer error restarts listening, so one failed phrase does
            // not end the session.
            if (isRecording) {
                speechRecognizer.startListening(getIntent(mContext));
            }
        }

        @Override
        public void onResults(Bundle results) {
            // Only the first and best candidate is used.
            ArrayList<String> results_list = results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
            if (results_list != null && !results_list.isEmpty()) {
                String text = results_list.get(0);
                LogUtils.i(text);
                // The final text uses the same msgId as this phrase's partial results.
                MessageInfo messageInfo = new MessageInfo(200000001, msgId + "", text, null, null, new Date());
                speeckCallBack.onSpeeckResult(messageInfo, isbtMic);
                //如果还在录音 开启下一段录音
                if (isRecording) {
                    speechRecognizer.startListening(getIntent(mContext));
                }
                ArrayList<String> listText = new ArrayList<>();
                listText.add(text);
                TranslateService translateService = new TranslateService();
                // The id is read before flushMsgId, so the request carries this phrase's id; the
                // callback reports the msgId from the response, not the current field.
                translateService.translate(getMsgId(), listText, srcLanguage, tgtLanguage, (code, response) -> {
                    if (null != response && null != response.getTranslationList() && response.getTranslationList().size() > 0) {
                        List<TranslationList.TranslationInfo> translationInfoList = response.getTranslationList();
                        if (translationInfoList.size() > 0) {
                            TranslationList.TranslationInfo translationInfo = translationInfoList.get(0);
                            speeckCallBack.onTranslateResult(response.getMsgId() + "", translationInfo, isbtMic);
                        }
                    }
                });
                // Creates a new id from the current time, so the next phrase's bubbles are kept
                // apart from this one.
                flushMsgId();
            }
        }

        @Override
        public void onPartialResults(Bundle partialResults) {
            Log.d("SpeechRec", "onPartialResults ");
            ArrayList<String> partialData = partialResults.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
            if (partialData != null && !partialData.isEmpty()) {
                String text = partialData.get(0);
                // Empty or whitespace-only partial results are skipped.
                if (text == null || text.isEmpty() || text.trim().isEmpty()) {
                    return;
                }
                Log.d("SpeechRec", "Partial Results: " + text);
                MessageInfo messageInfo = new MessageInfo(200000001, msgId + "", text, null, null, new Date());
                speeckCallBack.onSpeeckResult(messageInfo, isbtMic);
            }
        }

        @Override
        public void onEvent(int eventType, Bundle params) {
            Log.d("SpeechRec", "onEvent ");
        }
    };

    /**
     * Fields are set before the audio route is chosen, and mContext is set before
     * setNotificationVolume, which needs it to reach AudioManager.
     */
    public void startRecod(Context context, String srcLanguage, String tgtLanguage, boolean isBtMic, SpeeckCallBack speeckCallBack) {
        this.mContext = context;
        this.srcLanguage = srcLanguage;
        this.tgtLanguage = tgtLanguage;
        this.speeckCallBack = speeckCallBack;

        if (isBtMic) {
            openBtMic(context);
        } else {
            closeBtMic(context);
        }
        //开始接收语音
        startRecod(context);

        // Saves the current notification volume if nothing is saved yet, then mutes the stream.
        setNotificationVolume(0);
    }

    @RequiresPermission(Manifest.permission.RECORD_AUDIO)
    private void startRecod(Context context) {
        isRecording = true;
        // A new recognizer is created for each session and sends its events to the shared
        // listener.
        speechRecognizer = SpeechRecognizer.createSpeechRecognizer(context);
        speechRecognizer.setRecognitionListener(recognitionListener);
        speechRecognizer.startListening(getIntent(context));
    }

    /**
     * Builds the intent used at start and at each restart: free-form model, the source language,
     * and partial results turned on so onPartialResults is called.
     */
    private Intent getIntent(Context context) {
        Intent recIntent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        recIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        recIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, srcLanguage);
        recIntent.putExtra(RecognizerIntent.EXTRA_PARTIAL_RESULTS, true);
        return recIntent;
    }

    /**
     * isRecording is cleared before cancelling, so onError and onResults do not restart listening;
     * a second call skips the recognizer part, while volume restore still runs when requested.
     */
    public void stopRecod(boolean isRestoreVolume) {
        if (speechRecognizer != null) {
            isRecording = false;
            speechRecognizer.stopListening();
            speechRecognizer.cancel();
            speechRecognizer.destroy();
            speechRecognizer = null;
        }
        if (isRestoreVolume) {
            setNotificationVolume(notificationVolume);
        }
    }

    /**
     * 连接蓝牙麦克风
     */
    private void openBtMic(Context context) {
        this.mContext = context;
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // SCO is started only when the device allows it outside a call; otherwise isbtMic stays as
        // it was.
        if (audioManager.isBluetoothScoAvailableOffCall()) {
            audioManager.setBluetoothScoOn(true);
            audioManager.startBluetoothSco();
            isbtMic = true;
        }
    }

    /**
     * 断开蓝牙麦克风
     */
    private void closeBtMic(Context context) {
        this.mContext = context;
        // Cleared whether or not SCO is available.
        isbtMic = false;
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager.isBluetoothScoAvailableOffCall()) {
            audioManager.setBluetoothScoOn(false);
            audioManager.stopBluetoothSco();
        }
    }

    private long getMsgId() {
        return msgId;
    }

    private void flushMsgId() {
        msgId = System.currentTimeMillis();
    }

    /**
     * Example: the current volume is 5 and nothing is saved, so 5 is saved and 0 is set. Later
     * stopRecod(true) calls this with 5: the current volume is 0 but the request is 5, so 5 is
     * restored. When both values are 0 nothing is set, and FLAG_SHOW_UI shows the system volume
     * panel.
     */
    public void setNotificationVolume(int notificationVolume) {
        AudioManager audioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        if (null != audioManager) {
            int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_NOTIFICATION);
            if (this.notificationVolume == 0) {
                this.notificationVolume = currentVolume;
            }
            if (currentVolume != 0 || notificationVolume != 0) {
                audioManager.setStreamVolume(AudioManager.STREAM_NOTIFICATION, notificationVolume, AudioManager.FLAG_SHOW_UI);
            }
        }
    }
}
