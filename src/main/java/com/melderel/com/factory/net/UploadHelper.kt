/*
 * Uploads a portrait file as multipart form data on the IO dispatcher and returns the address the
 * server gives back.
 */
package com.melderel.com.factory.net

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 文件上传
 */
object UploadHelper {

    /**
     * 上传头像，返回头像地址；文件不存在或上传失败时返回 null
     */
    suspend fun uploadPortrait(portraitFilePath: String): String? = withContext(Dispatchers.IO) {
        val file = File(portraitFilePath)
        if (!file.exists()) return@withContext null
        val part = MultipartBody.Part.createFormData("file", file.name, file.asRequestBody("image/*".toMediaType()))
        try {
            // execute() blocks, which is why the body runs on Dispatchers.IO. A failed response, a
            // missing body or any thrown exception all end as null.
            val rsp = Network.remoteApp().portraitUpload(part).execute().body()
            if (rsp != null && rsp.success()) rsp.data else null
        } catch (e: Exception) {
            null
        }
    }
}
