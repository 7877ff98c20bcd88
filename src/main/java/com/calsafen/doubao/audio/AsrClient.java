package com.calsafen.doubao.audio;

import com.google.gson.Gson;

import org.json.JSONObject;

import java.nio.ByteBuffer;
import java.util.UUID;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okio.ByteString;

/**
 * Streaming speech recognition over a WebSocket, used synchronously: asr_sync_connect opens the
 * session with a JSON request, each asr_send sends one numbered audio pack (the sequence is
 * negative on the last pack) and waits for the server's JSON answer, which goes to the callback
 * as a partial result, the final result (last pack) or a failure.
 */
public class AsrClient {
    public static final int SUCCESS = 1000;
    private static final long TIMEOUT_SECONDS = 10;

    private String appid;
    private String token;
    private String cluster;
    private String format;
    private int channels = 1;
    private boolean show_utterances;
    private AsrCallback asrCallback;

    private final OkHttpClient httpClient = new OkHttpClient();
    private final Gson gson = new Gson();
    private final LinkedBlockingQueue<String> answers = new LinkedBlockingQueue<>();
    private WebSocket webSocket;

    public void asr_sync_connect() throws Exception {
        answers.clear();
        // The system property wearbuds.aiUrl (e.g. http://127.0.0.1:8080) points the AI cloud calls at another server.
        Request request = new Request.Builder()
                .url(System.getProperty("wearbuds.aiUrl", "wss://openspeech.bytedance.com") + "/api/v2/asr")
                .header("Authorization", "Bearer; " + token)
                .build();
        webSocket = httpClient.newWebSocket(request, new WebSocketListener() {
            @Override
            public void onMessage(WebSocket webSocket, String text) {
                answers.offer(text);
            }

            @Override
            public void onFailure(WebSocket webSocket, Throwable t, Response response) {
                answers.offer("{\"code\":-1,\"message\":" + JSONObject.quote(String.valueOf(t)) + "}");
            }
        });
        JSONObject full = new JSONObject()
                .put("app", new JSONObject().put("appid", appid).put("token", token).put("cluster", cluster))
                .put("user", new JSONObject().put("uid", "android"))
                .put("audio", new JSONObject().put("format", format).put("channel", channels).put("rate", 16000).put("bits", 16))
                .put("request", new JSONObject().put("reqid", UUID.randomUUID().toString()).put("show_utterances", show_utterances));
        webSocket.send(full.toString());
        AsrResponse answer = nextAnswer();
        if (answer.getCode() != SUCCESS) {
            throw new Exception("asr connect failed: " + answer.getCode() + " " + answer.getMessage());
        }
    }

    public void asr_send(byte[] data, int seq, boolean last) throws Exception {
        ByteBuffer pack = ByteBuffer.allocate(4 + data.length).putInt(last ? -seq : seq).put(data);
        webSocket.send(ByteString.of(pack.array()));
        AsrResponse answer = nextAnswer();
        if (asrCallback == null) {
            return;
        }
        if (answer.getCode() != SUCCESS) {
            asrCallback.onAsrResult(AsrCallback.CODE_FAIL, answer);
        } else {
            asrCallback.onAsrResult(last ? AsrCallback.CODE_STOP : AsrCallback.CODE_SUCCESS, answer);
        }
    }

    public void asr_close() {
        if (webSocket != null) {
            webSocket.close(1000, null);
            webSocket = null;
        }
    }

    private AsrResponse nextAnswer() throws Exception {
        String text = answers.poll(TIMEOUT_SECONDS, TimeUnit.SECONDS);
        if (text == null) {
            throw new Exception("asr server did not answer");
        }
        return gson.fromJson(text, AsrResponse.class);
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setCluster(String cluster) {
        this.cluster = cluster;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public void setChannels(int channels) {
        this.channels = channels;
    }

    public void setShow_utterances(boolean show_utterances) {
        this.show_utterances = show_utterances;
    }

    public void setAsrCallback(AsrCallback asrCallback) {
        this.asrCallback = asrCallback;
    }
}
