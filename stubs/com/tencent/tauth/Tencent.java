// Stand-in for the Tencent QQ Connect SDK (com.tencent.tauth, not served). No QQ sign-in can be had
// here: login() asks the QQ app for authorization (an activity started for result with the SDK's
// request code 11101) and onActivityResultData() hands the answer that comes back to the listener:
// the JSON the QQ app returns in "key_response" (access_token, openid, expires_in) on RESULT_OK, a
// cancel on RESULT_CANCELED, an error otherwise. A completed answer opens the session.
package com.tencent.tauth;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;

import org.json.JSONException;
import org.json.JSONObject;

public class Tencent {
    public static final int REQUEST_LOGIN = 11101;
    public static final String ACTION_LOGIN = "com.tencent.open.agent.AgentActivity";
    public static final String KEY_RESPONSE = "key_response";

    private static Tencent instance;
    private static String accessToken;
    private static long expiresAt;

    private final String appId;

    private Tencent(String appId) {
        this.appId = appId;
    }

    public static synchronized Tencent createInstance(String appId, Context context) {
        if (instance == null || !instance.appId.equals(appId)) instance = new Tencent(appId);
        return instance;
    }

    public boolean isSessionValid() {
        return accessToken != null && System.currentTimeMillis() < expiresAt;
    }

    public void logout(Context context) {
        accessToken = null;
        expiresAt = 0;
    }

    public int login(Activity activity, String scope, IUiListener listener) {
        Intent intent = new Intent(ACTION_LOGIN).putExtra("client_id", appId).putExtra("scope", scope);
        try {
            activity.startActivityForResult(intent, REQUEST_LOGIN);
            return 0;
        } catch (ActivityNotFoundException e) {
            listener.onError(new UiError(-1, "QQ is not installed", e.getMessage()));
            return -1;
        }
    }

    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        if (requestCode != REQUEST_LOGIN) return false;
        if (resultCode == Activity.RESULT_CANCELED) {
            listener.onCancel();
            return true;
        }
        String response = data == null ? null : data.getStringExtra(KEY_RESPONSE);
        if (resultCode != Activity.RESULT_OK || response == null) {
            listener.onError(new UiError(-6, "no authorization from QQ", response));
            return true;
        }
        try {
            JSONObject json = new JSONObject(response);
            accessToken = json.optString("access_token", null);
            expiresAt = System.currentTimeMillis() + json.optLong("expires_in", 0) * 1000;
            listener.onComplete(json);
        } catch (JSONException e) {
            listener.onError(new UiError(-4, "malformed answer from QQ", response));
        }
        return true;
    }
}
