/*
 * Checks ServiceToken.getHeaders against a V4-style signature rebuilt here with MessageDigest and
 * Mac. The test fixes every SignInfo field, including a known date, then builds the canonical
 * request, the scope, the derived key and the final HMAC independently. Comparing whole header
 * strings catches any change in header order, case or formatting.
 */
package com.calsafen.doubao.rtc.token

import android.app.Application
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.security.MessageDigest
import java.util.Date
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ServiceTokenTest {
    /**
     * Two lowercase hex digits per byte. A Byte formatted with %x is taken modulo 256, so byte -1
     * becomes "ff".
     */
    private fun hex(b: ByteArray) = b.joinToString("") { "%02x".format(it) }
    private fun sha256(s: String) = hex(MessageDigest.getInstance("SHA-256").digest(s.toByteArray()))
    private fun hmac(key: ByteArray, s: String) =
        Mac.getInstance("HmacSHA256").apply { init(SecretKeySpec(key, "HmacSHA256")) }.doFinal(s.toByteArray())

    /** The headers sent carry the body hash, the GMT time and the V4 signature over both. */
    @Test fun headersCarryTheV4Signature() {
        val info = SignInfo().apply {
            host = "translate.volcengineapi.com"; path = "/"; region = "cn-north-1"; service = "translate"
            schema = "https"; action = "TranslateText"; version = "2020-06-01"; contentType = "application/json"
            // 86,400,000 ms is one day and 3,723,000 ms is 1 h 2 min 3 s, so the date is
            // 1970-01-02 01:02:03 UTC, which gives X-Date 19700102T010203Z.
            method = "POST"; body = "{}".toByteArray(); date = Date(86_400_000L + 3_723_000L); ak = "AK"; sk = "SK"
        }
        val headers = ServiceToken().getHeaders(info)

        val bodyHash = sha256("{}")
        assertEquals("19700102T010203Z", headers["X-Date"])
        assertEquals(bodyHash, headers["X-Content-Sha256"])
        assertEquals("translate.volcengineapi.com", headers["Host"])
        // info.url is read after getHeaders, so the call must fill it in on the SignInfo it was
        // given.
        assertEquals("Action=TranslateText&Version=2020-06-01", info.url.query)
        // Lines in order: method, path, query, the four headers lower-cased in signing order, a
        // blank line, the signed-header list, then the body hash.
        val canonical = "POST\n/\nAction=TranslateText&Version=2020-06-01\nhost:translate.volcengineapi.com\n" +
            "x-date:19700102T010203Z\nx-content-sha256:$bodyHash\ncontent-type:application/json\n\n" +
            "host;x-date;x-content-sha256;content-type\n$bodyHash"
        val scope = "19700102/cn-north-1/translate/request"
        // fold chains the HMACs. The key starts as the bytes of "SK", then is replaced in turn by
        // HMAC(key, date), HMAC(key, region), HMAC(key, service) and HMAC(key, "request").
        val key = listOf("19700102", "cn-north-1", "translate", "request").fold("SK".toByteArray(), ::hmac)
        val signature = hex(hmac(key, "HMAC-SHA256\n19700102T010203Z\n$scope\n${sha256(canonical)}"))
        assertEquals(
            "HMAC-SHA256 Credential=AK/$scope, SignedHeaders=host;x-date;x-content-sha256;content-type, Signature=$signature",
            headers["Authorization"]
        )
    }
}
