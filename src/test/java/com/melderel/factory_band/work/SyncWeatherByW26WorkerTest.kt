package com.melderel.factory_band.work

import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.melderel.com.common.DeviceModel
import com.melderel.com.common.app.Application
import com.melderel.com.factory.persistence.Setting
import com.melderel.factory_band.BandTestApp
import com.melderel.factory_band.persistence.BandSetting
import com.sun.net.httpserver.HttpServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.net.InetSocketAddress

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SyncWeatherByW26WorkerTest {
    private lateinit var weather: HttpServer
    private var asked: String? = null

    @Before fun setUp() { weather = forecastService { asked = it } }

    @After fun tearDown() {
        BandTestApp.disconnect()
        weather.stop(0)
        System.clearProperty("qweather.baseUrl")
    }

    /** The 6-hourly worker fetches the forecast for the last location and writes it to the watch. */
    @Test fun forecastGoesToTheWatch() {
        val app = BandTestApp.start()
        Setting.lastFindLocation = "114.06,22.54"
        val watch = BandTestApp.connect(DeviceModel.All.W20L, "C0:FF:EE:05:00:05")
        WorkManager.getInstance(app).enqueue(OneTimeWorkRequest.from(SyncWeatherByW26Worker::class.java))
        BandTestApp.waitUntil("weather written") { watch.settings.containsKey("weather") && BandSetting.lastWeather.isNotEmpty() }
        assertEquals(true, asked?.contains("location=114.06,22.54"))
        // rain (QWeather 305) is the watch's type 2, sunny its 0; kept for two hours
        assertEquals(listOf(2 to 12, 0 to 13, 0 to 14), BandSetting.lastWeather.map { it.typeDay to it.low })
    }
}

/**
 * The weather service's 3-day forecast (rain, then sun; lows 12 to 14), as its web API answers (the only lookup a W20L
 * needs), on this machine for the app's QWeather client; [asked] gets each query. Stop it and clear "qweather.baseUrl".
 */
fun forecastService(asked: (String) -> Unit = {}): HttpServer =
    HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/v7/weather/3d") { exchange ->
            asked(exchange.requestURI.query)
            val days = (12..14).joinToString(",") {
                """{"fxDate":"2026-12-$it","iconDay":"${if (it == 12) 305 else 100}","iconNight":"150","tempMax":"${it + 6}","tempMin":"$it"}"""
            }
            val body = """{"code":"200","daily":[$days]}""".toByteArray()
            exchange.sendResponseHeaders(200, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        start()
        System.setProperty("qweather.baseUrl", "http://127.0.0.1:${address.port}/")
    }
