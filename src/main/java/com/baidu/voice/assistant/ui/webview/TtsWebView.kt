/*
 * Turns tap events from a web page into TTS reactions and UBC click logs, and reports page load
 * errors to TtsManager as a failed model load. h5EmitEvent is the entry point. It moves onto the
 * UI thread and gives callBack the first chance to consume the event. If callBack does not, it
 * routes blank taps, babysit-mode taps and body-part taps. Body-part taps go through
 * isDoubleClick, which keeps the last part and time in shared fields: a double tap runs
 * handleDoubleClick at once, while handleClick delays a single tap and drops it if a double tap
 * comes first.
 */
package com.baidu.voice.assistant.ui.webview

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.util.AttributeSet
import android.view.MotionEvent
import com.baidu.browser.sailor.BdSailorWebView
import com.baidu.voice.assistant.log.AppLogger
import com.baidu.voice.assistant.sdk.tts.ModelSceneTimer
import com.baidu.voice.assistant.sdk.tts.TtsManager
import com.baidu.voice.assistant.ui.chat.ActiveChat
import com.baidu.voice.assistant.ui.decoration.DecorationFragment
import com.baidu.voice.assistant.ui.guide.GuideManager
import com.baidu.voice.assistant.ui.settings.PreferenceManager
import com.baidu.voice.assistant.utils.UbcManager
import com.baidu.webkit.sdk.WebResourceError
import com.baidu.webkit.sdk.WebResourceRequest
import org.json.JSONObject

class TtsWebView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LocalParentWebView(context, attrs, defStyleAttr) {

    enum class LoadErrorInfo {
        LOADMODELERROR, PRASELIPERROR, DRIVELIPERROR, WEBGLERROR, JSERROR
    }

    public override val TAG: String = "TtsWebView"

    var isInBabysit = false

    var isDoubleClick = false
    var isPause = false
    var isModelLoaded = false

    var callBack: TtsWebViewCallBack? = null

    var isFirstClick = true
    var firstClickName = ""
    /**
     * Starts at 1 rather than the current time, so the gap measured on the first tap is far above
     * doubleClickInterval and a first tap never counts as a double tap.
     */
    var firstClickTime: Long = 1
    private var currentName = ""
    /**
     * Raised by each double tap; handleClick records it when scheduling, so a pending single-tap
     * action can tell that a double tap happened while it waited.
     */
    private var doubleClickCount = 0

    enum class TtsStatus {
        CHAT, TOPIC, OHTER
    }

    var ttsStatus = TtsStatus.OHTER

    /**
     * In milliseconds. It is both the window in which a second tap on the same part counts as a
     * double tap and the delay before a single tap's action runs, so that action waits until a
     * second tap is no longer possible.
     */
    val doubleClickInterval: Long = 500
    var modelname = "/modelinfo.json"

    interface BabySitClickCallback {
        fun modelClick()
    }

    var babySitClickCallback: BabySitClickCallback? = null

    init {
        initTtsConfig()
    }

