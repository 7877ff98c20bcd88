/*
 * Translates a list of texts through a remote TranslateText service and hands the result back with
 * a caller-chosen message id. translate builds a JSON body, obtains headers from ServiceToken for
 * the filled SignInfo, and sends the POST asynchronously. Gson parses the JSON reply into a
 * TranslationList, which is stamped with msgId and passed to OnTranslateListener with SUCCESS. Any
 * failure after sending yields ERROR with null.
 */
package com.calsafen.doubao.translate;

import com.calsafen.doubao.rtc.token.ServiceToken;
import com.calsafen.doubao.rtc.token.SignInfo;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.jetbrains.annotations.NotNull;
import org.json.JSONArray;
import org.json.JSONObject;

public class TranslateService {
    private static final ExecutorService sThreadPool = Executors.newSingleThreadExecutor();
    private static TranslateService instance = null;

    /**
     * The translation is tagged with msgId, so callers can match replies that arrive out of
     * order.
     */
    public void translate(final long msgId, final List<String> source,
                          final String sourceLanguage, final String targetLanguage,
                          final OnTranslateListener listener) {
        // A default client is created per call.
        OkHttpClient httpClient = new OkHttpClient();
        ServiceToken token = new ServiceToken();
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("TargetLanguage", targetLanguage);
            // With a null or empty list, TextList is left out and the body carries only
            // TargetLanguage.
            if (source != null && !source.isEmpty()) {
                JSONArray array = new JSONArray();
                for (String s : source) {
                    array.put(s);
                }
                jsonObject.put("TextList", array);
            }
            String requestJson = jsonObject.toString();
            SignInfo signInfo = new SignInfo();
            signInfo.setHost("translate.volcengineapi.com");
            signInfo.setPath("/");
            signInfo.setRegion("cn-north-1");
            signInfo.setService("translate");
            signInfo.setSchema("https");
            signInfo.setAction("TranslateText");
            signInfo.setVersion("2020-06-01");
            signInfo.setContentType("application/json");
            signInfo.setMethod("POST");
            signInfo.setBody(requestJson.getBytes());
            Headers headers = token.getHeaders(signInfo);

            RequestBody requestBody = RequestBody.create(signInfo.getBody());
            Request request = new Request.Builder()
                    .url(signInfo.getUrl())
                    .post(requestBody)
                    .headers(headers)
                    .build();

            Call call = httpClient.newCall(request);
            // The listener is called on OkHttp's callback thread, after this method has returned.
            call.enqueue(new Callback() {
                @Override
                public void onFailure(@NotNull Call call, @NotNull IOException e) {
                    // Network failures report ERROR with a null list.
                    listener.onTranslate(OnTranslateListener.ERROR, null);
                }

                @Override
                public void onResponse(@NotNull Call call, @NotNull Response response) throws IOException {
                    boolean isSuccess = response.isSuccessful();
                    if (isSuccess) {
                        TranslationList result = null;
                        try {
                            // A body that cannot be read or parsed leaves result null and falls
                            // through to ERROR below.
                            String body = response.body().string();
                            Gson gson = new Gson();
                            TranslationList translationList = gson.fromJson(body, TranslationList.class);
                            // The id is not part of the reply, so it is set here for the caller to
                            // match replies to requests.
                            translationList.setMsgId(msgId);
                            result = translationList;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (result != null) {
                            listener.onTranslate(OnTranslateListener.SUCCESS, result);
                            return;
                        }
                    }

                    // Reached for a non-2xx status or a failed parse; both report ERROR with a
                    // null list.
                    response.close();

                    listener.onTranslate(OnTranslateListener.ERROR, null);
                }
            });
        } catch (Exception e) {
            // Errors while building the request are only printed; the listener is not called in
            // that case.
            e.printStackTrace();
        }
    }

    /**
     * Result codes passed as the first argument of onTranslate; SUCCESS comes with a list, ERROR
     * with null.
     */
    public interface OnTranslateListener {
        int SUCCESS = 0;
        int ERROR = 1;

        /**
         * 翻译回调
         *
         * @param code 翻译结果
         * @param translationList data
         */
        void onTranslate(int code, TranslationList translationList);
    }
}
