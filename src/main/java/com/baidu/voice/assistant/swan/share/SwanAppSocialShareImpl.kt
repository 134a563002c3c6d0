/*
 * Shares a JSON payload through ShareDelegation in the main process and reports the outcome to a
 * listener. share checks its inputs, doShare puts the params in a Bundle and launches the
 * delegation via MainProcessDelegateActivity, and the callback turns the returned result into
 * success or failure.
 */
package com.baidu.voice.assistant.swan.share

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.os.Bundle

import com.baidu.searchbox.process.ipc.agent.activity.MainProcessDelegateActivity
import com.baidu.searchbox.process.ipc.delegate.DelegateListener
import com.baidu.searchbox.process.ipc.delegate.DelegateResult
import com.baidu.searchbox.process.ipc.delegate.DelegateUtils
import com.baidu.swan.apps.ioc.interfaces.ISwanAppSocialShare

import org.json.JSONObject

class SwanAppSocialShareImpl : ISwanAppSocialShare {

    override fun share(mContext: Context?, shareParams: JSONObject?, onShareListener: ISwanAppSocialShare.OnShareListener?) {
        // With no listener there is nobody to report to, so no share is attempted.
        onShareListener ?: return
        // Null params or a non-Activity context fail at once, because the delegation must be
        // launched from an Activity.
        if (shareParams != null && mContext is Activity) {
            doShare(mContext, shareParams, onShareListener)
        } else {
            onShareListener.onShareFailed()
        }
    }

    private fun doShare(activity: Activity, shareParams: JSONObject, listener: ISwanAppSocialShare.OnShareListener?) {
        val data = Bundle()
        data.putString("share_params", shareParams.toString())
        DelegateUtils.callOnMainWithActivity(activity, MainProcessDelegateActivity::class.java, ShareDelegation::class.java,
            data, object : DelegateListener {
                override fun onDelegateCallBack(result: DelegateResult) {
                    if (listener == null) {
                        return
                    }
                    // Success needs both an ok delegation and a true share_result flag, so isOk
                    // with share_result false still reports failure.
                    val resultOk = result.isOk && result.mResult.getBoolean("share_result")
                    if (resultOk) {
                        listener.onShareSuccess()
                    } else {
                        listener.onShareFailed()
                    }
                }
            });
    }

    override fun startSystemScreenShowShareActivity(context: Context, type: String, uri: Uri) {
        // No-op
    }
}
