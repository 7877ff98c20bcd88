package com.melderel.wearbuds.frags.agreement

import android.os.Bundle
import android.os.Looper
import com.galtenia.account.AccountTestKit
import com.melderel.com.common.app.WebFragment
import com.melderel.wearbuds.TestApplication
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = TestApplication::class)
class ShowAgreementFragmentTest {
    /** S7: the help page's address comes from the server and opens in the in-app browser. */
    @Test fun helpPageOpensInTheBrowser() {
        val server = AccountTestKit.start()
        try {
            val screen = AccountTestKit.show(ShowAgreementFragment::class.java, Bundle().apply { putInt("type", 3) })
            val page = screen.supportFragmentManager.fragments.filterIsInstance<ShowAgreementFragment>().single()
            val deadline = System.currentTimeMillis() + 10_000
            var web: WebFragment? = null
            while (web == null && System.currentTimeMillis() < deadline) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(20)
                web = page.childFragmentManager.fragments.filterIsInstance<WebFragment>().firstOrNull()
            }
            assertEquals(server.rootUrl() + "pages/agreement/3", web!!.requireArguments().getString("url")!!.substringBefore('?'))
        } finally {
            server.stop()
        }
    }
}
