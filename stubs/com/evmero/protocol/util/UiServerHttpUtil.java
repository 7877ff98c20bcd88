// Stand-in for the absent part of the vendor watch SDK (com.evmero.protocol): client of the vendor's watch-face server.
package com.evmero.protocol.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.evmero.protocol.model.TUiTheme;
import com.evmero.protocol.model.datas.UIDataServer;

public class UiServerHttpUtil {
    /**
     * The vendor's watch-face server: the system property wearbuds.dialServerUrl, else "ui-server/" beside the
     * "api/" of the app's server (wearbuds.serverUrl); null when neither is set.
     */
    static String serverUrl() {
        String url = System.getProperty("wearbuds.dialServerUrl");
        if (url != null) return url;
        String api = System.getProperty("wearbuds.serverUrl");
        return api == null || !api.endsWith("api/") ? null : api.substring(0, api.length() - 4) + "ui-server/";
    }

    /**
     * GET themes with the slot and the device as query parameters; the answer is a JSON array of
     * {crc, binProtocol, dialShape, fileUrl, previewUrl}. No server or a failed request gives an empty list.
     */
    public List<TUiTheme> getThemeInfo(UIDataServer server, String deviceNumber, String testVersion, String appPackage, String appVersion) {
        List<TUiTheme> themes = new ArrayList<>();
        String serverUrl = serverUrl();
        if (serverUrl == null) return themes;
        try {
            String query = "themes?deviceNumber=" + enc(deviceNumber) + "&testVersion=" + enc(testVersion) + "&binProtocol=" + server.getBinProtocol()
                    + "&dialShape=" + server.getDialShape() + "&appPackage=" + enc(appPackage) + "&appVersion=" + enc(appVersion);
            HttpURLConnection c = (HttpURLConnection) new URL(serverUrl + query).openConnection();
            c.setConnectTimeout(10000);
            c.setReadTimeout(10000);
            try (InputStream in = c.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[4096];
                for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
                JSONArray array = new JSONArray(out.toString("UTF-8"));
                for (int i = 0; i < array.length(); i++) {
                    JSONObject o = array.getJSONObject(i);
                    themes.add(new TUiTheme(o.optString("crc"), o.optString("binProtocol"), o.optString("dialShape"), o.optString("fileUrl"), o.optString("previewUrl")));
                }
            } finally {
                c.disconnect();
            }
        } catch (IOException | JSONException e) {
            themes.clear();
        }
        return themes;
    }

    private static String enc(String s) throws IOException {
        return URLEncoder.encode(s == null ? "" : s, "UTF-8");
    }
}
