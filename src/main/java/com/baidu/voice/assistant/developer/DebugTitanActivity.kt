/*
 * Provides a developer screen for managing hot patches, with four buttons: install a patch APK
 * from external storage, remove the installed patch, show the installed patch's details in a
 * dialog, and name the first file in the app's private pms folder. Install and detail follow the
 * same chain: read the head file, parse it into a LoaderHead, get the patch directory from its
 * hash, then read PatchMetaInfo from the patch file there. The companion flag must be set before
 * startDebugTitan will open the screen from typed text.
 */
package com.baidu.voice.assistant.developer

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.text.TextUtils
import android.widget.Button

import androidx.core.content.ContextCompat

import com.baidu.android.ext.widget.dialog.BoxAlertDialog
import com.baidu.titan.sdk.internal.util.Files
import com.baidu.titan.sdk.loader.LoaderHead
import com.baidu.titan.sdk.loader.LoaderManager
import com.baidu.titan.sdk.pm.PatchInstallInfo
import com.baidu.titan.sdk.pm.PatchManager
import com.baidu.titan.sdk.pm.PatchMetaInfo
import com.baidu.titan.sdk.pm.TitanPaths
import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.structure.ActivityStack
import com.baidu.voice.assistant.structure.ApplicationDelegate
import com.baidu.voice.assistant.ui.BaseActivity
import com.baidu.voice.assistant.ui.widget.toast.UniversalToast

import java.io.File

class DebugTitanActivity : BaseActivity() {

    companion object {
        /**
         * Off by default; while false, startDebugTitan returns false for every input.
         */
        var isAboutSetting = false

        /**
         * Returns true only when the flag is set and the text matches exactly, after launching
         * this activity from the main activity that ActivityStack holds.
         */
        fun startDebugTitan(text: String): Boolean {
            if (isAboutSetting && text == "about://settings") {
                val intent = Intent()
                intent.setClassName(
                    "com.baidu.voice.assistant",
                    DebugTitanActivity::class.java.name
                )
                ContextCompat.startActivity(ActivityStack.getMainActivity(), intent, null)
                return true
            }
            return false
        }
    }

