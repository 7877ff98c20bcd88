/*
 * Runs a WebSocket as a send-and-wait exchange. The listener runs on OkHttp's thread and puts each
 * parsed server message into a blocking queue, with a failure turned into code -1. The calling
 * thread takes exactly one answer from that queue after each frame it sends. This pairing needs
 * one server message per request, so asr_sync_connect comes first, and each call may block for up
 * to ten seconds.
 */
package com.calsafen.doubao.audio;

import com.google.gson.Gson;

import org.json.JSONObject;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.UUID;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okio.ByteString;

/**
 * Streaming speech recognition over a WebSocket, used synchronously: asr_sync_connect opens the
 * session with the full client request, each asr_send sends one audio pack and waits for the
 * server's answer, which goes to the callback as a partial result, the final result (last pack)
 * or a failure. Each message is a 4-byte header (version and header size; message type and
 * flags; serialization and compression), a 4-byte big-endian payload size and the gzip payload.
 */
public class AsrClient {
    public static final int SUCCESS = 1000;
    /**
     * Message types, written to the high half of the second header byte.
     */
    private static final int FULL_CLIENT_REQUEST = 1, AUDIO_ONLY = 2, FULL_SERVER_RESPONSE = 9, ERROR = 15;
    /**
     * LAST_PACKET is the flag in the low half of that byte; JSON and GZIP go into the high and low
     * halves of the third byte.
     */
    private static final int LAST_PACKET = 2, JSON = 1, GZIP = 1;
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
    /**
     * The listener thread fills this queue and nextAnswer drains it on the caller's thread.
     */
    private final LinkedBlockingQueue<AsrResponse> answers = new LinkedBlockingQueue<>();
    private WebSocket webSocket;

    public void asr_sync_connect() throws Exception {
        // Drops answers left from an earlier session, so the first poll gets the reply to this
        // request.
        answers.clear();
        // The system property wearbuds.asrUrl (the stand-in's ws://127.0.0.1:<port>/api/v2/asr) points it at another server.
        Request request = new Request.Builder()
                .url(System.getProperty("wearbuds.asrUrl", "wss://openspeech.bytedance.com/api/v2/asr"))
                .header("Authorization", "Bearer; " + token)
                .build();
        webSocket = httpClient.newWebSocket(request, new WebSocketListener() {
            @Override
            public void onMessage(WebSocket webSocket, ByteString bytes) {
                answers.offer(parse(bytes.toByteArray()));
            }

            @Override
            public void onFailure(WebSocket webSocket, Throwable t, Response response) {
                // A transport failure becomes an answer with code -1, so a waiting nextAnswer
                // returns at once instead of waiting out the timeout.
                answers.offer(gson.fromJson("{\"code\":-1,\"message\":" + JSONObject.quote(String.valueOf(t)) + "}", AsrResponse.class));
            }
        });
        JSONObject full = new JSONObject()
                .put("app", new JSONObject().put("appid", appid).put("token", token).put("cluster", cluster))
                .put("user", new JSONObject().put("uid", "android"))
                .put("audio", new JSONObject().put("format", format).put("channel", channels).put("rate", 16000).put("bits", 16))
                .put("request", new JSONObject().put("reqid", UUID.randomUUID().toString()).put("show_utterances", show_utterances));
        // Flags 0 mark a first, non-final message; the audio block declares 16 kHz, 16-bit samples
        // with the configured channel count.
        send(FULL_CLIENT_REQUEST, 0, JSON, full.toString().getBytes(StandardCharsets.UTF_8));
        AsrResponse answer = nextAnswer();
        if (answer.getCode() != SUCCESS) {
            throw new Exception("asr connect failed: " + answer.getCode() + " " + answer.getMessage());
        }
    }

    public void asr_send(byte[] data, int seq, boolean last) throws Exception {
        // Serialization 0 because the payload is raw audio; for the last pack the type byte is 2
        // << 4 | 2 = 0x22.
        send(AUDIO_ONLY, last ? LAST_PACKET : 0, 0, data);
        AsrResponse answer = nextAnswer();
        // The answer has already been taken from the queue, so answers stay paired with sends even
        // without a callback.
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
            // 1000 is the WebSocket status code for a normal closure.
            webSocket.close(1000, null);
            webSocket = null;
        }
    }

    private void send(int type, int flags, int serialization, byte[] payload) throws IOException {
        ByteArrayOutputStream zipped = new ByteArrayOutputStream();
        try (GZIPOutputStream gzip = new GZIPOutputStream(zipped)) {
            gzip.write(payload);
        }
        byte[] body = zipped.toByteArray();
        // ByteBuffer writes the size big-endian by default. The low half of the first byte is 1,
        // which parse reads as a 4-byte header, and the fourth byte is 0.
        ByteBuffer message = ByteBuffer.allocate(8 + body.length)
                .put((byte) 0x11).put((byte) (type << 4 | flags)).put((byte) (serialization << 4 | GZIP)).put((byte) 0)
                .putInt(body.length).put(body);
        webSocket.send(ByteString.of(message.array()));
    }

    private AsrResponse parse(byte[] message) {
        try {
            ByteBuffer in = ByteBuffer.wrap(message);
            // Header size comes from the message itself, in 4-byte units, so a longer header is
            // skipped over.
            int headerSize = (message[0] & 0x0f) * 4;
            int type = (message[1] & 0xf0) >> 4;
            boolean gzip = (message[2] & 0x0f) == GZIP;
            in.position(headerSize);
            // An error message carries a 4-byte code before the payload size; other types have no
            // code and count as SUCCESS.
            int errorCode = type == ERROR ? in.getInt() : SUCCESS;
            byte[] body = new byte[in.getInt()];
            in.get(body);
            if (gzip) {
                body = readAll(new GZIPInputStream(new ByteArrayInputStream(body)));
            }
            String text = new String(body, StandardCharsets.UTF_8);
            if (type == FULL_SERVER_RESPONSE) {
                return gson.fromJson(text, AsrResponse.class);
            }
            // A type that is neither a full response nor an error is wrapped with its text as the
            // message; quote escapes the text so the built JSON stays valid.
            return gson.fromJson("{\"code\":" + errorCode + ",\"message\":" + JSONObject.quote(text) + "}", AsrResponse.class);
        } catch (IOException | RuntimeException e) {
            // A truncated buffer or bad gzip data gives code -1 instead of throwing on the
            // listener thread.
            return gson.fromJson("{\"code\":-1,\"message\":" + JSONObject.quote(String.valueOf(e)) + "}", AsrResponse.class);
        }
    }

    private static byte[] readAll(GZIPInputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int read;
        // read returns -1 at the end of the stream, which ends the loop.
        while ((read = in.read(buffer)) > 0) {
            out.write(buffer, 0, read);
        }
        return out.toByteArray();
    }

    private AsrResponse nextAnswer() throws Exception {
        // Waits up to TIMEOUT_SECONDS; if nothing arrives in that time, the call fails.
        AsrResponse answer = answers.poll(TIMEOUT_SECONDS, TimeUnit.SECONDS);
        if (answer == null) {
            throw new Exception("asr server did not answer");
        }
        return answer;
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
