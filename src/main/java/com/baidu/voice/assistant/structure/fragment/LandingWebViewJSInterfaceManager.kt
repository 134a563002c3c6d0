/*
 * Exposes two JavaScript-callable methods and forwards each to a
 * LandingJSInterfaceManagerCallback. enterNewPage returns the callback's answer on whether a new
 * page may load, and setTitle passes the title along. The interface name that JSInterfaceImpl
 * requires comes from jsInterfaceImplName.
 */
package com.baidu.voice.assistant.structure.fragment

import android.content.Context
import android.webkit.JavascriptInterface
import com.baidu.voice.assistant.utils.javascriptInterface.AssistantJSInterfaceManager
import com.baidu.voice.assistant.utils.javascriptInterface.BaseJSInterfaceAction

/**
 * 针对h5落地页的js接口
 *
 */
class LandingWebViewJSInterfaceManager(context: Context, landingJSInterfaceManagerCallback: LandingJSInterfaceManagerCallback): BaseJSInterfaceAction(context),
    AssistantJSInterfaceManager.JSInterfaceImpl {
    /**
     * Mutable copy of the constructor context; the accessors add no behaviour.
     */
    var context : Context = context
        get() = field
        set(value) {
            field = value
        }
    /**
     * Replacing this redirects both JavaScript entry points to the new callback.
     */
    var landingJSInterfaceManagerCallback: LandingJSInterfaceManagerCallback = landingJSInterfaceManagerCallback
        get() = field
        set(value) {
            field = value
        }

    /**
     * Interface name reported to JSInterfaceImpl; defaults to "assistantlandingjs".
     */
    override var jsInterfaceImplName: String = "assistantlandingjs"
        get() = field
        set(value) {
            field = value
        }

    /**
     * 从h5开启新的页面
     *
     * @param ubcDataString ubc
     * @return 新的页面是否可以加载
     */
    @JavascriptInterface
    fun enterNewPage(ubcDataString: String): Boolean {
        // The callback's Boolean goes straight back to the calling JavaScript; ubcDataString is
        // forwarded unchanged.
        return landingJSInterfaceManagerCallback.openingNewPage(ubcDataString)
    }

    /**
     * Only methods with this annotation are reachable from page JavaScript.
     */
    @JavascriptInterface
    fun setTitle(title: String) {
        landingJSInterfaceManagerCallback?.setTitle(title)
    }


    interface LandingJSInterfaceManagerCallback {

        /**
         * 打开新的页面
         *
         * @param ubcDataString ubc统计传回的数据
         * @return 是否加载新页面
         */
        fun openingNewPage(ubcDataString: String): Boolean

        /**
         * 设置标题
         *
         * @param title 标题
         */
        fun setTitle(title: String)
    }
}
