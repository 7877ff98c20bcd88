/*
 * Download destination: a required Context plus optional file name, file or directory, and content
 * Uri.
 */
package com.melderel.com.factory.net.download

import android.content.Context
import android.net.Uri
import java.io.File

abstract class IDownloadBuild {
    abstract fun getContext(): Context

    open fun getFileName(): String? = null

    open fun getDownloadFile(): File? = null

    open fun getUri(contentType: String):Uri? = null
}
