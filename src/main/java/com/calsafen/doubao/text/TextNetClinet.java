/*
 * Sends a chat request to a remote service as a signed HTTPS POST and reports the streamed reply
 * through a StreamTextCallback. The JSON body comes from one of two getJsonString overloads,
 * chosen by whether an image is given, and both may attach the last GPS fix from getLocation.
 * ServiceToken turns the filled SignInfo into headers. The call then runs asynchronously, reading
 * server-sent-event lines and passing on the text accumulated so far at each content delta.
 */
package com.calsafen.doubao.text;

import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.calsafen.doubao.R;
import com.calsafen.doubao.rtc.token.ServiceToken;
import com.calsafen.doubao.rtc.token.SignInfo;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TextNetClinet {
    private static final String TAG = "TextNetClinet";

    public void sendStreamText(Context context, List<String> textContents, String imageBase64Content, StreamTextCallback streamCallback) {
        // A new client is built on every call; the 60-second read timeout applies to each wait for
        // the next streamed line, not to the whole reply.
        OkHttpClient httpClient = new OkHttpClient.Builder()
                .connectTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .build();
        ServiceToken token = new ServiceToken();
        try {
            // An image is only sent when the string is non-null and non-empty; otherwise the
            // text-only body with its system message is used.
            String jsonString = imageBase64Content != null && !imageBase64Content.isEmpty()
                    ? getJsonString(context, textContents, imageBase64Content)
                    : getJsonString(context, textContents);
            SignInfo signInfo = new SignInfo();
            signInfo.setHost("mercury.volcengineapi.com");
            signInfo.setPath("/");
            signInfo.setRegion("cn-north-1");
            signInfo.setService("volc_torchlight_api");
            signInfo.setSchema("https");
            signInfo.setAction("ChatCompletion");
            signInfo.setVersion("2024-01-01");
            signInfo.setContentType("application/json");
            signInfo.setMethod("POST");
            signInfo.setBody(jsonString.getBytes());
            // getHeaders receives the fully populated SignInfo, so every field, the body included,
            // must be set before this call.
            Headers headers = token.getHeaders(signInfo);

            // No media type is given here, so any Content-Type on the request comes from the
            // headers set below.
            okhttp3.RequestBody requestBody = okhttp3.RequestBody.create(signInfo.getBody());
            Request request = new Request.Builder()
                    .url(signInfo.getUrl())
                    .post(requestBody)
                    .headers(headers)
                    .build();

            // onStart runs on the caller's thread before the call is queued; every later callback
            // runs on OkHttp's callback thread.
            streamCallback.onStart();
            // Shared by the callback across chunks, it holds all content received so far, so
            // deltas "Hel" then "lo" are reported as "Hel" and then "Hello".
            StringBuffer stringBuffer = new StringBuffer();
            Call call = httpClient.newCall(request);
            // enqueue returns at once, so this method returns before any part of the reply
            // arrives.
            call.enqueue(new Callback() {
                @Override
                public void onFailure(@NonNull Call call, @NonNull IOException e) {
                    // Connection failures report onError and then onComplete, like the other
                    // failure paths inside the callback.
                    streamCallback.onError("服务器连接失败: " + e.getMessage());
                    streamCallback.onComplete();
                }

                @Override
                public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                    if (!response.isSuccessful()) {
                        // A non-2xx reply appends the status code to the localized message, for
                        // example the message followed by 500.
                        streamCallback.onError(context.getResources().getString(R.string.Server_response_error) + response.code());
                        streamCallback.onComplete();
                        response.close();
                        return;
                    }
                    ResponseBody responseBody = response.body();
                    if (responseBody == null) {
                        streamCallback.onError(context.getResources().getString(R.string.Server_response_empty));
                        streamCallback.onComplete();
                        return;
                    }
                    try {
                        okio.BufferedSource source = responseBody.source();
                        // Reading stops when the source is exhausted, a null line is read, or the
                        // data value is [DONE].
                        while (!source.exhausted()) {
                            String line = source.readUtf8Line();
                            Log.d(TAG, "onResponse: " + line);
                            if (line == null) {
                                break;
                            }
                            // Only server-sent-event data lines matter; blank separators and other
                            // fields are skipped.
                            if (!line.startsWith("data:")) {
                                continue;
                            }

                            // Cutting five characters and trimming accepts both "data: {...}" and
                            // "data:{...}".
                            String data = line.substring(5).trim();
                            if (data.equals("[DONE]")) {
                                break;
                            }
                            // A chunk that fails to parse as expected is dropped, and reading
                            // continues with the next line.
                            try {
                                JSONObject jsonObject = new JSONObject(data);
                                String msgid = "";
                                if (jsonObject.has("id")) {
                                     msgid = jsonObject.getString("id");
                                }
                                // Chunks without a non-empty id are ignored, and only the first
                                // choice of each chunk is read.
                                if (jsonObject.has("choices")&&null != msgid && !msgid.isEmpty()) {
                                    JSONArray choices = jsonObject.getJSONArray("choices");
                                    if (choices.length() > 0) {
                                        JSONObject firstChoice = choices.getJSONObject(0);
                                        //判定是否含有 delta 字段
                                        if (firstChoice.has("delta")) {
                                            JSONObject delta = firstChoice.getJSONObject("delta");
                                            if (delta.has("content")) {
                                                String content = delta.getString("content");
                                                // 添加到StringBuffer并回调刷新已拼接的文本
                                                stringBuffer.append(content);
                                                streamCallback.onTextFragment(msgid,stringBuffer.toString(), false);
                                            }
                                        }

                                        //解析 finish_reason 字段判断是否结束
                                        if (firstChoice.has("finish_reason")) {
                                            String finish_reason = firstChoice.getString("finish_reason");
                                            // A finish reason of stop repeats the full accumulated
                                            // text with complete set to true; any other reason
                                            // adds no callback.
                                            if ("stop".equals(finish_reason)) {
                                                streamCallback.onTextFragment(msgid,stringBuffer.toString(), true);
                                            }
                                        }
                                    }

                                }
                            } catch (Exception e) {
                            }
                        }
                        // Reached after a normal end of stream, whether or not a stop chunk was
                        // seen.
                        streamCallback.onComplete();
                    } catch (IOException e) {
                        // A read failure mid-stream reports onError and onComplete; the finally
                        // block still closes the body.
                        streamCallback.onError("读取响应数据失败: " + e.getMessage());
                        streamCallback.onComplete();
                    } finally {
                        // 确保关闭响应体
                        responseBody.close();
                    }
                }

            });

        } catch (Exception e) {
            // Failures while building the request call only onError: onStart has not run yet and
            // onComplete is not called.
            e.printStackTrace();
            streamCallback.onError("请求参数错误: " + e.getMessage());
            return;
        }
    }

    /**
     * Builds a single user message whose content is a list: one text part per string, then one
     * image part carrying the base64 data as a JPEG data URL, such as
     * data:image/jpeg;base64,<data>.
     */
    private String getJsonString(Context context, List<String> textContents, String imageBase64Content) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("bot_id", "YOUR_BOT_ID");
        jsonObject.put("stream", true);

        JSONArray messages = new JSONArray();
        JSONObject message = new JSONObject();
        // The message is added before it is filled; the array holds the same object, so later puts
        // still appear in the output.
        messages.put(message);
        message.put("role", "user");

        JSONArray contentArray = new JSONArray();
        message.put("content", contentArray);

        for (String text : textContents) {
            JSONObject textContent = new JSONObject();
            textContent.put("type", "text");
            textContent.put("text", text);
            contentArray.put(textContent);
        }

        JSONObject imageContent = new JSONObject();
        imageContent.put("type", "image_url");
        JSONObject urlObj = new JSONObject();
        imageContent.put("image_url", urlObj);
        String imageUrl = String.format("data:image/%s;base64,%s", "jpeg", imageBase64Content);
        urlObj.put("url", imageUrl);
        contentArray.put(imageContent);

        jsonObject.put("messages", messages);

        // location_info is added only when getLocation returns a fix.
        Location location = getLocation(context);
        if (location != null) {
            JSONObject locationInfo = new JSONObject();
            locationInfo.put("longitude", location.getLongitude());
            locationInfo.put("latitude", location.getLatitude());
            jsonObject.put("location_info", locationInfo);
        }
        return jsonObject.toString();
    }

    /**
     * Builds one user message per string, in list order, followed by a system message with
     * formatting instructions.
     */
    @NonNull
    private String getJsonString(Context context, List<String> textContents) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("bot_id", "YOUR_BOT_ID");
        jsonObject.put("stream", true);


        JSONArray messages = new JSONArray();
        for (String text : textContents) {
            JSONObject message = new JSONObject();
            message.put("role", "user");
            message.put("content", text);
            messages.put(message);
        }

       // 系统消息：设置全局对话要求
        JSONObject system_message = new JSONObject();
        system_message.put("role", "system");
        system_message.put("content", "请按以下格式要求返回内容：\n" +
                "1. 需将全部内容返回。\n" +
                "2. 以符合 Android 端的 io.noties.markwon:recycler:4.6.2 的格式返回。\n");
        messages.put(system_message);

        jsonObject.put("messages", messages);

        Location location = getLocation(context);
        if (location != null) {
            JSONObject locationInfo = new JSONObject();
            locationInfo.put("longitude", location.getLongitude());
            locationInfo.put("latitude", location.getLatitude());
            jsonObject.put("location_info", locationInfo);
        }
        return jsonObject.toString();
    }

    /**
     * Returns the last cached GPS fix without requesting a new one. Returns null when the location
     * service is missing, fine location permission is not granted, or no fix is cached.
     */
    private Location getLocation(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (locationManager != null) {
            if (ActivityCompat.checkSelfPermission(context, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                Location location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                if (location != null) {
                    return location;
                }
            }
        }
        return null;
    }
}
