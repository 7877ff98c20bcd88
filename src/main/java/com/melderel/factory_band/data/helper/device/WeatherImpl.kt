/*
 * Wraps three callback-based QWeather SDK requests (a three-day daily forecast, a 24-hour hourly
 * forecast and a city lookup) as suspend functions that return a Result. Each call creates a
 * CompletableDeferred, hands a listener to the SDK, and suspends on await until onError or
 * onSuccess completes it. A response whose code is not Code.OK becomes a failure carrying that
 * code as text, and a null list in an OK response becomes an empty list.
 */
package com.melderel.factory_band.data.helper.device

import android.content.Context
import com.qweather.sdk.bean.base.Code
import com.qweather.sdk.bean.geo.GeoBean
import com.qweather.sdk.bean.weather.WeatherDailyBean
import com.qweather.sdk.bean.weather.WeatherHourlyBean
import com.qweather.sdk.view.QWeather
import kotlinx.coroutines.CompletableDeferred

object WeatherImpl {

    /**
     * The caller stays suspended until the SDK calls one of the listener's methods, because await
     * only returns once the deferred is completed.
     */
    suspend fun get3DayWeather(context: Context, location: String): Result<List<WeatherDailyBean.DailyBean>> {
        val deferred = CompletableDeferred<Result<List<WeatherDailyBean.DailyBean>>>()
        QWeather.getWeather3D(context, location, object : QWeather.OnResultWeatherDailyListener {
            override fun onError(error: Throwable?) {
                try {
                    // If error is null, the !! throws a NullPointerException, and the catch turns
                    // that into the failure instead. fillInStackTrace resets the trace to this
                    // point.
                    deferred.complete(Result.failure(error!!.fillInStackTrace()))
                } catch (e: Exception) {
                    deferred.complete(Result.failure(e.fillInStackTrace()))
                }
            }

            override fun onSuccess(weather: WeatherDailyBean?) {
                // A null bean also fails this check, so it goes to the else branch with a null
                // message.
                if (weather?.code == Code.OK) {
                    // take(3) caps the list, so five returned days give the first three, and a
                    // shorter list is kept as it is.
                    val daily = weather.daily?.take(3) ?: emptyList()
                    deferred.complete(Result.success(daily))
                } else {
                    deferred.complete(Result.failure(IllegalStateException(weather?.code?.toString())))
                }
            }
        })
        return deferred.await()
    }

    suspend fun getHourlyWeather(context: Context, location: String): Result<List<WeatherHourlyBean.HourlyBean>> {
        val deferred = CompletableDeferred<Result<List<WeatherHourlyBean.HourlyBean>>>()
        QWeather.getWeather24Hourly(context, location, object : QWeather.OnResultWeatherHourlyListener {
            override fun onError(error: Throwable?) {
                try {
                    deferred.complete(Result.failure(error!!.fillInStackTrace()))
                } catch (e: Exception) {
                    deferred.complete(Result.failure(e.fillInStackTrace()))
                }
            }

            override fun onSuccess(weather: WeatherHourlyBean?) {
                if (weather?.code == Code.OK) {
                    // Unlike the daily call, the hourly list is returned without trimming.
                    val hourly = weather.hourly ?: emptyList()
                    deferred.complete(Result.success(hourly))
                } else {
                    deferred.complete(Result.failure(IllegalStateException(weather?.code?.toString())))
                }
            }
        })
        return deferred.await()
    }


    suspend fun getGeoCity(context: Context, location: String): Result<List<GeoBean.LocationBean>> {
        val deferred = CompletableDeferred<Result<List<GeoBean.LocationBean>>>()
        QWeather.getGeoCityLookup(context, location, object : QWeather.OnResultGeoListener {
            override fun onError(error: Throwable?) {
                try {
                    deferred.complete(Result.failure(error!!.fillInStackTrace()))
                } catch (e: Exception) {
                    deferred.complete(Result.failure(e.fillInStackTrace()))
                }
            }

            override fun onSuccess(geo: GeoBean?) {
                if (geo?.code == Code.OK) {
                    // geo cannot be null here, because the code check above has passed.
                    val locationBean = geo?.locationBean
                    deferred.complete(Result.success(locationBean ?: emptyList()))
                } else {
                    deferred.complete(Result.failure(IllegalStateException(geo?.code?.toString())))
                }
            }
        })
        return deferred.await()
    }
}
