/*
 * Decides whether on-device voice wake-up may run, and starts or stops it through
 * VoiceWakeUpManager. Metadata for the wake-up resources (a version plus MD5s of a native library
 * and two model packages) is kept as JSON in preference-backed properties with two slots. The
 * current slot gates startup. The new slot is staged by updateVoiceWakeupResource and promoted by
 * downloadVoiceWakeupResource once its files on disk match their MD5s. Startup needs, in this
 * order, valid current resources, the user switch plus microphone permission, and a successful
 * CUID reset. switchVoiceWakeup drives the settings toggle through caller-supplied callbacks, and
 * subTitle builds the matching description text.
 */
package com.baidu.voice.assistant.sdk.wakeup

import android.content.Context
import android.os.Build
import android.text.TextUtils

import com.baidu.searchbox.common.runtime.AppRuntime
import com.baidu.voice.assistant.log.AppLogger
import com.baidu.voice.assistant.structure.ApplicationDelegate
import com.baidu.voice.assistant.ui.settings.model.FileInfo
import com.baidu.voice.assistant.ui.settings.model.LibFileData
import com.baidu.voice.assistant.ui.settings.model.UpdateAction
import com.baidu.voice.assistant.ui.settings.utils.getBaiduASRAmFilePath
import com.baidu.voice.assistant.ui.settings.utils.getBaiduASRDmFilePath
import com.baidu.voice.assistant.ui.settings.utils.getBaiduASRPath
import com.baidu.voice.assistant.ui.settings.utils.getBaiduASRSoFilePath
import com.baidu.voice.assistant.ui.settings.utils.isValidFile
import com.baidu.voice.assistant.ui.settings.utils.removeDir
import com.baidu.voice.assistant.utils.DelegatesExt
import com.baidu.voice.assistant.utils.GsonUtils
import com.google.gson.annotations.SerializedName

