package com.melderel.operation

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.blankj.utilcode.util.Utils
import com.melderel.com.common.app.BaseActivity
import com.melderel.com.factory.persistence.Account
import com.melderel.stub.server.AppServer

/**
 * Starts the server stand-in for an operation test and logs a new user in. Statics that outlive
 * a test here but not an app's process start afresh: utilcode's application and the page
 * BaseActivity.show last opened (it ignores a second opening within 800 ms). Every test's server
 * listens on the same port, as RecommendRepository keeps the service it built on first use.
 */
fun startServerAndLogIn(email: String = "reader@example.com"): AppServer {
    Utils.init(ApplicationProvider.getApplicationContext<Application>())
    BaseActivity::class.java.getDeclaredField("lastTargetClass").apply { isAccessible = true }.set(null, null)
    val port = System.getProperty("operation.test.port")?.toInt() ?: 0
    val server = AppServer.start(port)
    System.setProperty("operation.test.port", server.baseUrl().substringAfterLast(':').substringBefore('/'))
    System.setProperty("wearbuds.serverUrl", server.baseUrl())
    Account.setLoginToken(server.createUser(email, "secret1"))
    return server
}
