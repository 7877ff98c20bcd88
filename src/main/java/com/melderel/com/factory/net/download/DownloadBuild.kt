/*
 * Supplies only a Context, so downloads land in the app's files directory.
 */
package com.melderel.com.factory.net.download

import android.content.Context

class DownloadBuild(private val ctx: Context): IDownloadBuild() {
    override fun getContext(): Context {
        return ctx
    }
}
