/*
 * Bridge whose @JavascriptInterface methods page scripts can call to read network state, show a
 * long toast, get a time-stamped token, fetch common parameters and route schemes.
 */
package com.baidu.voice.assistant.utils.javascriptInterface

import android.content.Context
import android.text.TextUtils
import android.webkit.JavascriptInterface
import android.widget.Toast
import com.baidu.voice.assistant.config.DebugModeConfig
import com.baidu.voice.assistant.structure.ActivityStack
import com.baidu.voice.assistant.structure.router.DuScheme
import com.baidu.voice.assistant.ui.widget.toast.UniversalToast
import com.baidu.voice.assistant.utils.AssistantEncryptUtils
import com.baidu.voice.assistant.utils.CommonParamsManager
import com.baidu.voice.assistant.utils.NetWorkUtils

open class BaseJSInterfaceAction(private var mContext: Context) {
    @JavascriptInterface
    fun getCurrentWifiState(): String {
        return NetWorkUtils.netState(mContext)
    }
    @JavascriptInterface
    fun showToast(msg:String){
        UniversalToast.showToast(mContext, msg, Toast.LENGTH_LONG)
    }

    @JavascriptInterface
    fun getToken(): String? {
        // Whole seconds since the epoch, e.g. 1234567 ms gives "1234"; the token is those seconds,
        // then "#", then their SHA-256 digest.
        val time = ((System.currentTimeMillis() / 1000)).toString()
        return time + "#" + AssistantEncryptUtils.encryptSHA256(time)
    }

    /**
     * Open so subclasses can change routing; an empty scheme is ignored.
     */
    @JavascriptInterface
    open fun openRouter(scheme: String) {
        if(TextUtils.isEmpty(scheme)) return
        // Runs on the main activity's handler; if there is no main activity or no handler, the
        // scheme is dropped without notice.
        ActivityStack.getMainActivity()?.getSafetyHandler()?.post(Runnable{
            if (DebugModeConfig.DEBUG) {
                UniversalToast.showToast(mContext, "scheme:" + scheme, Toast.LENGTH_LONG)
            }
            DuScheme.dispatchScheme(scheme)
        })
    }

    @JavascriptInterface
    fun commonParamJsonString(): String {
        return CommonParamsManager.getCommonParamString()
    }
}
