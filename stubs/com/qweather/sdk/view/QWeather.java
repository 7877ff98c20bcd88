// Stand-in for the QWeather Android SDK (vendor AAR, not served): only the members this project
// calls, written from its callers. It asks the QWeather web API for real.
package com.qweather.sdk.view;

import android.content.Context;

import com.google.gson.Gson;
import com.qweather.sdk.bean.geo.GeoBean;
import com.qweather.sdk.bean.weather.WeatherDailyBean;
import com.qweather.sdk.bean.weather.WeatherHourlyBean;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The three lookups the app makes: a 3-day forecast, a 24-hour forecast and the city at a
 * location ("lon,lat"). Each runs on a background thread and reports to its listener there: the
 * parsed reply (its code tells whether the API answered 200), or the error when the request
 * failed.
 */
public final class QWeather {
    private static final OkHttpClient client = new OkHttpClient();
    private static final ExecutorService executor = Executors.newCachedThreadPool();
    private static final Gson gson = new Gson();

    private QWeather() {
    }

    public interface OnResultWeatherDailyListener {
        void onError(Throwable e);

        void onSuccess(WeatherDailyBean bean);
    }

    public interface OnResultWeatherHourlyListener {
        void onError(Throwable e);

        void onSuccess(WeatherHourlyBean bean);
    }

    public interface OnResultGeoListener {
        void onError(Throwable e);

        void onSuccess(GeoBean bean);
    }

    public static void getWeather3D(Context context, String location, OnResultWeatherDailyListener listener) {
        executor.execute(() -> {
            try {
                listener.onSuccess(gson.fromJson(get(HeConfig.weatherHost(), "v7/weather/3d", location), WeatherDailyBean.class));
            } catch (Exception e) {
                listener.onError(e);
            }
        });
    }

    public static void getWeather24Hourly(Context context, String location, OnResultWeatherHourlyListener listener) {
        executor.execute(() -> {
            try {
                listener.onSuccess(gson.fromJson(get(HeConfig.weatherHost(), "v7/weather/24h", location), WeatherHourlyBean.class));
            } catch (Exception e) {
                listener.onError(e);
            }
        });
    }

    public static void getGeoCityLookup(Context context, String location, OnResultGeoListener listener) {
        executor.execute(() -> {
            try {
                listener.onSuccess(gson.fromJson(get(HeConfig.geoHost(), "v2/city/lookup", location), GeoBean.class));
            } catch (Exception e) {
                listener.onError(e);
            }
        });
    }

    private static String get(String host, String path, String location) throws Exception {
        HttpUrl url = HttpUrl.get(host).newBuilder().addPathSegments(path)
                .addQueryParameter("location", location)
                .addQueryParameter("key", HeConfig.getKey())
                .build();
        try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                throw new IllegalStateException("HTTP " + response.code() + " from " + url.host());
            }
            return response.body().string();
        }
    }
}