import java.io.File
import java.util.Locale

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object VoiceStarter {

    /**
     * Built on first use on the main dispatcher. The SupervisorJob keeps one failed launch from
     * switchVoiceWakeup from cancelling the scope for later toggles.
     */
    private val mViewModelScope by lazy {
        CoroutineScope(SupervisorJob() + Dispatchers.Main)
    }

    /**
     * Entry names expected in the server file list. FILE_LIST requires all four, both ABIs
     * included, although only the library picked by chooseABI is recorded.
     */
    @Retention(AnnotationRetention.SOURCE)
    annotation class VoiceWakeupFile {
        companion object {
            const val SO_ARMEABI_V7A = "armeabi-v7a"
            const val SO_ARM64_V8A = "arm64-v8a"
            const val PKG_AM = "pkg_am"
            const val PKG_DM = "pkg_dm"

            val FILE_LIST = listOf(
                SO_ARM64_V8A, SO_ARMEABI_V7A, PKG_AM, PKG_DM
            )
        }
    }

    /**
     * Set true only when tryStartVoiceWakeup passes every check. It is cleared by switching off or
     * by resetWakenState, and switchStatus reads it.
     */
    var mVoiceAwakeStarted by DelegatesExt.preference(AppRuntime.getAppContext(), "voice_awake", false)
    /**
     * The user's switch choice, true by default. checkSystemCondition refuses to start while it is
     * false.
     */
    var mUserOpenVoiceAwake by DelegatesExt.preference(AppRuntime.getAppContext(), "voice_awake_is_user_open", true)
    /**
     * JSON of the current VoiceResMeta. The default serializes version "0", which isVoiceResValid
     * rejects, so nothing starts until metadata is promoted here.
     */
    private var mVoiceResMeta by DelegatesExt.preference(
        AppRuntime.getAppContext(),
        "voice_awake_resource_meta",
        GsonUtils.toJson(
            VoiceResMeta()
        )
    )
    /**
     * Staging slot written by updateVoiceWakeupResource and read by downloadVoiceWakeupResource.
     */
    private var mNewVoiceResMeta by DelegatesExt.preference(
        AppRuntime.getAppContext(),
        "voice_awake_resource_meta_new",
        GsonUtils.toJson(
            VoiceResMeta()
        )
    )
    private var isDownloadingResource = false
    /**
     * Version and JSON of the last LibFileData accepted by updateVoiceWakeupResource.
     * downloadVoiceWakeupResource, getVoiceWakeupResMeta and subTitle reuse them.
     */
    private var mLastVoiceWakeupConfigVersion by DelegatesExt.preference(
        ApplicationDelegate.getApplication(),
        "pref_key_last_voice_wakeup_config_version", "0"
    )
    private var mLastVoiceWakeupConfigData by DelegatesExt.preference(
        ApplicationDelegate.getApplication(),
        "pref_key_last_voice_wakeup_config_data", ""
    )

    /**
     * Version "0" or any empty MD5 means no usable resource.
     */
    data class VoiceResMeta(
        @SerializedName("version")
        var version: String = "0",
        @SerializedName("totalSize")
        var totalSize: Float = 0F,
        @SerializedName("soMd5")
        var soMd5: String = "",
        @SerializedName("pkgAmMd5")
        var pkgAmMd5: String = "",
        @SerializedName("pkgDmMd5")
        var pkgDmMd5: String = ""
    )

    fun start() {
        // A fresh scope is created per call. The handler logs any uncaught exception from the
        // start path instead of letting it reach the thread's default handler.
        CoroutineScope(SupervisorJob() + Dispatchers.Main).launch(CoroutineExceptionHandler { _, throwable ->
            throwable.printStackTrace()
            AppLogger.e(javaClass, "start startCoroutineExceptionHandler $throwable")
        }) {
            tryStartVoiceWakeup(coroutineContext)
        }
    }

    /**
     * Runs three checks in order: resources, user switch with permission, then CUID reset. Any
     * failure calls stop() so a running engine is halted, and returns false. Only when all pass
     * does it start the engine, persist mVoiceAwakeStarted as true and return true.
     */
    @SuppressWarnings("all")
    suspend fun tryStartVoiceWakeup(coroutineContext: CoroutineContext) = withContext(coroutineContext) {
        if (!checkVoiceResource()) {
            AppLogger.d(javaClass, "start failed ,checkVoiceResource false")
            stop()
            return@withContext false
        }
        if (checkSystemCondition().not()) {
            AppLogger.d(javaClass, "start failed ,checkSystemCondition false")
            stop()
            return@withContext false
        }
        if (!CuidManager.resetCuid()) {
            AppLogger.d(javaClass, "start failed ,resetCuid false")
            stop()
            return@withContext false
        }

        VoiceWakeUpManager.getInstance().startWakeUp()
        mVoiceAwakeStarted = true
        true
    }

    /**
     * Validates server file data and stages its MD5s as new metadata; nothing here writes files.
     * It returns false, leaving all preferences unchanged, if any FILE_LIST entry lacks file, url,
     * md5 or size.
     */
    @SuppressWarnings("all")
    suspend fun updateVoiceWakeupResource(
        coroutineContext: CoroutineContext,
        version: String,
        data: LibFileData
    ) =
        withContext(coroutineContext) {
            AppLogger.d(javaClass, "checkMltFile")

            // The directory for this version is deleted before validation, so even rejected data
            // clears it.
            removeVoiceRes(version)

            if (!validServerFileInfo(data)) {
                return@withContext false
            }
            // Goes to the staging slot, not the current one. It becomes current only when
            // downloadVoiceWakeupResource finds files matching these MD5s.
            updateNewVoiceResMeta(VoiceResMeta().apply {
                this.version = version
                soMd5 = getTargetFile(chooseABI(), data.fileInfo).md5
                pkgAmMd5 = getTargetFile(VoiceWakeupFile.PKG_AM, data.fileInfo).md5
                pkgDmMd5 = getTargetFile(VoiceWakeupFile.PKG_DM, data.fileInfo).md5
            })
            mLastVoiceWakeupConfigVersion = version
            mLastVoiceWakeupConfigData = GsonUtils.toJson(data)
            true
        }

    fun stop() {
        VoiceWakeUpManager.getInstance().stopWakeUp()
    }

    /**
     * Turning off is synchronous: stop, clear both flags, then finishAction. Turning on runs in
     * mViewModelScope and ends in exactly one of three ways: a direct start, noPermissionAction,
     * or the resource path with its before and after callbacks.
     */
    @SuppressWarnings("all")
    fun switchVoiceWakeup(
        context: Context,
        enabled: Boolean,
        noPermissionAction: (() -> Unit),
        startDownloadResourceAction: (() -> Unit),
        afterDownloadResourceAction: ((downloadResult: Boolean) -> Unit),
        finishAction: (() -> Unit)
    ) {
        if (!enabled) {
            VoiceWakeUpManager.getInstance().stopWakeUp()
            mVoiceAwakeStarted = false
            mUserOpenVoiceAwake = false
            finishAction.invoke()
            return
        }

        // Set before the check, because checkSystemCondition reads it. Otherwise a user who had
        // switched off could never pass.
        mUserOpenVoiceAwake = true
        mViewModelScope.launch {
            AppLogger.d(javaClass, "switchVoiceWakeup enable")
            // If resources are valid but the microphone permission is missing, this fails and the
            // next check reports noPermissionAction. If permission is granted but resources are
            // invalid, control goes to the resource path.
            if (checkVoiceResource() && checkSystemCondition()) {
                AppLogger.d(javaClass, "start voice wakeup directly")
                tryStartVoiceWakeup(coroutineContext)
                finishAction.invoke()
                return@launch
            }

            if (!PermissionUtils.hasPermission(context, PermissionUtils.PERMISSION_MICROPHONE_KEY)) {
                noPermissionAction.invoke()
                return@launch
            }
            startDownloadResourceAction.invoke()
            // finishAction follows only a true result. On false the caller gets just
            // afterDownloadResourceAction(false).
            if (downloadVoiceWakeupResource(coroutineContext)) {
                afterDownloadResourceAction.invoke(true)
            } else {
                afterDownloadResourceAction.invoke(false)
                return@launch
            }
            finishAction.invoke()
        }
    }

    /**
     * Reports the size to download only when current resources are invalid and cached config
     * parses. Otherwise onSuccess is never called.
     */
    @SuppressWarnings("all")
    fun getVoiceWakeupResMeta(onSuccess: ((fileSize: Float) -> Unit)) {
        val curVoiceResMeta = getCurrentVoiceResMeta()
        if (isVoiceResValid(curVoiceResMeta)) {
            return
        }
        val libFileData = GsonUtils.fromJson(mLastVoiceWakeupConfigData, LibFileData::class.java)
        if (libFileData != null) {
            onSuccess.invoke(calcResSize(libFileData.fileInfo))
        }
    }

    /**
     * If the stored new metadata is valid, it is promoted to current.
     * Otherwise the cached config is run through updateVoiceWakeupResource again. This returns
     * false only when the cached config data does not parse.
     */
    @SuppressWarnings("all")
    suspend fun downloadVoiceWakeupResource(coroutineContext: CoroutineContext) =
        withContext(coroutineContext) {
            AppLogger.d(javaClass, "downloadVoiceWakeupResource")

            // Promotion requires the staged version to be non-"0", every MD5 to be set, and every
            // file on disk to match.
            if (isVoiceResValid(getNewVoiceResMeta())) {
                updateCurrentVoiceResMeta(getNewVoiceResMeta())
                AppLogger.d(javaClass, "use default voice resource directly")
            } else {
                AppLogger.d(javaClass, "checkFile")
                val newFileData = GsonUtils.fromJson(
                    mLastVoiceWakeupConfigData,
                    LibFileData::class.java
                )
                if (newFileData != null) {
                    // Restages from the cached config under its stored version.
                    updateVoiceWakeupResource(coroutineContext, mLastVoiceWakeupConfigVersion, newFileData)
                } else {
                    AppLogger.d(javaClass, "downloadVoiceWakeupResource oldConfigData is null")
                    return@withContext false
                }
            }
            true
        }

    private fun removeVoiceRes(version: String) {
        removeDir(getBaiduASRPath() + File.separator + version)
    }

    private fun validUpdateAction(updateAction: UpdateAction): Boolean {
        if (TextUtils.isEmpty(updateAction.wake.libFile.version) || TextUtils.equals(updateAction.wake.libFile.version, "0")) {
            return false
        }
        val fileInfoList = updateAction.wake.libFile.data.fileInfo
        if (fileInfoList.isEmpty()) {
            return false
        }
        for (fileName in VoiceWakeupFile.FILE_LIST) {
            val targetFile = getTargetFile(fileName, fileInfoList)
            if (!checkServerFileInfo(targetFile)) {
                return false
            }
        }
        return true
    }

    private fun validServerFileInfo(fileData: LibFileData): Boolean {
        val fileList = fileData.fileInfo
        if (fileList.isEmpty()) {
            return false
        }
        for (fileName in VoiceWakeupFile.FILE_LIST) {
            val targetFile = getTargetFile(fileName, fileData.fileInfo)
            if (!checkServerFileInfo(targetFile)) {
                return false
            }
        }
        return true
    }

    /**
     * Build.CPU_ABI is the primary ABI. For example, "x86" matches neither branch and yields
     * armeabi-v7a.
     */
    private fun chooseABI(): String {
        // 默认armeabi-v7a
        var chooseABI = VoiceWakeupFile.SO_ARMEABI_V7A
        val supportedAbiList = Build.CPU_ABI
        when (supportedAbiList) {
            "arm64-v8a" -> {
                chooseABI = VoiceWakeupFile.SO_ARM64_V8A
            }
            "armeabi-v7a" -> {
                chooseABI = VoiceWakeupFile.SO_ARMEABI_V7A
            }
        }
        return chooseABI
    }

    /**
     * Sizes are strings parsed to Float. Example: 2.0 + 10.42 + 1.5 = 13.92, formatted "13.9",
     * returned 13.9f. Locale.US keeps a '.' separator so toFloat can parse the formatted text.
     */
    private fun calcResSize(fileInfoList: List<FileInfo>): Float {
        // Rounded to one decimal place
        return String.format(Locale.US, "%.1f", getTargetFile(chooseABI(), fileInfoList).size.toFloat()
            .plus(getTargetFile(VoiceWakeupFile.PKG_AM, fileInfoList).size.toFloat())
            .plus(getTargetFile(VoiceWakeupFile.PKG_DM, fileInfoList).size.toFloat())).toFloat()
    }

    /**
     * Logs the metadata, then rejects an empty or "0" version and any empty MD5 before touching
     * the disk.
     */
    private fun isVoiceResValid(curVoiceResMeta: VoiceResMeta): Boolean {
        AppLogger.d(javaClass, GsonUtils.toJson(curVoiceResMeta))

        if (TextUtils.isEmpty(curVoiceResMeta.version) || TextUtils.equals(curVoiceResMeta.version, "0")) {
            return false
        }
        if (TextUtils.isEmpty(curVoiceResMeta.soMd5)
            || TextUtils.isEmpty(curVoiceResMeta.pkgAmMd5)
            || TextUtils.isEmpty(curVoiceResMeta.pkgDmMd5)
        ) {
            return false
        }
        // Short-circuits, so a mismatched library skips the two package checks.
        return isValidFile(getBaiduASRSoFilePath(curVoiceResMeta.version), curVoiceResMeta.soMd5)
                && isValidFile(
            getBaiduASRAmFilePath(curVoiceResMeta.version),
            curVoiceResMeta.pkgAmMd5
        )
                && isValidFile(
            getBaiduASRDmFilePath(curVoiceResMeta.version),
            curVoiceResMeta.pkgDmMd5
        )
    }

    /**
     * Wake-up may listen: the user has it on and the microphone may be used.
     */
    fun checkSystemCondition(): Boolean {
        return mUserOpenVoiceAwake && PermissionUtils.hasPermission(
            ApplicationDelegate.getApplication(), PermissionUtils.PERMISSION_MICROPHONE_KEY
        )
    }

    fun checkVoiceResource(): Boolean {
        return isVoiceResValid(getCurrentVoiceResMeta())
    }

    /**
     * Reflects the persisted started flag, not a query to VoiceWakeUpManager.
     */
    val switchStatus: Boolean
        get() = mVoiceAwakeStarted

    /**
     * Three cases in priority order: started gives a usage hint; stopped with valid resources
     * gives the plain description; otherwise the description plus the download size from cached
     * config, or 0.0 when that config is missing or has no files.
     */
    val subTitle: String
        get() {
        var text = ""
        if (switchStatus) {
            text = "试试说“度晓晓，今天天气如何？”不用手就能唤醒晓晓。"
        } else if (isVoiceResValid(getCurrentVoiceResMeta())) {
            text = "开启后，直接叫“度晓晓”就能唤醒晓晓。"
        } else {
            val mLastVoiceWakeupFileConfig =
                GsonUtils.fromJson(mLastVoiceWakeupConfigData, LibFileData::class.java)
            text = "开启后，直接叫“度晓晓”就能唤醒晓晓。"
            if (mLastVoiceWakeupFileConfig != null && mLastVoiceWakeupFileConfig.fileInfo.isNotEmpty()) {
                text += "开启需要下载唤醒资源包，大小" + VoiceStarter.calcResSize(mLastVoiceWakeupFileConfig.fileInfo) + "M"
            } else {
                text += "开启需要下载唤醒资源包，大小0.0M"
            }
        }
        return text
    }

    /**
     * Restores both flags to their preference defaults.
     */
    fun resetWakenState() {
        AppLogger.d(javaClass, "resetWakenState invoke")
        mVoiceAwakeStarted = false
        mUserOpenVoiceAwake = true
    }

    /**
     * Every field must be non-empty. The size is later parsed as a number by calcResSize.
     */
    private fun checkServerFileInfo(fileInfo: FileInfo): Boolean {
        return TextUtils.isEmpty(fileInfo.file).not()
                && TextUtils.isEmpty(fileInfo.url).not()
                && TextUtils.isEmpty(fileInfo.md5).not()
                && TextUtils.isEmpty(fileInfo.size).not()
    }

    fun getCurrentVoiceResMeta(): VoiceResMeta {
        return GsonUtils.fromJson(mVoiceResMeta, VoiceResMeta::class.java)
    }

    private fun updateCurrentVoiceResMeta(voiceResMeta: VoiceResMeta) {
        mVoiceResMeta = GsonUtils.toJson(voiceResMeta)
    }

    private fun getNewVoiceResMeta(): VoiceResMeta {
        return GsonUtils.fromJson(mNewVoiceResMeta, VoiceResMeta::class.java)
    }

    private fun updateNewVoiceResMeta(newVoiceResMeta: VoiceResMeta) {
        mNewVoiceResMeta = GsonUtils.toJson(newVoiceResMeta)
    }

    /**
     * With duplicate names the first entry wins. A missing name yields a default FileInfo, which
     * checkServerFileInfo then judges by its fields.
     */
    private fun getTargetFile(fileName: String, fileList: List<FileInfo>): FileInfo {
        return fileList.firstOrNull {
            TextUtils.equals(it.file, fileName)
        } ?: FileInfo()
    }
}
