package com.baidu.voice.assistant.sdk.tts

import com.baidu.voice.assistant.sdk.tts.widget.OnDismissListener
import com.baidu.voice.assistant.sdk.tts.widget.UnityLoadingDialog
import com.baidu.voice.assistant.structure.ActivityStack
import com.baidu.voice.assistant.structure.activity.HostActivity
import com.baidu.voice.assistant.structure.dialog.GlobalFloat
import kotlinx.coroutines.cancel
import kotlinx.coroutines.isActive
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/** 统一管理Unity加载相关逻辑 */
object UnityLoadingObserver {

    /** 展示UnityLoading弹框，返回是否成功 */
    suspend fun showUnityLoadingDialog(): UnityLoadingInfo = suspendCoroutine {
        val hostContext = ActivityStack.getTopHostActivity()
        if (hostContext == null) {
            // Each exit resumes only while the context is active and then cancels it, so the first
            // of dismiss, load complete or load failed wins and later callbacks skip a second
            // resume.
            if (it.context.isActive) {
                it.resume(UnityLoadingInfo.failure())
                it.context.cancel()
            }
            return@suspendCoroutine
        }
        // Model already loaded: report success without showing the dialog.
        if (UnityLoadProgressManager.checkInitModelFinish()) {
            if (it.context.isActive) {
                it.resume(UnityLoadingInfo.success())
                it.context.cancel()
            }
            return@suspendCoroutine
        }
        UnityLoadingDialog(ActivityStack.getTopHostActivity() as HostActivity).showUnityLoadingDialog(object : OnDismissListener {
            override fun onDismiss() {
                // The user closing the dialog before loading ends counts as failure.
                if (it.context.isActive) {
                    it.resume(UnityLoadingInfo.failure())
                    it.context.cancel()
                }
            }
        })
        val listener = object : LoadModelProgressCallBack {
            override fun onModelLoadComplete() {
                super.onModelLoadComplete()
                if (it.context.isActive) {
                    it.resume(UnityLoadingInfo.success())
                    it.context.cancel()
                }
                // Dismissing after resuming fires the dialog's onDismiss, which finds the context
                // inactive and does nothing.
                GlobalFloat.dismiss(UnityLoadingDialog.TAG_UNITY_LOADING_DIALOG)
            }

            override fun onModelLoadFailed() {
                super.onModelLoadFailed()
                if (it.context.isActive) {
                    it.resume(UnityLoadingInfo.failure())
                    it.context.cancel()
                }
                GlobalFloat.dismiss(UnityLoadingDialog.TAG_UNITY_LOADING_DIALOG)
            }
        }
        UnityLoadProgressManager.registerInitModelListener(listener)
    }
}
