/*
 * Hands out cache locations under one root chosen by getCanUseCacheFile, each in its own subfolder
 * that is created on demand before the path is returned. Some methods return the folder itself and
 * others a file path inside it. None of them create the file, so callers write to the returned
 * path. getThumbnailTmpFile clears its fixed file first, getLogTmpFile probes the disk for an
 * unused name, and deleteFile empties a folder that one of these methods returned.
 */
package com.melderel.com.common.helper

import android.text.TextUtils
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.PathUtils
import com.blankj.utilcode.util.TimeUtils
import java.io.File

object FileHelper {
    /**
     * 可用的缓存根目录（优先外部存储）
     */
    private fun getCanUseCacheFile(): File {
        return FileUtils.getFileByPath(PathUtils.getCachePathExternalFirst())
    }

    /**
     * Reuses one fixed name and deletes any earlier file there, so each call leaves the path free
     * for a fresh write.
     */
    fun getThumbnailTmpFile(): File {
        val dir = File(getCanUseCacheFile(), "thumbnail")
        if (!dir.exists()) {
            dir.mkdirs()
        }
        val file = File(dir, "thumbnail.png")
        if (file.exists()) {
            FileUtils.delete(file.absolutePath)
        }
        return file.absoluteFile
    }

    fun getPortraitTmpFile(userId: String): File {
        val dir = File(getCanUseCacheFile(), "portrait")
        if (!dir.exists()) {
            dir.mkdirs()
        }
        // An empty userId falls back to the shared name portrait.png; otherwise userId 42 gives
        // 42-portrait.png. An existing file is kept, unlike the thumbnail.
        val file = File(
            dir,
            if (TextUtils.isEmpty(userId)) "portrait.png" else "$userId-portrait.png"
        )
        return file.absoluteFile
    }

    /**
     * 获取音频文件存储目录
     */
    fun getAudioTmpFile(): File? {
        val file = File(getCanUseCacheFile(), "audio")
        if (!file.exists()) {
            file.mkdirs()
        }
        return file
    }

    /**
     * 获取文件更新存储目录
     */
    fun getUpdateTmpFile(): File? {
        val file = File(getCanUseCacheFile(), "update")
        if (!file.exists()) {
            file.mkdirs()
        }
        return file
    }

    /**
     * 获取文件本地更新存储目录
     */
    fun getLocalUpdateTmpFile(): File? {
        val file = File(getCanUseCacheFile(), "LocalUpdate")
        if (!file.exists()) {
            file.mkdirs()
        }
        return file
    }

    /**
     * 获取图片存储目录
     */
    fun getImageTmpFile(): File {
        val dir = File(getCanUseCacheFile(), "image")
        if (!dir.exists()) {
            dir.mkdirs()
        }
        return dir.absoluteFile
    }

    /**
     * 获取表盘存储目录
     */
    fun getWatchFile(fileName: String): File {
        val dir = File(getCanUseCacheFile(), "watch")
        if (!dir.exists()) {
            dir.mkdirs()
        }
        return dir.absoluteFile
    }


    /**
     * 获取广告存储目录下的文件
     */
    fun getAdFile(fileName: String): File {
        val dir = File(getCanUseCacheFile(), "ad")
        if (!dir.exists()) {
            dir.mkdirs()
        }
        return File(dir, fileName)
    }

    /**
     * 获取apk更新文件
     */
    fun getApkFile(version: String): File {
        val dir = File(getCanUseCacheFile(), "apk")
        if (!dir.exists()) {
            dir.mkdirs()
        }
        val file = File(dir, "wearbuds-$version.apk")
        return file.absoluteFile
    }

    /**
     * 获取崩溃日志文件
     */
    fun getCrashFile(): File {
        val dir = File(getCanUseCacheFile(), "crash")
        if (!dir.exists()) {
            dir.mkdirs()
        }
        // The millisecond stamp keeps crash files apart. The pattern separates time fields with
        // '-', so the name contains no colons.
        val file = File(
            dir,
            TimeUtils.millis2String(TimeUtils.getNowMills(), "yyyy-MM-dd_HH-mm-ss-SSS") + "-crash.txt"
        )
        return file.absoluteFile
    }

    /**
     * 获取日志文件（按小时命名，已存在时序号递增）
     */
    fun getLogTmpFile(): File {
        val dir = File(getCanUseCacheFile(), "log")
        if (!dir.exists()) {
            dir.mkdirs()
        }
        // Numbering starts at 0 for the current hour, so at hour 14 the name ends in
        // -14-log-0.txt.
        var file = File(
            dir,
            TimeUtils.millis2String(TimeUtils.getNowMills(), "yyyy-MM-dd-HH") + "-log-0.txt"
        )
        var count = 1
        // Tries -log-1, -log-2 and so on until a name is free, so an existing log is not reused.
        // The hour stamp is formatted again on each pass, and count bounds the loop below
        // Int.MAX_VALUE.
        while (count < Int.MAX_VALUE && file.exists()) {
            file = File(
                dir,
                TimeUtils.millis2String(
                    TimeUtils.getNowMills(),
                    "yyyy-MM-dd-HH"
                ) + "-log-" + count + ".txt"
            )
            count++
        }
        return file.absoluteFile
    }

    /**
     * 获取指定名称的日志文件
     */
    fun getLogTmpFile(fileName: String): File {
        val dir = File(getCanUseCacheFile(), "log")
        if (!dir.exists()) {
            dir.mkdirs()
        }
        // .txt is always appended, so passing app.txt yields app.txt.txt.
        val file = File(dir, "$fileName.txt")
        return file.absoluteFile
    }

    /**
     * 删除指定文件夹内的文件
     */
    fun deleteFile(dir: File) {
        // listFiles gives null when dir is missing or is not a directory, and then the call does
        // nothing.
        val files = dir.listFiles()
        if (files != null && files.isNotEmpty()) {
            for (f in files) {
                // Only direct children are removed; File.delete fails on a non-empty subfolder,
                // and its false result is ignored.
                f.delete()
            }
        }
    }
}
