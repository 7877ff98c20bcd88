// Stand-in for the QWeather Android SDK (vendor AAR, not served): only the members this project
// calls, written from its callers. It asks the QWeather web API for real.
package com.qweather.sdk.view;

/**
 * The account the requests are made with, and the hosts they go to: the paid hosts, the free
 * ("dev") weather host after switchToDevService(), or this machine when the system property
 * "qweather.baseUrl" names one (weather and geo lookups then both go there).
 */
public final class HeConfig {
    private static String key = "";
    private static boolean devService = false;

    private HeConfig() {
    }

    public static void init(String publicId, String key) {
        HeConfig.key = key;
    }

    public static void switchToDevService() {
        devService = true;
    }

    static String getKey() {
        return key;
    }

    static String weatherHost() {
        String local = System.getProperty("qweather.baseUrl");
        if (local != null && !local.isEmpty()) return local;
        return devService ? "https://devapi.qweather.com" : "https://api.qweather.com";
    }

    static String geoHost() {
        String local = System.getProperty("qweather.baseUrl");
        if (local != null && !local.isEmpty()) return local;
        return "https://geoapi.qweather.com";
    }
}
