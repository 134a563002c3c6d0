/*
 * Turns an external share link into a gift-info request, and mystery-box data into a second one,
 * both driven by one shared key/value map. parseExternalShare keeps the link's parameters and
 * copies timestamp, share id and token into the map. For links from "baiduapp" it also opens the
 * decoded share page. It then calls executeGetNetwork, which passes the map to
 * UrlUtils.getGiftInfoUrl to build the request address. parseMysteryBoxes adds the "data" entry
 * and calls executePostNetwork, which sends the whole map as the POST values. On status 0, both
 * requests hand the reply's data object to CommandPrase.parseCommand.
 */
package com.baidu.voice.assistant.ui.share.externalShare

import android.content.Intent

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.baidu.android.util.concurrent.UiThreadUtil
import com.baidu.voice.assistant.config.DEBUG
import com.baidu.voice.assistant.config.DebugModeConfig
import com.baidu.voice.assistant.log.AppLogger
import com.baidu.voice.assistant.request.CommandPrase
import com.baidu.voice.assistant.structure.ActivityStack
import com.baidu.voice.assistant.structure.ApplicationDelegate
import com.baidu.voice.assistant.structure.DuRouter
import com.baidu.voice.assistant.structure.router.DuScheme
import com.baidu.voice.assistant.ui.share.BdShareWebViewFragment
import com.baidu.voice.assistant.utils.NetWorkUtils
import com.baidu.voice.assistant.utils.UrlUtils

import java.net.URLDecoder

import org.json.JSONObject

object ExternalShareScheme {
    const val TIME_STAMP = "timeStamp"
    const val SHARE_ID = "shareId"
    const val TOKEN = "token"
    const val DATA = "data"
    const val FROM = "from"
    const val SHAREURL = "shareUrl"

    /**
     * Shared by both requests and only ever overwritten per key in this object. A GET made after a
     * mystery box was parsed therefore still carries its "data" entry.
     */
    @JvmField
    val map = HashMap<String, String?>()

    //external scheme parse
    fun parseExternalShare(duScheme: DuScheme): Boolean {
        val paths = duScheme.paths
        val params = duScheme.params
        // A scheme with no path segments or no parameters is rejected before any state changes.
        if (paths == null || paths.isEmpty() || params == null) return false

        shareParams = params
        map[TIME_STAMP] = params.optString(TIME_STAMP) ?: ""
        map[SHARE_ID] = params.optString(SHARE_ID) ?: ""
        map[TOKEN] = params.optString(TOKEN) ?: ""

        val from = params.optString(FROM) ?: ""
        if (from == "baiduapp") {
            val shareUrl = params.optString(SHAREURL) ?: ""
            val decodeUrl = URLDecoder.decode(shareUrl, "UTF-8")
            // The link comes from outside; only a page on the assistant's own server is opened.
            if (UrlUtils.isAssistantServerUrl(decodeUrl)) {
                DuRouter.open(ActivityStack.getTopHostActivity(),
                    BdShareWebViewFragment.buildIntent(decodeUrl))
            }
        }
        // Sent whether or not a page was opened. The method still returns false after this, so
        // callers see false for every call.
        executeGetNetwork()
        return false
    }

    //share parse
    private var shareParams = JSONObject()
    fun getShareParams(): JSONObject {
        return shareParams
    }
    fun setShareParams(value: JSONObject) {
        shareParams = value
    }

    //mystery box parse
    fun parseMysteryBoxes(params: JSONObject?): Boolean {
        if (params == null) return false

        // org.json's optString gives "" for a missing key. A box without data therefore stops at
        // the empty check below with no request.
        map[DATA] = params.optString(DATA)

        val data: String? = map[DATA]
        if (data == null || data.isEmpty()) return false
        executePostNetwork()
        return true
    }

    //mystery box post
    fun executePostNetwork() {
        try {
            // Given an empty map, this yields the bare endpoint; the shared map travels as the
            // request values instead, with nulls sent as "".
            NetWorkUtils.postRequest(UrlUtils.getGiftInfoUrl(HashMap()),
                null,
                map.mapValues { it.value ?: "" },
                object : NetWorkUtils.HttpRequestCallBack {
                    override fun onSuccess(response: String?, code: Int) {
                        try {
                            val responseObject = JSONObject(response ?: "")
                            // getInt throws when "status" is absent or not numeric, which lands in
                            // the catch below. Statuses other than 0 and -6 are ignored.
                            when (responseObject.getInt("status")) {
                                0 -> {
                                    val data = responseObject.getJSONObject("data")
                                    // The answer arrives on the network thread; its mystery box is shown on the UI thread.
                                    UiThreadUtil.runOnUiThread { CommandPrase.parseCommand(null, data, null) }
                                }
                                -6 -> {
                                    // Status -6 tells local listeners of
                                    // "intent_filter_login_passerror" about a login problem and
                                    // passes on the server's message.
                                    LocalBroadcastManager.getInstance(
                                        ApplicationDelegate.getApplication())
                                        .sendBroadcast(Intent("intent_filter_login_passerror")
                                            .putExtra("msg", responseObject.optString("msg")))
                                }
                            }
                        } catch (e: Exception) {
                            AppLogger.e("exception: ", e)
                        }
                    }

                    // Network failures produce no user-visible result; the trace is printed only
                    // in debug mode.
                    override fun onFail(exception: Exception?) {
                        if (DebugModeConfig.DEBUG) {
                            exception?.printStackTrace()
                        }
                    }
                })
        } catch (e: Exception) {
            // Catches errors raised while building or starting the request, before any callback
            // runs.
            if (DEBUG) {
                AppLogger.e("exception: ", e)
            }
        }
    }

    //share get
    fun executeGetNetwork() {
        try {
            // Null values become "" here, so every stored key reaches the address builder.
            NetWorkUtils.getRequest(UrlUtils.getGiftInfoUrl(map.mapValues { it.value ?: "" }),
                null,
                object : NetWorkUtils.HttpRequestCallBack {
                    override fun onSuccess(response: String?, code: Int) {
                        try {
                            val responseObject = JSONObject(response ?: "")
                            // Only status 0 is acted on; unlike the POST, no status triggers the
                            // login broadcast.
                            when (responseObject.getInt("status")) {
                                0 -> {
                                    val data = responseObject.getJSONObject("data")
                                    // As for the mystery box: its gift popup is made and shown on the UI thread.
                                    UiThreadUtil.runOnUiThread { CommandPrase.parseCommand(null, data, null) }
                                }
                            }
                        } catch (e: Exception) {
                            AppLogger.e("exception: ", e)
                        }
                    }

                    override fun onFail(exception: Exception?) {
                        if (DebugModeConfig.DEBUG) {
                            exception?.printStackTrace()
                        }
                    }
                })
        } catch (e: Exception) {
            if (DEBUG) {
                AppLogger.e("exception: ", e)
            }
        }
    }
}
