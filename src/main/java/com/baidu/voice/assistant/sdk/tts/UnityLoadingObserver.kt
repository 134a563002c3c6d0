/*
 * Suspends the caller until the Unity model is ready and returns success or failure. With no host
 * activity on top it fails at once, and with the model already initialized it succeeds at once.
 * Otherwise it shows the loading dialog and registers a progress listener. Whichever comes first
 * of the dialog closing, the load completing or the load failing then resumes the coroutine.
 */
package com.baidu.voice.assistant.sdk.tts

import com.baidu.voice.assistant.sdk.tts.widget.OnDismissListener
import com.baidu.voice.assistant.sdk.tts.widget.UnityLoadingDialog
import com.baidu.voice.assistant.structure.ActivityStack
import com.baidu.voice.assistant.structure.activity.HostActivity
import com.baidu.voice.assistant.structure.dialog.GlobalFloat
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.cancel
import kotlinx.coroutines.isActive
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/** 统一管理Unity加载相关逻辑 */
object UnityLoadingObserver {

    /** 展示UnityLoading弹框，返回是否成功 */
    suspend fun showUnityLoadingDialog(): UnityLoadingInfo = suspendCoroutine {
        // One flag is shared by every exit of this single suspension, because a continuation
        // resumed twice throws IllegalStateException.
        val resumed = AtomicBoolean(false)
        val hostContext = ActivityStack.getTopHostActivity()
        if (hostContext == null) {
            // Each exit resumes only if no earlier exit has resumed, so the first
            // of dismiss, load complete or load failed wins and later callbacks skip a second
            // resume.
            if (resumed.compareAndSet(false, true)) {
                it.resume(UnityLoadingInfo.failure())
            }
            return@suspendCoroutine
        }
        // An already initialized model skips both the dialog and the listener.
        if (UnityLoadProgressManager.checkInitModelFinish()) {
            if (resumed.compareAndSet(false, true)) {
                it.resume(UnityLoadingInfo.success())
            }
            return@suspendCoroutine
        }
        // Closing the dialog counts as failure, so a user who closes it gets failure even if
        // loading finishes later.
        UnityLoadingDialog(ActivityStack.getTopHostActivity() as HostActivity).showUnityLoadingDialog(object : OnDismissListener {
            override fun onDismiss() {
                if (resumed.compareAndSet(false, true)) {
                    it.resume(UnityLoadingInfo.failure())
                }
            }
        })
        val listener = object : LoadModelProgressCallBack {
            override fun onModelLoadComplete() {
                super.onModelLoadComplete()
                if (resumed.compareAndSet(false, true)) {
                    it.resume(UnityLoadingInfo.success())
                }
                // Dismissing after resuming fires the dialog's onDismiss, which finds it already
                // resumed and does nothing.
                GlobalFloat.dismiss(UnityLoadingDialog.TAG_UNITY_LOADING_DIALOG)
            }

            // A failed load resumes with failure, then closes the dialog, whose onDismiss then
            // does nothing.
            override fun onModelLoadFailed() {
                super.onModelLoadFailed()
                if (resumed.compareAndSet(false, true)) {
                    it.resume(UnityLoadingInfo.failure())
                }
                GlobalFloat.dismiss(UnityLoadingDialog.TAG_UNITY_LOADING_DIALOG)
            }
        }
        // Registration comes last, so the dialog and the shared flag already exist when any
        // callback fires.
        UnityLoadProgressManager.registerInitModelListener(listener)
    }
}
