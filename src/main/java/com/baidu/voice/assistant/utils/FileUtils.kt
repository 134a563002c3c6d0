/*
 * Wraps basic file checks, deletion and renaming, and reads the build channel from the manifest
 * meta-data.
 */
package com.baidu.voice.assistant.utils

import android.content.Context
import android.content.pm.PackageManager
import java.io.File

/**
 * 文件操作与渠道号。
 */
object FileUtils {
    private const val CHANNEL_META_KEY = "CHANNEL"
    private const val DEFAULT_CHANNEL = "official"

    @JvmStatic
    fun isFileExits(path: String?): Boolean = !path.isNullOrEmpty() && File(path).exists()

    /** 删除文件或整个目录。 */
    @JvmStatic
    fun delFile(path: String?): Boolean = !path.isNullOrEmpty() && File(path).deleteRecursively()

    @JvmStatic
    fun renameFile(from: String, to: String): Boolean = File(from).renameTo(File(to))

    /** 渠道号：manifest 中 meta-data "CHANNEL" 的值，未配置时为 "official"。 */
    @JvmStatic
    fun getChannel(context: Context): String = try {
        // toString lets a channel that the manifest stores as a number still come back as text.
        context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
                .metaData?.get(CHANNEL_META_KEY)?.toString() ?: DEFAULT_CHANNEL
    } catch (e: PackageManager.NameNotFoundException) {
        DEFAULT_CHANNEL
    }
}
