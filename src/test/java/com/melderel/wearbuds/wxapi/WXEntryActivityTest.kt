/*
 * Builds intents shaped like WeChat's reply to a login request and starts two entry activities
 * with them, then checks what they post on the WECHAT_LOGIN bus and that each finishes. fromWeChat
 * packs a SendAuth response into the extras, adds the message fields, and adds a checksum from the
 * SDK's own routine so the activity accepts the intent.
 */
package com.melderel.wearbuds.wxapi

import android.content.Intent
import android.os.Bundle
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.jeremyliao.liveeventbus.LiveEventBus
import com.melderel.wearbuds.TestApplication
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = TestApplication::class, instrumentedPackages = ["com.tencent.mm.opensdk"])
class WXEntryActivityTest {
    /** The intent the WeChat app opens an entry activity with: its answer to the login request, signed as the SDK checks. */
    private fun fromWeChat(entry: Class<*>, answer: SendAuth.Resp): Intent {
        // content and sdkVersion go both into their extras and into the checksum, so they must
        // change together.
        val content = "weixin://sendresp"
        val sdkVersion = 0x28000000
        return Intent(ApplicationProvider.getApplicationContext(), entry)
            .putExtras(Bundle().also { answer.toBundle(it) })
            .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
            .putExtra("_mmessage_content", content)
            .putExtra("_mmessage_sdkVersion", sdkVersion)
            .putExtra("_mmessage_appPackage", "com.tencent.mm")
            .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.b.a(content, sdkVersion, "com.tencent.mm"))
    }

    /** WeChat's answer goes to the login on the bus WECHAT_LOGIN (the code when granted, null when refused), by either entry activity, which then closes. */
    @Test fun answerGoesToTheBus() {
        // observeForever needs no lifecycle owner, so every post is recorded in order.
        val posted = mutableListOf<String?>()
        LiveEventBus.get<String>("WECHAT_LOGIN").observeForever { posted.add(it) }
        val granted = SendAuth.Resp().apply { errCode = BaseResp.ErrCode.ERR_OK; code = "wx-code-1" }
        val refused = SendAuth.Resp().apply { errCode = BaseResp.ErrCode.ERR_USER_CANCEL }
        // The granted answer goes to this app's entry activity; the refused one goes to the rts
        // module's below, so one run covers both.
        val app = Robolectric.buildActivity(WXEntryActivity::class.java, fromWeChat(WXEntryActivity::class.java, granted)).setup().get()
        val rts = com.melderel.rts.wxapi.WXEntryActivity::class.java
        val other = Robolectric.buildActivity(rts, fromWeChat(rts, refused)).setup().get()
        // Idling the main looper delivers the bus posts before the assertions run.
        shadowOf(Looper.getMainLooper()).idle()

        // The list follows launch order: the granted code first, then null for the cancelled
        // login.
        assertEquals(listOf("wx-code-1", null), posted)
        assertTrue(app.isFinishing && other.isFinishing)
    }
}
