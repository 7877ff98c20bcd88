/*
 * Runs a two-way speech translation session for the face-to-face screen. startRecord replaces any
 * running AiSpeechRecognizerClient with one set up for the chosen direction. Its callbacks post
 * recognized text, then the later translation, through a Handler that upserts each message into
 * the shared adapter, and translations are read aloud with a single TextToSpeech engine.
 * setAdapter must be called before results arrive, because the handler and the translation lookup
 * use adapter directly. onCleared stops recognition, drops pending messages and shuts the engine
 * down.
 */
package com.calsafen.ai.ui;

import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.util.Log;

import androidx.lifecycle.ViewModel;

import com.calsafen.ai.ui.module.LanguageModel;
import com.calsafen.ai.ui.module.MessageInfo;
import com.calsafen.ai.view.MessagesListAdapter;
import com.calsafen.doubao.translate.TranslationList;

import java.util.Locale;

public class AiFaceToFaceViewModel extends ViewModel {
    private AiSpeechRecognizerClient speechRecognizerClient;


    private TextToSpeech textToSpeech;
    private String srcLanguage;
    /**
     * Used only as the engine's first language in onInit; it is assigned nowhere else in this
     * class.
     */
    private String tgtLanguage="zh";
    /**
     * Gates speak: stopSpeak clears it and startSpeak sets it again.
     */
    private boolean isSpeechToText=true;
    private Context mContext;
    private MessagesListAdapter<MessageInfo> adapter ;

    public void startRecord(Context context,LanguageModel srcLanguageModel,LanguageModel tgtLanguageModel,boolean btMic) {

        // The application context: this ViewModel and its engines outlive the activity (rotation).
        this.mContext=context.getApplicationContext();
        // One TextToSpeech engine serves every start and direction switch; onCleared shuts it down.
        if (textToSpeech == null) {
            initTTS(mContext);
        }
        // The old client is stopped without release before a new one is created, so only one
        // recognizer records at a time.
        stopRecod(false);

        speechRecognizerClient = new AiSpeechRecognizerClient();
        String fromLanguage= srcLanguageModel.getSrcCode();
        String toLanguage = tgtLanguageModel.getTgtCode();
        // btMic reverses the direction. With the default models, phone mode translates into "en",
        // and earphone mode listens in the target language and translates into "zh".
        if(btMic){
            fromLanguage = tgtLanguageModel.getSrcCode();
            toLanguage = srcLanguageModel.getTgtCode();
        }
        speechRecognizerClient.startRecod(mContext,fromLanguage,toLanguage,btMic,new AiSpeechRecognizerClient.SpeeckCallBack() {
            @Override
            public void onSpeeckResult(MessageInfo messageInfo, boolean btMic) {
                // A null result is dropped. Otherwise it is copied with translation null and the
                // same msgId, so the later translation can find it. The first argument is
                // 100000001 in earphone mode and 200000001 in phone mode.
                if(btMic&&messageInfo!=null){
                    MessageInfo info=new MessageInfo(100000001,messageInfo.getMsgId(),messageInfo.getText(),null,messageInfo.getUser(),messageInfo.getCreatedAt());
                    // The delay keeps the insert on the handler's queue, which the delayed
                    // translation path also relies on.
                    sendHanld(flush_text,info,300);
                }else if(!btMic&&messageInfo!=null){
                    MessageInfo info=new MessageInfo(200000001,messageInfo.getMsgId(),messageInfo.getText(),null,messageInfo.getUser(),messageInfo.getCreatedAt());
                    sendHanld(flush_text,info,300);
                }
            }

            @Override
            public void onTranslateResult(String msgId, TranslationList.TranslationInfo translationInfo, boolean btMic) {
                // Posted with the same delay as the insert of this msgId, so it runs after that
                // insert and finds the message.
                handler.postDelayed(() -> {
                    if (btMic && translationInfo != null) {
                        // The translation is attached to the message inserted under the same msgId.
                        MessageInfo info = adapter.getMessageById(msgId);
                        if (info != null) {
                            info.setTranslation(translationInfo.getTranslation());
                            sendHanld(flush_text, info, 300);
                            // In earphone mode the translation is into the source side's language,
                            // so it is voiced with srcLanguageModel's code; phone mode below uses
                            // the target model's code.
                            speak(translationInfo.getTranslation(),srcLanguageModel.getSrcCode(),btMic);
                        }
                    }else if(!btMic&&translationInfo!=null){
                        // If no message with this msgId is in the adapter yet, the translation is
                        // silently dropped.
                        MessageInfo info = adapter.getMessageById(msgId);

                        if (info != null) {
                            info.setTranslation(translationInfo.getTranslation());
                            sendHanld(flush_text, info, 300);
                            speak(translationInfo.getTranslation(),tgtLanguageModel.getSrcCode(),btMic);
                        }
                    }
                }, 300);
            }

            @Override
            public void onRmsChanged(float rmsdB) {

            }

            @Override
            public void onSpeeckError(String error) {

            }
        });
    }


