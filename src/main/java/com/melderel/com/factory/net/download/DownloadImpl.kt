/*
 * Downloads a URL into a destination chosen by an IDownloadBuild and reports progress as a cold
 * Flow of DownloadState that runs on Dispatchers.IO. The body is copied through an 8 KiB buffer,
 * with a DownloadPrecess emitted after each chunk is written, then one DownloadSuccess carrying
 * the file or content Uri. A missing body, a null output stream or a failure to open the
 * destination ends the flow with DownloadError, while exceptions thrown during the copy reach the
 * collector after the streams are closed.
 */
package com.melderel.com.factory.net.download

import android.net.Uri
import android.webkit.MimeTypeMap
import com.melderel.com.factory.net.Network
import com.melderel.com.factory.net.download.DownloadState.DownloadError
import com.melderel.com.factory.net.download.DownloadState.DownloadPrecess
import com.melderel.com.factory.net.download.DownloadState.DownloadSuccess
import com.melderel.com.factory.net.remote.AppRemoteService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import java.io.BufferedInputStream
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.OutputStream

object DownloadImpl {

    fun download(url: String, build: IDownloadBuild): Flow<DownloadState> = flow {
        // Goes through getRetrofit(), so it uses the Retrofit for the current service URL.
        val remote = Network.getRetrofit().create(AppRemoteService::class.java)
        val response = remote.downloadFile(url)
        response.body()?.apply {
            // Declared length of the body, read before any bytes are consumed.
            val totalLength = this.contentLength()
            // When the body has no content type this is the text "null", which has no known
            // extension, so getMimeType falls back to the URL.
            val mimeType = contentType().toString()
            val inputStream = this.byteStream()
            // A failure to open the destination closes the body and ends the flow with
            // DownloadError instead of throwing.
            val outputStream = try {
                downloadBuildToOutputStream(build,mimeType,url)
            } catch (e: Exception) {
                this.close()
                emit(DownloadError(e))
                return@flow
            }
            // ContentResolver.openOutputStream may return null, so this is checked before copying
            // starts.
            if (outputStream.ops == null) {
                this.close()
                emit(DownloadError(RuntimeException("下载出错，OutputStream = null")))
                return@flow
            }
            val buffer = ByteArray(8 * 1024)
            val bis = BufferedInputStream(inputStream, 8 * 1024)
            try {
            var len = bis.read(buffer, 0, buffer.size)
            // This is a Long, so the count holds bodies larger than about 2 GiB.
            var currentLength = 0L
            while (len != -1) {
                outputStream.ops.write(buffer, 0, len)
                currentLength += len
                emit(
                    DownloadPrecess(
                        currentLength,
                        totalLength,
                        currentLength.toFloat() / totalLength
                    )
                )
                len = bis.read(buffer, 0, buffer.size)
            }
            } finally {
            // Runs whether or not the copy throws, so both streams are closed before any exception
            // reaches the collector.
            bis.close()
            outputStream.ops.close()
            inputStream.close()
            }
            // Content Uri destinations report that Uri, and file destinations report Uri.fromFile
            // of the resolved file.
            outputStream.uri?.run {
                emit(DownloadSuccess(this))
            } ?: emit(DownloadSuccess(Uri.fromFile(outputStream.file)))
        } ?: emit(DownloadError(RuntimeException("下载出错，response.body() = null")))
    }.flowOn(Dispatchers.IO)

    /**
     * Besides ops, either file or uri is set, depending on which destination was chosen.
     */
    private data class DownloadInfo(val ops:OutputStream?, val file: File? = null, val uri: Uri? = null)

    @Throws(FileNotFoundException::class)
    private fun downloadBuildToOutputStream(build: IDownloadBuild,mimeType: String,url: String): DownloadInfo {
        val context = build.getContext()
        var uri = build.getUri(mimeType)
        var fileName = build.getFileName()
        var file = build.getDownloadFile()
        file?.apply {
            if(this.isDirectory){
                file = if(fileName.isNullOrBlank()) {
                    File(file, System.currentTimeMillis().toString() + "." + getMimeType(mimeType, url))
                }else{
                    File(file,fileName)
                }
            }
            return DownloadInfo(FileOutputStream(file), file)
        }
        uri?.apply {
            return DownloadInfo(context.contentResolver.openOutputStream(this),uri = this)
        }
        val name = if(fileName.isNullOrBlank()) {
            System.currentTimeMillis().toString() + "." + getMimeType(mimeType, url)
        }else{
            fileName
        }
        file = File("${context.filesDir}", name)
        return DownloadInfo(FileOutputStream(file),file)
    }


    /**
     * Falls back to the URL's file extension, then to the text after the last dot in the URL,
     * when the MIME type has no known extension.
     */
    private fun getMimeType(mimeType: String,url: String): String {
        // For example "application/pdf" maps to "pdf"; an empty extension from the URL counts as
        // none, leaving the text after the URL's last dot as the result.
        val extension = MimeTypeMap.getSingleton()
            .getExtensionFromMimeType(mimeType)
            ?: MimeTypeMap.getFileExtensionFromUrl(url).takeIf { it.isNotEmpty() }
        return  extension ?: url.split(".").last()
    }
}
