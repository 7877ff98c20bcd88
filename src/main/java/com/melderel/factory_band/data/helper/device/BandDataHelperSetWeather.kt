/*
 * Builds band weather entries from a three-day forecast for the last found location, mapping
 * forecast icon codes to band weather types. W28, W28PRO and W30 models also get hourly
 * temperatures and a locality name. The list is written to the band, then cached with its sync
 * time. Any exception skips the remaining steps, reports failure through the callback and posts
 * the exception to the event bus.
 */
package com.melderel.factory_band.data.helper.device

import com.melderel.com.band.HourlyTemp
import com.melderel.com.band.Weather
import com.melderel.com.common.DeviceModel
import com.melderel.com.factory.Factory
import com.melderel.com.factory.persistence.Setting
import com.melderel.factory_band.R
import com.melderel.factory_band.persistence.BandSetting
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.Utils
import com.jeremyliao.liveeventbus.LiveEventBus

/**
 * Converted days are appended, so any entries already in the caller's list are sent and cached
 * too.
 */
internal suspend fun setWeather(weathers: MutableList<Weather>, callback: (success: Boolean, error: String) -> Unit) {
    try {
        val context = Utils.getApp()
        val loc = Setting.lastFindLocation

        // getOrThrow turns a failed fetch into an exception, so nothing reaches the band.
        weathers.addAll(
            WeatherImpl.get3DayWeather(context, loc).getOrThrow().map {
            // 和风天气图标代码转换为手环天气类型
            val iconDay = when (it.iconDay.toInt()) {
                in 101..104 -> 1     // 多云
                // The when takes the first match: 150 gives 0, 101 gives 1, 305 gives 2, and
                // unknown codes give 0.
                150 -> 0             // 晴
                in 153..154 -> 1     // 多云
                in 300..399 -> 2     // 雨
                in 400..499 -> 3     // 雪(下雪)
                // Must come before the 500..599 range: 507 gives 5, while 501 falls through to 4.
                503, in 507..508 -> 5 // 浮尘/沙尘暴
                in 500..599 -> 4     // 雾
                else -> 0
            }

            // Night icons use the same table as day icons.
            val iconNight = when (it.iconNight.toInt()) {
                in 101..104 -> 1     // 多云
                150 -> 0             // 晴
                in 153..154 -> 1     // 多云
                in 300..399 -> 2     // 雨
                in 400..499 -> 3     // 雪(下雪)
                503, in 507..508 -> 5 // 浮尘/沙尘暴
                in 500..599 -> 4     // 雾
                else -> 0
            }

            Weather(
                it.fxDate,
                iconDay,
                iconNight,
                it.tempMax.toInt(),
                it.tempMin.toInt()
            )
        })

        // 支持小时温度的表针
        val code = Factory.bluetoothManager.currentConnectDeviceModel
        if (code == DeviceModel.All.W28
            || code == DeviceModel.All.W28PRO
            || code == DeviceModel.All.W30
        ) {
            // Each forecast time is parsed with its zone offset into epoch milliseconds.
            val hourList = WeatherImpl.getHourlyWeather(context, loc).getOrThrow().map {
                HourlyTemp(
                    TimeUtils.string2Millis(it.fxTime, "yyyy-MM-dd'T'HH:mmZZZZZ"), it.temp.toInt()
                )
            }

            // If the city lookup returns nothing, the locality is an empty string.
            val localityName = WeatherImpl.getGeoCity(context, loc).getOrThrow().firstOrNull()?.name ?: ""
            if (weathers.isNotEmpty()) {
                // Hourly temperatures go only on the first day, while the locality goes on every
                // day.
                weathers.first().hourlyTempList = hourList
                weathers.forEach {
                    it.locality = localityName
                }
            }
        }

        //  发送成功就缓存到本地
        Factory.bluetoothManager.write(BandDataHelper.request.setWeather(weathers))
        // Caching happens only after write returns without throwing.
        BandSetting.lastWeather = weathers
        BandSetting.lastSyncWeatherTime = TimeUtils.getNowMills()

        LogUtils.i("天气同步成功")
        callback(true, StringUtils.getString(R.string.success))
    } catch (e: Exception) {
        //  发送失败提示用户
        callback(false, StringUtils.getString(R.string.failed))

        LiveEventBus.get("SEND_THROW_BY_ME", Throwable::class.java).post(e)
    }
}
