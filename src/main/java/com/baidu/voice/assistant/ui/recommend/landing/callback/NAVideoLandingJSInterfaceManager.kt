/*
 * Exposes two methods to page JavaScript under the name naVideoLandingjs. One forwards a string
 * payload to the supplied callback to open a native landing in result-page mode. The other returns
 * the app's current version code. The context and callback are taken once in the constructor and
 * kept for these calls.
 */
package com.baidu.voice.assistant.ui.recommend.landing.callback

import android.content.Context
import android.webkit.JavascriptInterface
import com.baidu.voice.assistant.structure.fragment.WebLandingFragment
import com.baidu.voice.assistant.utils.DeviceUtils
import com.baidu.voice.assistant.utils.javascriptInterface.AssistantJSInterfaceManager
import com.baidu.voice.assistant.utils.javascriptInterface.BaseJSInterfaceAction
import org.json.JSONObject

/**
 * 以 naVideoLandingjs 名称注册给网页调用的 JS 接口
 */
class NAVideoLandingJSInterfaceManager constructor(context: Context, jsManagerCallback: NAVideoLandingJSCallback) :
    BaseJSInterfaceAction(context), AssistantJSInterfaceManager.JSInterfaceImpl {

    private var jsManagerCallback: NAVideoLandingJSCallback

    override var jsInterfaceImplName = "naVideoLandingjs"
    var context: Context

    init {
        this.context = context
        this.jsManagerCallback = jsManagerCallback
    }

    /**
     * WebView invokes JavaScript interface methods on a background thread, not the main thread.
     */
    @JavascriptInterface
    fun openNALanding(data: String) {
        // No extra JSON object is passed; the callback receives null.
        jsManagerCallback.openNALanding(data, WebLandingFragment.OpenMode.RESULT_PAGE, null)
    }

    @JavascriptInterface
    fun getNAVersionCode(): Int {
        return DeviceUtils.getCurrentVersion(context)
    }

    interface NAVideoLandingJSCallback {
        fun openNALanding(data: String, openMode: Int, jsonObject: JSONObject?)
    }

}
