/*
 * Sealed download events: progress with byte counts and fraction, failure with cause, success with
 * Uri.
 */
package com.melderel.com.factory.net.download

import android.net.Uri

/**
 * 下载状态
 */
sealed class DownloadState {
    class DownloadPrecess(val currentLength: Long, val totalLength: Long,val process:Float): DownloadState()
    class DownloadError(val t: Throwable): DownloadState()
    class DownloadSuccess(val uri: Uri): DownloadState()
}