    private fun initTtsConfig() {
        clearCache(true)
        setBackgroundColor(Color.rgb(255, 255, 255))
        if (background != null) {
            background.alpha = 0
        }
        // 背景设为透明
        setBackgroundColor(Color.TRANSPARENT)
        // If settings is null, the rest of the setup, including enabling JavaScript, is skipped.
        val settings = this.settings ?: return
        settings.javaScriptEnabled = true
        settings.setSupportZoom(true)
        settings.setBuiltInZoomControls(true)
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    public override fun cleanWebView() {
        super.cleanWebView()
    }

    override fun onChildProgressChanged(view: BdSailorWebView, newProgress: Int) {
        AppLogger.d(TAG, "TtsWebView onProgressChanged")
    }

    override fun shouldChildOverrideUrlLoading(view: BdSailorWebView, url: String): Boolean {
        AppLogger.d(TAG, "TtsWebView shouldChildOverrideUrlLoading")
        // Returns true for every URL without looking at it.
        return true
    }

    override fun onChildPageStarted(view: BdSailorWebView?, url: String?, bitmap: Bitmap?) {
        AppLogger.d(TAG, "onChildPageStarted url =" + url)
    }

    override fun onChildPageFinished(view: BdSailorWebView, url: String) {
        AppLogger.d(TAG, "TtsWebView onPageFinished")
    }

    override fun onChildonReceivedError(view: BdSailorWebView, errorCode: Int, description: String, failingUrl: String) {
        AppLogger.d(TAG, "TtsWebView onChildonReceivedError")
        // Both error overloads make the same call, so TtsManager hears of a failed load whichever
        // variant the engine reports.
        TtsManager.getInstance().h5ModelLoadFailed()
    }

    override fun onChildonReceivedError(view: BdSailorWebView?, request: WebResourceRequest?, error: WebResourceError?) {
        AppLogger.d(TAG, "TtsWebView onChildonReceivedError request")
        TtsManager.getInstance().h5ModelLoadFailed()
    }

    override fun onChildPageCommitVisible(view: BdSailorWebView?, url: String?) {
        AppLogger.d(TAG, "TtsWebView onChildPageCommitVisible")
    }

    fun h5EmitEvent(eventname: String, params: String) {
        // post runs the body later on the UI thread, so the click state it shares with
        // handleClick's delayed runnables is read and written on one thread.
        this.post(Runnable {
            AppLogger.d(TAG, "eventname: $eventname params: $params")
            if (DecorationFragment.isEnteringDecoration) {
                return@Runnable
            }
            // 取消timer
            ModelSceneTimer.cancelTimer()
            // params must be JSON object text; JSONObject throws JSONException on malformed input,
            // and nothing here catches it.
            val name = JSONObject(params).opt("name").toString()
            // Cleared on every event, so one double tap's flag does not block later taps. Single
            // taps that are already queued are cancelled through doubleClickCount instead.
            isDoubleClick = false

            if (this@TtsWebView.callBack != null && this@TtsWebView.callBack!!.h5EmitEvent(name, params)) {
                return@Runnable
            }

            // In babysit mode, taps skip double-tap detection and run with zero delay.
            // isFirstClick stays unchanged because every branch here returns early.
            if (isInBabysit) {
                // 育儿模式模型点击事件
                if ("none" == name || name.equals("O")) {
                    UbcManager.ubcTopicChatClickEvent(UbcManager.UBC_EXT_TOPIC_BLANK)
                    currentName = name
                    return@Runnable
                }
                if (!PreferenceManager(context).bodyTouchPreference) {
                    return@Runnable
                }
                currentName = name
                handleClick(currentName, 0)
                babySitClickCallback?.modelClick()
                return@Runnable
            }
            if ("none" == name || name.equals("O")) {
                // 点击空白区域
                ActiveChat.disappearBubble()
                currentName = name
                // The blank-tap reaction is requested only while TTS is not running, so speech in
                // progress is not interrupted.
                if (!TtsManager.getInstance().isRunning) {
                    TtsManager.getInstance().setModelData("touchblank")
                }
                if (this@TtsWebView.callBack != null) {
                    this@TtsWebView.callBack!!.modelClickNone()
                }
            } else {
                if (!PreferenceManager(context).bodyTouchPreference) {
                    return@Runnable
                }

                currentName = name
                ActiveChat.disappearBubble()

                // Example: touchface at t=1000 and again at t=1300 gives a gap of 300, under 500,
                // so it is a double tap. touchbody at t=1300 would instead reset the stored part
                // and count as a single tap.
                if (isDoubleClick(currentName)) {
                    handleDoubleClick(currentName)
                } else {
                    handleClick(currentName, doubleClickInterval)
                }
            }
            // Reached only in normal mode after a blank or body tap. A tap dropped by the callback
            // or by the body-touch preference leaves it unchanged.
            isFirstClick = false
        })
    }

    fun isDoubleClick(name: String): Boolean {
        if (isFirstClick) {
            firstClickName = name
        }
        // The time is updated on this path, so the next tap on the new part compares against
        // this tap.
        if (!isFirstClick && name != firstClickName) {
            firstClickName = name
            firstClickTime = System.currentTimeMillis()
            return false
        }
        val clickTime = System.currentTimeMillis()
        val space = clickTime - firstClickTime
        // The test is strict, so a gap of exactly 500 counts as a single tap. The time is stored
        // either way, so each tap is measured against the one just before it.
        if (space < doubleClickInterval) {
            firstClickTime = clickTime
            return true
        }
        firstClickTime = clickTime
        return false
    }

    fun handleClick(name: String, delay: Long) {
        // Example: a tap at t=0 queues its action for t=500 with count 3. A double tap at t=300
        // raises the count to 4, so at t=500 the check fails and only the double-tap reaction
        // runs. The flag alone would not stop it, since h5EmitEvent clears it on the next event.
        val queuedCount = doubleClickCount
        postDelayed({
            if (isDoubleClick || queuedCount != doubleClickCount) {
                return@postDelayed
            }
            isDoubleClick = false
            // The callback and the branches below use the queued name.
            if (callBack != null && callBack!!.modelClickType(name, false)) {
                return@postDelayed
            } else if (name.equals("touchface")) {
                // 点击头
                TtsManager.getInstance().setModelData("touchface")
                UbcManager.ubcEvent(UbcManager.UBC_ID_HOME_CLICK, UbcManager.UBC_TYPE_CLICK, UbcManager.UBC_PAGE_HOME_BODY, UbcManager.UBC_VALUE_HOME_FACE)
            } else if (name.equals("touchbody")) {
                // 点击身体
                TtsManager.getInstance().setModelData("touchbody")
                UbcManager.ubcEvent(UbcManager.UBC_ID_HOME_CLICK, UbcManager.UBC_TYPE_CLICK, UbcManager.UBC_PAGE_HOME_BODY, UbcManager.UBC_VALUE_HOME_BODY)
            } else if (name.equals("toucharm")) {
                TtsManager.getInstance().setModelData("toucharm")
                UbcManager.ubcEvent(UbcManager.UBC_ID_HOME_CLICK, UbcManager.UBC_TYPE_CLICK, UbcManager.UBC_PAGE_HOME_BODY, UbcManager.UBC_VALUE_HOME_ARM)
            } else if (name.startsWith("touchhair")) {
                TtsManager.getInstance().setModelData("touchhair")
                UbcManager.ubcEvent(UbcManager.UBC_ID_HOME_CLICK, UbcManager.UBC_TYPE_CLICK, UbcManager.UBC_PAGE_HOME_BODY, UbcManager.UBC_VALUE_HOME_HAIR)
            } else if (name.startsWith("touchfoot")) {
                TtsManager.getInstance().setModelData("touchfoot")
                UbcManager.ubcEvent(UbcManager.UBC_ID_HOME_CLICK, UbcManager.UBC_TYPE_CLICK, UbcManager.UBC_PAGE_HOME_BODY, UbcManager.UBC_VALUE_HOME_FOOT)
            } else if (name.equals("touchleg")) {
                TtsManager.getInstance().setModelData("touchleg")
                UbcManager.ubcEvent(UbcManager.UBC_ID_HOME_CLICK, UbcManager.UBC_TYPE_CLICK, UbcManager.UBC_PAGE_HOME_BODY, UbcManager.UBC_VALUE_HOME_LEG)
            } else if (name.equals("touchhand")) {
                TtsManager.getInstance().setModelData("touchhand")
                UbcManager.ubcEvent(UbcManager.UBC_ID_HOME_CLICK, UbcManager.UBC_TYPE_CLICK, UbcManager.UBC_PAGE_HOME_BODY, UbcManager.UBC_VALUE_HOME_HAND)
            }
        }, delay)

    }

    fun handleDoubleClick(name: String) {
        // TTS is stopped and closed before the callback is told. The callback's result is ignored
        // here, unlike in handleClick.
        isDoubleClick = true
        doubleClickCount++
        TtsManager.getInstance().stop()
        TtsManager.getInstance().closeTts()
        if (callBack != null) {
            callBack!!.modelClickType(name, true)
        }
    }

    public override fun onPause() {
        // isPause starts false, so onResume before any onPause does nothing. Repeated calls in the
        // same state reach the superclass only once.
        if (isPause) {
            return
        }
        super.onPause()
        isPause = true
    }

    public override fun onResume() {
        if (!isPause) {
            return
        }
        super.onResume()
        isPause = false
    }

    interface TtsWebViewCallBack {
        /**
         * Returning true consumes the event and ends all further handling in h5EmitEvent.
         */
        fun h5EmitEvent(name: String, params: String): Boolean

        /**
         * For single taps, returning true skips the built-in reaction. For double taps, the result
         * is ignored.
         */
        fun modelClickType(name: String?, isDouble: Boolean): Boolean

        fun modelClickNone()
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // While guideStatus is false, touches do not reach the page. callBack gets a
        // "modelClickInGuide" event with empty params directly, bypassing this class's h5EmitEvent
        // and its JSON parsing. Returning false leaves the event unconsumed.
        if (!GuideManager.guideStatus) {
            callBack?.h5EmitEvent("modelClickInGuide", "")
            return false
        } else {
            return super.onTouchEvent(event)
        }
    }

}