    /**
     * Kept as a field so that a tap while the dialog is visible neither rebuilds nor re-shows it.
     */
    private var mTitanPatchDetailDialog: BoxAlertDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_debug_titan)

        val installBtn = findViewById<Button>(R.id.install_titan_patch)
        val uninstallBtn = findViewById<Button>(R.id.uninstall_titan_patch)
        val detailBtn = findViewById<Button>(R.id.patch_detail)
        val checkBtn = findViewById<Button>(R.id.patch_check)

        installBtn.setOnClickListener { doInstall() }
        uninstallBtn.setOnClickListener { uninstall() }
        detailBtn.setOnClickListener { patchDetail() }
        checkBtn.setOnClickListener { checkPatch() }
    }

    private fun doInstall() {
        val sdcardPath = getSDPath()
        // getSDPath returns null unless storage is mounted, so the install stops here with only a
        // toast.
        if (TextUtils.isEmpty(sdcardPath)) {
            UniversalToast.showToast(this, "/sdcard/titanpatch没有patch.apk")
            return
        }

        // The resolved path is <external root>/titanpatch/patch.apk.
        val patchFile = File(File(sdcardPath, "titanpatch"), "patch.apk")
        PatchManager.getInstance()
            .installPatch(Uri.fromFile(patchFile), null, object : PatchManager.PatchInstallObserver {
                override fun onPatchInstalled(statusCode: Int, extras: Bundle?) {
                    // Codes 0 and 1 have their own toasts; any other code appears in the failure
                    // toast.
                    when (statusCode) {
                        0 -> {
                            UniversalToast.showToast(this@DebugTitanActivity, "Patch安装成功")
                            val loaderManager = LoaderManager.getInstance()
                            val loadState = loaderManager.loadState
                            // The immediate-load attempt runs only for loader states -4 and -1; in
                            // any other state only the toast is shown.
                            if (loadState == -4 || loadState == -1) {
                                val headFile = TitanPaths.getHeadFile()
                                if (headFile.exists()) {
                                    val headContent = Files.getFileStringContent(headFile)
                                    val head = LoaderHead.createFromJson(headContent)
                                    if (head != null) {
                                        val patchDir = TitanPaths.getPatchDir(head.patchHash)
                                        val patchInstallInfo = PatchInstallInfo(patchDir)
                                        val patchMetaInfo = PatchMetaInfo.createFromPatch(patchInstallInfo.patchFile)
                                        if (patchMetaInfo != null) {
                                            // loadInTime runs only when loadPolicy is 1. A missing
                                            // head file, an unparsable head or null meta info
                                            // skips it without any message.
                                            if (patchMetaInfo.loadPolicy == 1) {
                                                LoaderManager.getInstance().loadInTime()
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        1 -> {
                            UniversalToast.showToast(this@DebugTitanActivity, "Patch已经安装过")
                        }
                        else -> {
                            UniversalToast.showToast(this@DebugTitanActivity, "Patch安装失败，状态码: $statusCode")
                        }
                    }
                }
            })
    }

    /**
     * Removes the head file that install and detail both read to find the current patch, then
     * requests cleanup. The user gets no feedback.
     */
    private fun uninstall() {
        TitanPaths.getHeadFile().delete()
        PatchManager.getInstance().requestCleanPatchs()
    }

    private fun patchDetail() {
        val sb = StringBuilder()
        // Becomes true only when every step of the head-to-meta chain succeeds. Any failure leaves
        // the not-installed message as the content.
        var status = false
        val headFile = TitanPaths.getHeadFile()
        if (headFile.exists()) {
            val headContent = Files.getFileStringContent(headFile)
            val head = LoaderHead.createFromJson(headContent)
            if (head != null) {
                val patchDir = TitanPaths.getPatchDir(head.patchHash)
                val patchInstallInfo = PatchInstallInfo(patchDir)
                val patchMetaInfo = PatchMetaInfo.createFromPatch(patchInstallInfo.patchFile)
                if (patchMetaInfo != null) {
                    sb.append("PatchInfo:\n")
                    sb.append(patchMetaInfo.toJsonString())
                    sb.append("\n")
                    sb.append("LoadHeadInfo:\n")
                    sb.append(head.toJsonString())
                    status = true
                }
            }
        }

        val content: String = if (status) {
            sb.toString()
        } else {
            "Patch未安装"
        }

        // A new dialog with fresh content is built unless one is already showing, so the text
        // matches the patch state at the moment of the tap.
        if (mTitanPatchDetailDialog?.isShowing != true) {
            mTitanPatchDetailDialog = BoxAlertDialog.Builder(this)
                .setTitle("Titan Patch详情")
                .setMessage(content)
                .setPositiveButton("确定", object : DialogInterface.OnClickListener {
                    override fun onClick(dialog: DialogInterface?, which: Int) {
                        mTitanPatchDetailDialog?.dismiss()
                    }
                })
                .setNegativeButton("取消", null)
                .create()
        }

        // Calls show only when the existing dialog is not already visible.
        if (mTitanPatchDetailDialog?.isShowing != true) {
            mTitanPatchDetailDialog?.show()
        }
    }

    private fun checkPatch() {
        val patchPath = getFirstPatch()
        if (patchPath.isNullOrEmpty()) {
            UniversalToast.showToast(this@DebugTitanActivity, "没有patch文件")
        } else {
            UniversalToast.showToast(this@DebugTitanActivity, "patch文件是" + patchPath)
        }
    }

    /**
     * Returns filesDir/pms joined with the name of the entry listFiles gives first. The order of
     * listFiles is not sorted. For example, if pms holds only a.apk, the result is
     * <filesDir>/pms/a.apk.
     */
    private fun getFirstPatch(): String? {
        val pmsDir = File(ApplicationDelegate.getApplication().filesDir, "pms")
        if (!pmsDir.exists()) {
            return null
        }
        val patches = pmsDir.listFiles()
        // listFiles returns null when the path is not a readable directory, so the null case and
        // the empty case both return null here.
        if (patches.isNullOrEmpty()) {
            return null
        }
        val firstPatch = patches[0]
        val patchFileName = firstPatch.name
        return "${pmsDir.absolutePath}/$patchFileName"
    }

    /**
     * Returns null when the storage state is anything other than MEDIA_MOUNTED, including
     * read-only.
     */
    fun getSDPath(): String? {
        return if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
            Environment.getExternalStorageDirectory().toString()
        } else {
            null
        }
    }
}
