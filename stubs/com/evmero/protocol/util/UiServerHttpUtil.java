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
     * Base URL of the vendor's watch-face server (the server stand-in serves it); set by the start or a
     * test, or by the system property w28.dialServer. Empty means no server.
     */
    public static String serverUrl = System.getProperty("w28.dialServer", "");

    /**
     * GET serverUrl + "theme" with the slot and device as query parameters; the answer is a JSON array of
     * {crc, binProtocol, dialShape, fileUrl, previewUrl}. No server or a failed request gives an empty list.
     */
    public List<TUiTheme> getThemeInfo(UIDataServer server, String deviceNumber, String testVersion, String appPackage, String appVersion) {
        List<TUiTheme> themes = new ArrayList<>();
        if (serverUrl == null || serverUrl.isEmpty()) return themes;
        try {
            String query = "theme?deviceNumber=" + enc(deviceNumber) + "&testVersion=" + enc(testVersion) + "&binProtocol=" + server.getBinProtocol()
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
