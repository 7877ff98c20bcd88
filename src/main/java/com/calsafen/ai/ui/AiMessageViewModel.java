/*
 * Turns recorded audio and typed history into chat bubbles, posting every change to the message
 * list through one Handler. audioToText and sendTextToAI each post a loading bubble and then start
 * work whose callbacks call sendHanld instead of touching the adapter directly. The handler
 * removes the bubbles with ids "11" and "1002" before each update, which clears any loading
 * bubble. It then adds or upserts the new message. A final speech result is added to the shared
 * history and starts a new text request, so recognition leads straight into an AI reply.
 */
package com.calsafen.ai.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;

import com.blankj.utilcode.util.LogUtils;
import com.calsafen.ai.ui.module.MessageInfo;
import com.calsafen.ai.view.MessagesListAdapter;
import com.calsafen.doubao.audio.AsrCallback;
import com.calsafen.doubao.audio.AsrClientUtles;
import com.calsafen.doubao.audio.AsrResponse;
import com.calsafen.doubao.text.StreamTextCallback;
import com.calsafen.doubao.text.TextNetClinet;

import java.util.Date;
import java.util.List;

public class AiMessageViewModel extends ViewModel {

    /**
     * Shared with the handler; it is replaced on every audioToText or sendTextToAI call, and the
     * handler always uses the latest value.
     */
    private MessagesListAdapter<MessageInfo> adapter;
    /**
     * These message codes pick the branch in handleMessage: flush_text is a partial update that
     * may be dropped, flush_text_end is an update that is always applied, and creat_loading adds a
     * bubble.
     */
    private final int flush_text = 1;
    private final int flush_text_end = 2;
    private final int creat_loading = 3;

    /**
     * Shows a loading bubble, then runs recognition on a new thread. CODE_FAIL is an error, CODE_STOP
     * a final result and CODE_SUCCESS a partial result.
     */
    public void audioToText(Context context, MessagesListAdapter<MessageInfo> adapter, List<String> listText, String audioPant) {
        this.adapter = adapter;
        // Id "11" marks the loading bubble, which the handler deletes before handling any later
        // message.
        MessageInfo messageInfo = new MessageInfo(200000001, "11", null, null, null, new Date());
        messageInfo.setLoading(true);
        sendHanld(creat_loading, messageInfo, 100);
        // sendAudio runs on its own thread, and its results reach the list only through sendHanld.
        new Thread() {
            @Override
            public void run() {
                super.run();
                AsrClientUtles.getInstance().sendAudio(audioPant, (type, asrResponse) -> {
                    if (type == AsrCallback.CODE_FAIL) {
                        MessageInfo info = new MessageInfo(200000001, "3", null, null, null, new Date());
                        info.setError("code = " + asrResponse.getCode());
                        sendHanld(flush_text_end, info, 300);
                    } else if (type == AsrCallback.CODE_STOP) {
                        if (null != asrResponse && null != asrResponse.getResult()) {
                            for (AsrResponse.Result result : asrResponse.getResult()) {
                                LogUtils.i(result.getText());
                                // The id is the response's reqid, so the final text is upserted
                                // under the same id the partial results of this request used.
                                MessageInfo endMessageInfo = new MessageInfo(200000001, asrResponse.getReqid(), result.getText(), null, null, new Date());
                                sendHanld(flush_text_end, endMessageInfo, 300);
                                // Each final result is added to the history and starts its own
                                // reply request, so a response with two results sends two
                                // requests.
                                listText.add(result.getText());
                                sendTextToAI(context, adapter, listText);
                            }
                        }
                    } else if (type == AsrCallback.CODE_SUCCESS) {
                        if (null != asrResponse && null != asrResponse.getResult()) {
                            for (AsrResponse.Result result : asrResponse.getResult()) {
                                LogUtils.i(result.getText());
                                MessageInfo endMessageInfo = new MessageInfo(200000001, asrResponse.getReqid(), result.getText(), null, null, new Date());
                                // Partial results use flush_text, so when several are queued only
                                // the newest is drawn.
                                sendHanld(flush_text, endMessageInfo, 300);
                            }
                        }
                    }
                });
            }
        }.start();
    }

    /**
     * Handler() uses the looper of the thread that builds this view model, and every adapter
     * change runs there.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // These deletes run for every message type, so an older loading bubble is gone before
            // a new one is added.
            adapter.deleteById("11");
            adapter.deleteById("1002");
            if (msg.what == flush_text) {
                // A fragment with a newer one still queued is stale and is skipped, so only the
                // latest one is drawn.
                if (handler.hasMessages(flush_text)) {
                    return;
                }
                handler.removeMessages(flush_text);
                MessageInfo message = (MessageInfo) msg.obj;
                adapter.upsert(message, true);
                adapter.scrollToPosition(0);
            } else if (msg.what == flush_text_end) {
                MessageInfo message = (MessageInfo) msg.obj;
                adapter.upsert(message, true);
                adapter.scrollToPosition(0);
            } else if (msg.what == creat_loading) {
                MessageInfo message = (MessageInfo) msg.obj;
                // Loading bubbles are only inserted at the top; they are never upserted.
                adapter.addToStart(message, true);
            }
        }
    };

    /**
     * Sends the whole history with a new TextNetClinet on each call; reply fragments arrive
     * through the callback below.
     */
    public void sendTextToAI(Context context, MessagesListAdapter<MessageInfo> adapter, List<String> listText) {
        this.adapter = adapter;

        MessageInfo loadingMessageInfo = new MessageInfo(100000001, "11", null, null, null, new Date());
        loadingMessageInfo.setLoading(true);
        sendHanld(creat_loading, loadingMessageInfo, 100);

        TextNetClinet textNetClinet = new TextNetClinet();
        textNetClinet.sendStreamText(context, listText, null, new StreamTextCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onTextFragment(String msgId, String fragment, boolean isEnd) {
                LogUtils.i("收到的流式回答 ： id " + msgId + " fragment " + fragment);
                // Each fragment becomes a message under the server's msgId; the last one (isEnd)
                // is always drawn, and earlier ones may be merged into a later one.
                MessageInfo messageInfo = new MessageInfo(100000001, msgId, fragment, null, null, new Date());
                if (isEnd) {
                    sendHanld(flush_text_end, messageInfo, 300);
                } else {
                    sendHanld(flush_text, messageInfo, 300);
                }
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onError(String error) {
                // Errors appear as a bubble with id "5", whose text comes from the error string.
                MessageInfo exceptionMessageInfo = new MessageInfo(100000001, "5", null, null, null, new Date());
                exceptionMessageInfo.setError(error);
                sendHanld(flush_text_end, exceptionMessageInfo, 300);
            }
        });
    }

    /**
     * Every list change goes through this method. Loading bubbles wait 100 ms and updates wait 300
     * ms after they arrive, so a call's loading bubble lands before any result that call produces.
     */
    private void sendHanld(int what, MessageInfo info, int delayMillis) {
        Message message = handler.obtainMessage();
        message.what = what;
        message.obj = info;
        handler.sendMessageDelayed(message, delayMillis);
    }

}
