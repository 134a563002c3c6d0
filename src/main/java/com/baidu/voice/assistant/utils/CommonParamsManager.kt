/*
 * Collects app, device, network and user-agent values from the common parameter context and helper
 * objects into one map, and also turns that map into a JSON string. getCommonParams builds the map
 * lazily on its first call and caches it in commonParams. getCommonParamString builds on that map
 * and caches its JSON text in commonParamString. Both caches last until reset clears them or a
 * setter replaces them. A new map set through setCommonParams does not clear a string that was
 * already built, so call reset before the next read if the string must follow the new map.
 * userAgentInfo stands apart and builds a browser user agent from a temporary WebView.
 */
package com.baidu.voice.assistant.utils

import android.content.Context
import android.text.TextUtils
import com.baidu.common.config.AppIdentityManager
import com.baidu.common.param.CommonParamRuntime
import com.baidu.common.param.DeviceInfoParam
import com.baidu.common.param.ICommonParamContext
import com.baidu.common.param.NetworkParam
import com.baidu.common.param.UaParam
import com.baidu.common.ua.CommonUserAgentManager
import com.baidu.searchbox.config.AppConfig
import com.baidu.util.Base64Encoder
import com.baidu.voice.assistant.behavior.AssistantBasicModelUpdate
import com.baidu.webkit.sdk.WebView
import java.nio.charset.Charset
import org.json.JSONObject

object CommonParamsManager {
    const val COMMONPARAMKEY_BD_APPNAME = "appname"
    const val COMMONPARAMKEY_BD_FROM = "from"
    const val COMMONPARAMKEY_BD_CFROM = "cfrom"
    const val COMMONPARAMKEY_BD_SID = "sid"
    const val COMMONPARAMKEY_BD_UID = "uid"
    const val COMMONPARAMKEY_BD_BDVC = "bdvc"
    const val COMMONPARAMKEY_BD_UT = "ut"
    const val COMMONPARAMKEY_BD_UA = "ua"
    const val COMMONPARAMKEY_BD_NETWORK = "network"
    const val COMMONPARAMKEY_COMMONPARAMS = "bd-device-data"

    /**
     * Caches the Base64 form of the device id; it stays null while the device id is empty, so each
     * later call tries again.
     */
    private var mEnuid: String? = null

    /**
     * Captured once when the object is first used, while getMEnuid asks CommonParamRuntime for the
     * context again on each uncached call.
     */
    private var commonContext: ICommonParamContext = CommonParamRuntime.getCommonParamContext()
    private var mNetworkParam: NetworkParam? = NetworkParam()
    private var mDeviceInfoParam: DeviceInfoParam? = DeviceInfoParam()
    private var mUaParam: UaParam? = UaParam()

    private fun getMEnuid(): String? {
        if (mEnuid == null) {
            CommonParamRuntime.getCommonParamContext().run {
                val deviceId = this.getDeviceId()
                if (!TextUtils.isEmpty(deviceId)) {
                    // toByteArray encodes the device id as UTF-8 before Base64 encoding; the
                    // encoded bytes are then read back as UTF-8 text.
                    val base64Encoder = Base64Encoder.B64Encode(deviceId.toByteArray())
                    mEnuid = String(base64Encoder, Charset.forName("utf-8"))
                }
            }
        }
        return mEnuid
    }

    fun userAgentInfo(context: Context): String {
        return try {
            // A temporary WebView is created only to read its default user agent string, which the
            // composer then extends.
            val webView = WebView(context)
            try {
                CommonUserAgentManager.getInstance().composeWebViewUserAgent(webView.settings.userAgentString, null)
            } finally {
                // Runs even if composing throws, so the temporary view is always destroyed.
                webView.destroy()
            }
        } catch (e: Exception) {
            // Any failure, including failure to create the WebView, yields an empty string; the
            // stack trace is printed only in debug builds.
            if (AppConfig.isDebug()) {
                e.printStackTrace()
            }
            ""
        }
    }

    fun getCFrom(): String {
        return commonContext.getCfrom()
    }

    fun getFrom(): String {
        return commonContext.getFrom()
    }

    /**
     * An empty value means not built yet, so an empty result is never cached.
     */
    private var commonParamString: String = ""

    fun setCommonParamString(commonParamString: String) {
        this.commonParamString = commonParamString
    }

    fun getCommonParamString(): String {
        if (commonParamString.isEmpty()) {
            // With a null or empty map this returns "" without caching, so the next call tries
            // again; the second getCommonParams call below reuses the map cached by the first.
            if (getCommonParams().isNullOrEmpty()) return commonParamString
            getCommonParams()?.run {
                val jsonObject = JSONObject()
                for (key in this.keys) {
                    jsonObject.put(key, this[key])
                }
                commonParamString = jsonObject.toString()
            }
        }
        return commonParamString
    }

    /**
     * Null means not built; setting null forces a rebuild on the next read, while an empty map is
     * kept and makes getCommonParamString return "".
     */
    private var commonParams: Map<String, String>? = null

    fun setCommonParams(commonParams: Map<String, String>?) {
        this.commonParams = commonParams
    }

    fun getCommonParams(): Map<String, String>? {
        if (commonParams == null) {
            var ua = mUaParam?.getUA()
            if (ua != null) {
                // Appends the loaded model version, so a UA of "X" with version "2" becomes "X_2";
                // a null UA stays null and its key is left out.
                ua += "_" + AssistantBasicModelUpdate.getLoadingModelVersion()
            }
            val utInfo = mDeviceInfoParam?.getDeviceInfo()
            val appName = AppIdentityManager.getInstance().getAppName()
            val network = mNetworkParam?.getCurrentNetTypeId()
            val uid = getMEnuid()
            val bdvc = commonContext.getBDVCInfo()
            val sid = commonContext.getSid()
            val from = commonContext.getFrom()
            val cfrom = commonContext.getCfrom()
            val commonParamsMap = mutableMapOf<String, String>()
            // Each key is added only when its value is non-null, so missing values drop the key
            // instead of storing null; empty strings are still stored.
            appName?.let { commonParamsMap[COMMONPARAMKEY_BD_APPNAME] = it }
            uid?.let { commonParamsMap[COMMONPARAMKEY_BD_UID] = it }
            sid?.let { commonParamsMap[COMMONPARAMKEY_BD_SID] = it }
            bdvc?.let { commonParamsMap[COMMONPARAMKEY_BD_BDVC] = it }
            from?.let { commonParamsMap[COMMONPARAMKEY_BD_FROM] = it }
            cfrom?.let { commonParamsMap[COMMONPARAMKEY_BD_CFROM] = it }
            utInfo?.let { commonParamsMap[COMMONPARAMKEY_BD_UT] = it }
            ua?.let { commonParamsMap[COMMONPARAMKEY_BD_UA] = it }
            network?.let { commonParamsMap[COMMONPARAMKEY_BD_NETWORK] = it }
            this.commonParams = commonParamsMap
        }
        return commonParams
    }

    /**
     * Clears both caches so the next getters rebuild from current sources; the cached device id in
     * mEnuid is kept.
     */
    fun reset() {
        commonParamString = ""
        commonParams = null
    }
}
