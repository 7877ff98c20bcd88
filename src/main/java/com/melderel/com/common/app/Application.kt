/*
 * Application subclass holding two mutable strings, both starting empty, for app-wide access.
 */
package com.melderel.com.common.app

open class Application : android.app.Application() {
    var address:String = ""
    var currentDeviceName:String = ""
}