    @Override
    protected void onCleared() {
        super.onCleared();
        // Recognition is stopped first so no new callbacks post work after the queue is cleared
        // below.
        stopRecod(true);
        // Passing null removes every pending flush message and delayed translation runnable, so
        // none reaches the adapter after the ViewModel is cleared.
        handler.removeCallbacksAndMessages(null);
        if (textToSpeech != null) {
            textToSpeech.shutdown();
            textToSpeech = null;
        }
        mContext = null;
    }

    public void setAdapter(MessagesListAdapter<MessageInfo> adapter) {
        this.adapter = adapter;
    }

    /**
     * release is passed through unchanged. Nulling the client afterwards makes repeated calls
     * no-ops.
     */
    public void stopRecod(boolean release){
        if(speechRecognizerClient!=null){
            speechRecognizerClient.stopRecod(release);
            speechRecognizerClient=null;
        }
    }

    private final int flush_text = 1;

    /**
     * The no-argument Handler uses the looper of the thread that constructs this ViewModel.
     * flush_text is the only code it handles, and any other message is ignored.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == flush_text) {
                MessageInfo messageInfo = (MessageInfo) msg.obj;
                adapter.upsert(messageInfo,true);
                // After each upsert the list scrolls to position 0.
                adapter.scrollToPosition(0);
            }
        }
    };

    private void sendHanld(int code, MessageInfo messageInfo, int delay) {
        // obtainMessage takes a pooled Message already targeted at this handler.
        Message msg = handler.obtainMessage();
        msg.what = code;
        msg.obj = messageInfo;
        handler.sendMessageDelayed(msg, delay);
    }

    // 初始化TextToSpeech引擎
    public void initTTS(Context context) {
        // The field is assigned at once, but the engine is usable only after onInit reports
        // SUCCESS, which happens asynchronously.
        textToSpeech = new TextToSpeech(context, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                // 如果TextToSpeech引擎初始化成功
                if (status == TextToSpeech.SUCCESS) {
                    // 设置语音的语言
                    int result = textToSpeech.setLanguage(getTTSLanguage(tgtLanguage));

                    // 如果语言不支持，则输出错误信息
                    if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                        // When the initial language is unsupported, the progress listener is never
                        // registered, though the engine itself stays alive.
                        Log.e("TTS", "Language not supported");
                    } else {
                        // 设置TextToSpeech的监听器
                        textToSpeech.setOnUtteranceProgressListener(new UtteranceProgressListener() {
                            @Override
                            public void onStart(String utteranceId) {
                                // 开始播放语音时的回调
                                Log.e("TTS", "onStart");
                            }

                            @Override
                            public void onDone(String utteranceId) {
                                // 播放语音完成时的回调
                                Log.e("TTS", "onDone");
                            }

                            @Override
                            public void onError(String utteranceId) {
                                // 播放语音出错时的回调
                                Log.e("TTS", "onError");
                            }
                        });
                    }
                } else {
                    // 如果TextToSpeech引擎初始化失败，则输出错误信息
                    Log.e("TTS", "Initialization failed");
                }
            }
        });
    }

    // 获取TextToSpeech的语音语言
    private Locale getTTSLanguage(String languageCode) {
        // Parses a BCP 47 tag: "en" gives plain English, and "cmn-Hans-CN" is split into language,
        // script and region.
        return Locale.forLanguageTag(languageCode);
    }

    // 播放语音
    private void speak(String text, String languageCode,boolean btMic) {
        if(isSpeechToText) {
            // The language is set again on every call because both directions share one engine. An
            // unsupported language is only logged, and the text is still queued.
            int result = textToSpeech.setLanguage(getTTSLanguage(languageCode));

            // 如果语言不支持，则输出错误信息
            if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                Log.e("TTS", "Language not supported");
            }
            Bundle params = new Bundle();
            // Phone mode plays on STREAM_MUSIC; earphone mode passes a different stream type
            // number under the same key.
            if(!btMic){
                params.putInt("streamType", AudioManager.STREAM_MUSIC);
            }else{
                // 蓝牙麦克风模式使用TTS音频流
                params.putInt("streamType", 9);
            }

            // QUEUE_ADD lets consecutive translations play one after another instead of cutting
            // each other off.
            textToSpeech.speak(text, TextToSpeech.QUEUE_ADD, params, null);
        }
    }

    //停止播放
    public void stopSpeak(){
        // Stops the current and queued speech and keeps future speak calls silent until startSpeak
        // runs.
        textToSpeech.stop();
        isSpeechToText=false;
    }
    //开始播放
    public void startSpeak(){
        isSpeechToText=true;
    }
}
