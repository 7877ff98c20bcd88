/*
 * Starts file downloads through DownloadImpl, each time handing it an IDownloadBuild that supplies
 * the context and the target file. The update and watch downloads return DownloadImpl's Flow of
 * DownloadState for the caller to collect. The splash path instead checks which ad files are
 * absent, launches one download on an IO coroutine, and reports only whether it launched one.
 */
package com.melderel.com.factory.net

import android.content.Context
import com.melderel.com.common.helper.FileHelper
import com.melderel.com.factory.net.download.DownloadImpl
import com.melderel.com.factory.net.download.DownloadState
import com.melderel.com.factory.net.download.IDownloadBuild
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.Utils
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

object DownloadHelper {
    fun downloadUpdateFile(url: String, context: Context): Flow<DownloadState> {
        val file = FileHelper.getUpdateTmpFile()
        return DownloadImpl.download(url, object : IDownloadBuild() {
            override fun getContext(): Context {
                return context
            }

            override fun getDownloadFile(): File {
                return file!!
            }
        })
    }

    fun downloadWatchFile(url: String, fileName: String, context: Context): Flow<DownloadState> {
        // Targets the same temporary file as downloadUpdateFile, and differs from it only in the
        // name supplied through getFileName.
        val file = FileHelper.getUpdateTmpFile()
        return DownloadImpl.download(url, object : IDownloadBuild() {
            override fun getContext(): Context {
                return context
            }

            override fun getDownloadFile(): File {
                return file!!
            }

            override fun getFileName(): String {
                return fileName
            }
        })
    }

    /**
     * Keys of url are download addresses, and values are names passed to FileHelper.getAdFile.
     */
    fun downloadSplashFile(url: Map<String, String>): Boolean {
        var hasDownload: Boolean = false

        val newMap = mutableMapOf<String, File>()
        url.forEach { (fileUrl, fileName) ->
            val file = FileHelper.getAdFile(fileName)
            // Files already on disk are skipped, so repeated calls move on to later entries once
            // earlier files exist.
            if (!file.exists()) {
                newMap.put(fileUrl, file)
            }
        }
        if (newMap.isNotEmpty()) {
            // Only the first missing file is downloaded per call.
            newMap.entries.first().let { (fileUrl, file) ->
                CoroutineScope(Dispatchers.IO).launch {
                    DownloadImpl.download(fileUrl, object : IDownloadBuild() {
                        override fun getContext(): Context {
                            return Utils.getApp()
                        }

                        override fun getDownloadFile(): File {
                            return file!!
                        }
                    }).collect {
                        when (it) {
                            is DownloadState.DownloadSuccess -> {
                            }
                            is DownloadState.DownloadError -> {
                            }
                            is DownloadState.DownloadPrecess -> {
                                // The fraction is scaled and truncated, so a process of 0.42 logs
                                // 42.
                                LogUtils.v("下载开屏图片",(it.process * 100f).toInt().toString())
                            }
                            else -> {

                            }

                        }
                    }
                }
            }

            // True means a download was launched for a missing file, not that it succeeded; false
            // means the map is empty or every listed file already exists.
            hasDownload = true
        }
        return hasDownload
    }
}
