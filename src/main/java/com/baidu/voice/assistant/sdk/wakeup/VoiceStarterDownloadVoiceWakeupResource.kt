/*
 * Downloads the wakeup engine's native library (picked by ABI), "pkg_am" and "pkg_dm" files in
 * parallel when the server config carries a newer version, checks each against its md5, and
 * records the result as current or pending resource metadata. It reads and writes shared
 * VoiceStarter state: the config version and data, the downloadingResource flag, and the current
 * and new resource metadata.
 */
package com.baidu.voice.assistant.sdk.wakeup

import android.text.TextUtils
import com.baidu.voice.assistant.log.AppLogger
import com.baidu.voice.assistant.ui.settings.model.LibFileData
import com.baidu.voice.assistant.ui.settings.utils.isValidFile
import com.baidu.voice.assistant.utils.GsonUtils
import com.baidu.voice.assistant.utils.update.UpdateManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import java.math.BigInteger

internal suspend fun CoroutineScope.downloadVoiceWakeupResource(): Boolean {
    var result = false
    val version = VoiceStarter.mLastVoiceWakeupConfigVersion
    // A config that cannot be parsed returns false before the downloading flag is set.
    val libFileData = GsonUtils.fromJson(
        VoiceStarter.mLastVoiceWakeupConfigData,
        LibFileData::class.java
    ) ?: return false


    if (!VoiceStarter.validServerFileInfo(libFileData)) {
        AppLogger.w(VoiceStarter::class.java, "服务端返回数据异常")
        return false
    }

    // Versions compare part by part as whole numbers, so "1.10" ranks above "1.9".
    if (!isNewerVersion(version, VoiceStarter.currentVoiceResMeta.version)) {
        AppLogger.d(VoiceStarter::class.java, "无新版本资源")
        return false
    }

    val newVoiceResMeta = VoiceStarter.newVoiceResMeta

    // If this version is already staged as the new resource and still validates, it counts as
    // success without downloading again.
    if (TextUtils.equals(version, newVoiceResMeta.version)
        && VoiceStarter.isVoiceResValid(
            newVoiceResMeta
        )
    ) return true


    try {
        VoiceStarter.downloadingResource = true
        val soFileInfo = VoiceStarter.getTargetFile(VoiceStarter.chooseABI(), libFileData.fileInfo)
        // All three downloads start before any is awaited, so they run concurrently in this scope;
        // the await order only decides which md5 failure is reported first.
        val soDeferred = async {
            downloadSoFile(soFileInfo, version)
        }

        val amFileInfo = VoiceStarter.getTargetFile("pkg_am", libFileData.fileInfo)
        val amDeferred = async {
            downloadAmFile(amFileInfo, version)
        }

        val dmFileInfo = VoiceStarter.getTargetFile("pkg_dm", libFileData.fileInfo)
        val dmDeferred = async {
            downloadDmFile(dmFileInfo, version)
        }

        val soFilePath = soDeferred.await()
        // Any md5 mismatch throws into the catch, which removes this version's files and makes the
        // call return false.
        if (!isValidFile(soFilePath, soFileInfo.md5)) {
            throw RuntimeException("so file md5 check failed")
        }
        val amFilePath = amDeferred.await()
        if (!isValidFile(amFilePath, amFileInfo.md5)) {
            throw RuntimeException("am file md5 check failed")
        }
        val dmFilePath = dmDeferred.await()
        if (!isValidFile(dmFilePath, dmFileInfo.md5)) {
            throw RuntimeException("dm file md5 check failed")
        }
        // The recorded size is the three file sizes summed as floats.
        val voiceResMata = VoiceStarter.VoiceResMeta(
            version, soFileInfo.size.toFloat() + amFileInfo.size.toFloat() + dmFileInfo.size.toFloat(),
            soFileInfo.md5, amFileInfo.md5, dmFileInfo.md5
        )
        // While the installed resource still validates, the download is staged as the new resource
        // instead of replacing it; otherwise it becomes the current one directly.
        if (VoiceStarter.isVoiceResValid(VoiceStarter.currentVoiceResMeta)) {
            VoiceStarter.updateNewVoiceResMeta(voiceResMata)
        } else {
            VoiceStarter.updateCurrentVoiceResMeta(voiceResMata)
        }
        UpdateManager.setVersion("wake", "libFile", version)
        UpdateManager.syncVersions()

        result = true
    } catch (e: Exception) {
        AppLogger.w(VoiceStarter::class.java, "downloadVoiceWakeupResource: ", e)
        VoiceStarter.removeVoiceRes(version)
        result = false
    }
    // Runs after success and failure alike because the catch does not rethrow.
    VoiceStarter.downloadingResource = false
    return result
}

/**
 * A part of the candidate that isn't a number means not newer, while such a part in current counts
 * as zero, and missing parts count as zero: "1.2" vs "1.2.0" gives false, and "2.0" vs "1.9.5"
 * gives true at the first part.
 */
private fun isNewerVersion(version: String, current: String): Boolean {
    val a = version.split(".").map { it.trim().toBigIntegerOrNull() ?: return false }
    val b = current.split(".").map { it.trim().toBigIntegerOrNull() ?: BigInteger.ZERO }
    for (i in 0 until maxOf(a.size, b.size)) {
        val c = a.getOrElse(i) { BigInteger.ZERO }.compareTo(b.getOrElse(i) { BigInteger.ZERO })
        if (c != 0) return c > 0
    }
    return false
}
