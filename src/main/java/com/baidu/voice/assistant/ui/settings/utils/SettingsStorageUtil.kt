/*
 * Builds absolute paths under the app's internal files directory for three assets kept per version
 * in baiduASR/<version>/, checks a file against a recorded MD5 digest, and deletes directory trees
 * recursively.
 */
package com.baidu.voice.assistant.ui.settings.utils

import android.text.TextUtils
import com.baidu.speech.utils.MD5Util
import com.baidu.voice.assistant.log.AppLogger
import com.baidu.voice.assistant.structure.ApplicationDelegate
import java.io.File

val filesPath: String
    get() {
        return ApplicationDelegate.getApplication().getFilesDir().getAbsolutePath()
    }

fun getBaiduASRPath(): String {
    return filesPath + File.separator + "baiduASR"
}

/**
 * With version "2" this yields <filesDir>/baiduASR/2/libbdSpilWakeup.so; the version is not
 * checked, so an empty one gives a doubled separator.
 */
fun getBaiduASRSoFilePath(version: String) = getBaiduASRPath() + File.separator + version + File.separator + "libbdSpilWakeup.so"

fun getBaiduASRAmFilePath(version: String) = getBaiduASRPath() + File.separator + version + File.separator + "esis_wkp_xd_am.pkg"

fun getBaiduASRDmFilePath(version: String) = getBaiduASRPath() + File.separator + version + File.separator + "esis_wkp_xd_dm.pkg"

fun isValidFile(filePath: String, md5: String): Boolean {
    val file = File(filePath)
    AppLogger.d("VoiceStarter",
            "file = " + filePath + ", record md5 = " + md5 + ", rel md5 = " + (if (file.exists()) MD5Util.getFileMD5String(file) else ""))
    // A missing file is always invalid; otherwise the recorded digest must equal the computed one
    // exactly, case included.
    return file.exists() && TextUtils.equals(md5, MD5Util.getFileMD5String(file))
}

fun removeDir(filePath: String) {
    deleteDirAndFile(File(filePath))
}

// 递归删除目录下的文件和子目录，最后删除目录本身
fun deleteDirAndFile(dir: File) {
    // A missing path or a plain file is left untouched, so removeDir on a file deletes nothing.
    if (dir.exists() && dir.isDirectory()) {
        val files = dir.listFiles();
        if (files != null) {
            files.forEach {
                if (it.isFile()) {
                    it.delete()
                } else if (it.isDirectory()) {
                    deleteDirAndFile(it)
                }
            }
            dir.delete()
        }
    }
}
