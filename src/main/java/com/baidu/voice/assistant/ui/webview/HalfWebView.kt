/*
 * Hosts a half-screen result card as a WebView that clips itself to rounded corners and loads
 * either a URL or raw HTML. It reports load progress, success with a content height, and failure
 * to a ParentCallBack so the enclosing layout can size and reveal the card. Touch handling sends
 * horizontal drags to the page and turns vertical drags into signed distances for relayout and
 * handleUp. onScrollChanged holds the page at the top while the parent is moving the card. Pages
 * call native code through two JavaScript bridges, and native code calls page functions through
 * evaluateJavascript or javascript: URLs. Flags such as isError, isPageVisible, isLoadFinished and
 * needClearHistory are reset by loadUrl and loadContent and then read by the page lifecycle
 * callbacks.
 */
package com.baidu.voice.assistant.ui.webview

import android.Manifest
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.VelocityTracker
import android.view.View
import android.webkit.JavascriptInterface

import com.baidu.pyramid.runtime.service.ServiceManager
import com.baidu.searchbox.location.BoxLocationManager
import com.baidu.searchbox.location.LocationInfo
import com.baidu.searchbox.location.LocationListener
import com.baidu.swan.facade.launcher.SwanAppLaunchHelper
import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.basic.video.invoker.InvokerUtils
import com.baidu.voice.assistant.log.AppLogger
import com.baidu.voice.assistant.network.observer.NetworkObserver
import com.baidu.voice.assistant.network.observer.Observer
import com.baidu.voice.assistant.network.observer.type.NetworkType
import com.baidu.voice.assistant.permission.PermissionX
import com.baidu.voice.assistant.request.CommandPrase
import com.baidu.voice.assistant.sdk.tts.TtsManager
import com.baidu.voice.assistant.structure.fragment.WebLandingFragment
import com.baidu.voice.assistant.swan.SwanUtils
import com.baidu.voice.assistant.ui.weather.SearchResultJSInterface
import com.baidu.voice.assistant.ui.weather.SearchResultJSInterfaceCallback
import com.baidu.voice.assistant.utils.DeviceUtils
import com.baidu.voice.assistant.utils.NetWorkUtils
import com.baidu.voice.assistant.utils.SearchSpeedTracker
import com.baidu.voice.assistant.utils.UbcManager
import com.baidu.voice.assistant.utils.javascriptInterface.BaseJSInterfaceAction
import com.baidu.webkit.sdk.WebResourceError
import com.baidu.webkit.sdk.WebResourceRequest
import com.baidu.webkit.sdk.WebView

import java.math.BigDecimal

import org.json.JSONException
import org.json.JSONObject

class HalfWebView : SearchResultWebView, Observer {

    var x: Int = 0
    var y: Int = 0

    /**
     * Set only by loadUrl; loadContent leaves the previous value in place.
     */
    var curcur: String? = null//本次加载的url
    /**
     * Zero means the result is shown from onChildPageFinished; a non-zero value means it is shown
     * from onChildPageCommitVisible. The value is also handed to loadingResult.
     */
    var curHeight: Int = 0//本次加载rul返回的内容高度

    /**
     * Becomes true at the first move treated as vertical and stays true until the next
     * ACTION_DOWN, so a gesture cannot switch back to horizontal halfway through.
     */
    private var isScrollVerticleOnce: Boolean = false
    var isLoadFinished: Boolean = false//网页加载是否已经完成
    /**
     * Set after every load and cleared by cleanWebView, so showResultPage clears history at most
     * once per load.
     */
    var needClearHistory = false//需要清除历史记录
    var isUpScroll = false//当前页面是上滑
    /**
     * While true, onScrollChanged pins the page at 0,0, so only the parent moves.
     */
    var isParentScroll = false//父布局是否要滚动
    var isBackPress = false//是否按了返回键
    /**
     * Also selects which corner array onDraw clips with.
     */
    var isCanScroll = false// webview是否能滚动
    var isFullScreen = false

    var isError = false//页面是否加载错误
    var isPageVisible = false //页面是否展示
    var isOverrideUrl = false//是否有重定向的页面

    /**
     * Receives loadFinished, loadingResult and the drag distances computed in onTouchEvent.
     */
    var patentCb: ParentCallBack? = null

    var mVelocityTracker: VelocityTracker? = null
    var callback: WebViewCallBack? = null
    var searchResultJSInterfaceCallback: SearchResultJSInterfaceCallback? = null

    /**
     * 最大移动Y
     */
    private var actionMaxRawY: Float = 0F
    private var actiondownRawY = 0F
    /**
     * Absolute vertical distance of the latest move. It is negated when the finger moves down in a
     * branch where the parent scrolls, and it is read again at ACTION_UP.
     */
    private var actionMoveRawY = 0F

    /**
     * 最大移动X
     */
    private var actionMaxRawX: Float = 0F
    private var actiondownRawX = 0F
    private var actionMoveRawX = 0F

    /**
     * Wall-clock time of ACTION_DOWN, used to estimate velocity for short presses.
     */
    private var downTime = 0L

    /**
     * relayout gets a negative distance when the finger moves down and a positive one when it
     * moves up. handleUp gets the last distance plus a forceFlag of 0, 1 or 2 decided by
     * isFastScroll.
     */
    interface ParentCallBack {
        fun handleUp(actionMoveY: Float, forceFlag: Int)
        fun relayout(actionMoveY: Float)
        fun resetScrollFlag()
        fun loadFinished()
        fun loadingResult(result: Boolean, contentHeight: Int)
    }

    /**
     * openLanding is reached both from in-page navigation and from the JavaScript bridge.
     * onOpenSwan has an empty default body, so implementers may ignore it.
     */
    interface WebViewCallBack {
        fun openLanding(url: String, openMode: Int, jsonObject: JSONObject?)
        fun openNALanding(data: String, openMode: Int, jsonObject: JSONObject?)
        //不展开半屏卡片，吊起小程序
        fun onOpenSwan(url: String) {}
    }

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs) {
        val dimension = DeviceUtils.dip2px(context, 16)
        setRadius(dimension.toFloat(), dimension.toFloat(), dimension.toFloat(), dimension.toFloat())
        //硬件层，加速渲染
        setLayerType(View.LAYER_TYPE_HARDWARE, null)
        addJavascriptInterface(jscb, "halfwebview")
        addWeatherJsInterface()
    }

    private var jscb = JsCallBack()
    /**
     * Backed by jscb.mMute, which starts as true and can also be changed by the page through the
     * bridge method isVideoMute.
     */
    var isVideoMute: Boolean
        get() = jscb.mMute
        set(value) {
            jscb.mMute = value
        }

    private lateinit var searchResultJSInterface: SearchResultJSInterface

    /**
     * Each forwarding method reads searchResultJSInterfaceCallback at call time, so the field can
     * be set after construction; while it is null, calls from the page are dropped.
     */
    private fun addWeatherJsInterface() {
        searchResultJSInterface = SearchResultJSInterface(context, object : SearchResultJSInterfaceCallback {
            override fun changeBottomBar(backGroundColors: IntArray?) {
                searchResultJSInterfaceCallback?.changeBottomBar(backGroundColors)
            }

            override fun playTTS(ttsContent: String) {
                searchResultJSInterfaceCallback?.playTTS(ttsContent)
            }

            override fun openCitySelector(citySelectorUrl: String) {
                searchResultJSInterfaceCallback?.openCitySelector(citySelectorUrl)
            }

            override fun changeWeatherBackground(
                mediaName: String?,
                mediaType: String?,
                backGroundColors: IntArray?,
                alpha: Int
            ) {
                searchResultJSInterfaceCallback?.changeWeatherBackground(mediaName, mediaType, backGroundColors, alpha)
            }
        })
        // Registered under whatever name the interface reports, next to the "halfwebview" bridge.
        addJavascriptInterface(searchResultJSInterface, searchResultJSInterface.jsInterfaceImplName)
    }

    /**
     * In isScrollHorizontal, a vertical distance below this value keeps the gesture horizontal.
     */
    private var touchSlop: Int = InvokerUtils.di2pi(30f)
    //fastMoveValue和fastVelocityValue是快速滑动的阈值，滑动距离大于fastMoveValue并且速度大于fastVelocityValue才算快速滑动
    private var fastMoveValue: Int = InvokerUtils.di2pi(60f)
    /**
     * Compared with velocity in pixels per second, because ACTION_UP computes velocity over 1000
     * ms.
     */
    private var fastVelocityValue: Int = 500

    //四个圆角数组
    private var radiusArray = floatArrayOf(0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f)
    //矩形圆角（半屏选中，上面圆角，下面没有圆角）
    private var halfradiusArray = floatArrayOf(0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f)
    //webview路径裁剪
    private var clipPath = Path()
    private var rectF = RectF()

    /**
     * Each corner's value fills one x,y pair of radiusArray. halfradiusArray copies the two top
     * pairs and zeroes the rest, which gives square bottom corners.
     */
    fun setRadius(
        leftTop: Float,
        rightTop: Float,
        leftBottom: Float,
        rightBottom: Float
    ) {
        radiusArray[0] = leftTop
        radiusArray[1] = leftTop
        radiusArray[2] = rightTop
        radiusArray[3] = rightTop
        radiusArray[4] = leftBottom
        radiusArray[5] = leftBottom
        radiusArray[6] = rightBottom
        radiusArray[7] = rightBottom

        halfradiusArray[0] = leftTop
        halfradiusArray[1] = leftTop
        halfradiusArray[2] = rightTop
        halfradiusArray[3] = rightTop
        halfradiusArray[4] = 0F
        halfradiusArray[5] = 0F
        halfradiusArray[6] = 0F
        halfradiusArray[7] = 0F
    }

    override val TAG = "HalfWebView"

    /**
     * Both network types are mapped to labels and sent to window.onNetworkChange. For example,
     * WIFI to NONE sends {"newNetStatus":"no","oldNetStatus":"wifi"}. The work is posted so it
     * runs on the view's thread.
     */
    override fun onChanged(newType: NetworkType, oldType: NetworkType) {
        post {
            val newMas = when (newType) {
                NetworkType.WIFI -> "wifi"
                NetworkType.MOBILE -> "mobile"
                NetworkType.NONE -> "no"
            }
            val oldMas = when (oldType) {
                NetworkType.WIFI -> "wifi"
                NetworkType.MOBILE -> "mobile"
                NetworkType.NONE -> "no"
            }

            val jsonObject = JSONObject()
            jsonObject.put("newNetStatus", newMas)
            jsonObject.put("oldNetStatus", oldMas)

            // JSONObject.toString uses double quotes, so wrapping it in single quotes keeps it one
            // JavaScript string argument.
            evaluateJavascript("javascript:window.onNetworkChange('$jsonObject')", null)
        }
    }

    /**
     * tts播放完毕，回调给web
     */
    fun sendFinishTTSToWeb() {
        evaluateJavascript("javascript:finishTTSPlay()", null)
    }

    /**
     * web落地页关闭
     */
    fun sendWebLandingClosed() {
        evaluateJavascript("javascript:closeLandingPageView()", null)
    }

    /**
     * 点击小助手
     */
    fun sendClickAssistantToWeb() {
        evaluateJavascript("javascript:clickAssistant()", null)
    }

    /**
     * 加载url
     */
    fun loadUrl(url: String, height: Int?) {
        // Flags are cleared before loading. needClearHistory and isLoadFinished are set after
        // super.loadUrl, and a null height becomes 0, which selects showing on page finish.
        isError = false
        isOverrideUrl = false
        isPageVisible = false
        curcur = url
        curHeight = height ?: 0
        super.loadUrl(url)
        needClearHistory = true
        isLoadFinished = false
    }

    /**
     * 加载自带content
     */
    fun loadContent(content: String?, height: Int?) {
        AppLogger.d(TAG, "HalfWebView loadUrl")
        isError = false
        isOverrideUrl = false
        isPageVisible = false
        curHeight = height ?: 0
        // Loads the HTML with a null base URL and leaves curcur untouched.
        super.loadDataWithBaseURL(null, content, "text/html", "utf-8", null)
        needClearHistory = true
        isLoadFinished = false
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // Registration as a network observer is paired with the removal in onPause, so page
        // notifications only arrive while the view is resumed.
        NetworkObserver.getDefault().addObserver(this)
        enableMedia()
        resumeMedia()
    }

    override fun onPause() {
        super.onPause()
        pauseMedia()
        disableMedia()
        NetworkObserver.getDefault().removeObserver(this)
    }

    /**
     * 打开新页面，暂停媒体播放
     */
    fun pauseMediaWhenOpenLanding() {
        // Unlike onPause, this only pauses media: media stays enabled and the observer stays
        // registered.
        pauseMedia()
    }

    override fun cleanWebView() {
        // Clears the flag before delegating, so a repeated showResultPage on the same load does
        // not clear history again.
        needClearHistory = false
        super.cleanWebView()
    }

    override fun onChildProgressChanged(view: WebView, newProgress: Int) {
        AppLogger.d(TAG, "onChildProgressChanged, newProgress =$newProgress")
        // Progress of 50 or more counts as loaded. The isLoadFinished guard makes loadFinished
        // fire once per load, and that flag also gates parent scrolling in onTouchEvent.
        if (newProgress >= 50 && !isLoadFinished) {
            patentCb?.loadFinished()
            isLoadFinished = true
        }
    }

    override fun shouldChildOverrideUrlLoading(view: WebView, url: String): Boolean {
        // Every in-page navigation is handed to the callback as a landing page. Returning true
        // tells the engine not to load it in this view, so with no callback the link does nothing.
        callback?.openLanding(url, WebLandingFragment.OpenMode.RESULT_PAGE, null)
        return true
    }

    override fun onChildPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        AppLogger.d(TAG, "onChildPageStarted url =$url")
    }

    override fun onChildPageFinished(view: WebView, url: String) {
        AppLogger.d(TAG, "onChildPageFinished url =$url")
        //内容高度为0时在加载结束后展示，否则在onChildPageCommitVisible中展示
        if (curHeight != 0) {
            return
        }
        if (isError) {
            return
        }
        showResultPage()
    }

    override fun onChildPageCommitVisible(view: WebView?, url: String?, isReload: Boolean) {
        AppLogger.d(TAG, "onChildPageCommitVisible url =$url")
        // Once the result is visible, later commit-visible events for one fixed news URL prefix
        // are ignored; any other URL can call showResultPage again.
        if (isPageVisible) {
            if (url != null && url.startsWith("https://news.baidu.com")) {
                return
            }
        }
        if (curHeight != 0) {
            //加载出错后不再展示结果页
            if (isError) {
                return
            }
            showResultPage()
        }
    }

    override fun onChildonReceivedError(
        view: WebView,
        errorCode: Int,
        description: String,
        failingUrl: String
    ) {
        AppLogger.d(TAG, "HalfWebView onChildonReceivedError")
        isError = true
        // The network-error marker is attached only when the device has no connection.
        val networkError = if (!NetWorkUtils.isNetworkConnected(context)) UbcManager.NETWORK_ERROR else null
        UbcManager.ubcEvent(
            UbcManager.UBC_ID_SEARCH_ERROR,
            UbcManager.UBC_TYPE_CLICK, UbcManager.SEARCHHALF_LOAD_ERROR,
            networkError
        )
        // Failure is always reported with height 0.
        patentCb?.loadingResult(false, 0)
    }

    override fun onChildonReceivedError(
        view: WebView?,
        webResourceRequest: WebResourceRequest?,
        webResourceError: WebResourceError?
    ) {
        val networkError = if (!NetWorkUtils.isNetworkConnected(context)) UbcManager.NETWORK_ERROR else null
        UbcManager.ubcEvent(
            UbcManager.UBC_ID_SEARCH_ERROR,
            UbcManager.UBC_TYPE_CLICK, UbcManager.SEARCHHALF_LOAD_ERROR,
            networkError
        )
        if (webResourceRequest?.url != null) {
            AppLogger.d(TAG, "HalfWebView onChildonReceivedError API>23, url = " + webResourceRequest.url.toString())
        } else {
            AppLogger.d(TAG, "HalfWebView onChildonReceivedError API>23")
        }
        //只有主框架出错才算加载失败
        if (webResourceRequest == null || webResourceRequest.isForMainFrame) {
            isError = true
            patentCb?.loadingResult(false, 0)
        }
    }

    /**
     * Ends one speed-tracking slot and starts the next, clears history once per load, and reports
     * success with curHeight. Delayed actions keyed "webview" then run, unless the change came
     * from a back press.
     */
    private fun showResultPage() {
        SearchSpeedTracker.ubcFlowSlotEnd("loadurl_showresult")
        SearchSpeedTracker.ubcFlowSlotStart("showresult_uifinish")
        if (needClearHistory) {
            //清空历史
            cleanWebView()
        }
        patentCb?.loadingResult(true, curHeight)
        isPageVisible = true
        if (!isBackPress) {
            //非返回键时执行延迟的action
            val infocard = "webview"
            CommandPrase.handleActionItemDelay(infocard)
        }
    }


    /**
     * Returns true only when the page history consumed the back press.
     */
    fun onBackPress(): Boolean {
        if (canGoBack()) {
            goBack()
            return true
        }
        return false
    }

    /**
     * 快速拖动
     * @param actionMoveRawY y移动距离
     */
    private fun isFastScroll(yVelocity: Float, actionMoveRawY: Float): Boolean {
        // Both conditions must hold. For example, if fastMoveValue works out to 180 px, a 200 px
        // move at -900 px/s is fast, while the same move at 400 px/s is not.
        return (Math.abs(actionMoveRawY) > fastMoveValue
                && Math.abs(yVelocity) > fastVelocityValue)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Created lazily on the first event of a gesture and recycled at ACTION_UP or
        // ACTION_CANCEL.
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain()
        }
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                //按下的最初Y
                actiondownRawY = event.rawY
                actiondownRawX = event.rawX
                actionMaxRawX = 0F
                actionMaxRawY = 0F
                isParentScroll = false
                isUpScroll = false
                patentCb?.resetScrollFlag()
                isScrollVerticleOnce = false
                downTime = System.currentTimeMillis()
            }
            MotionEvent.ACTION_MOVE -> {
                //复制一个新的事件
                val obtain = MotionEvent.obtain(
                    event.downTime,
                    event.eventTime,
                    event.action,
                    event.rawX,
                    event.rawY,
                    event.metaState
                )
                // 计算速度
                mVelocityTracker?.addMovement(obtain)
                //手指移动y的距离
                actionMoveRawY = Math.abs(event.rawY - actiondownRawY)
                //手指移动x的距离
                actionMoveRawX = Math.abs(event.rawX - actiondownRawX)

                // The maximum distances of the whole gesture feed isScrollHorizontal, so one large
                // sideways excursion keeps the gesture horizontal.
                if (actionMoveRawY > actionMaxRawY) {
                    actionMaxRawY = actionMoveRawY
                }

                if (actionMoveRawX > actionMaxRawX) {
                    actionMaxRawX = actionMoveRawX
                }
                // A gesture can only count as horizontal before its first vertical move. The event
                // goes to the page and is consumed.
                if (isScrollHorizontal(actionMoveRawX, actionMoveRawY) && !isScrollVerticleOnce) {
                    //是横向滑动，直接交给webview处理，webview一般处理网页左右滑动
                    super.onTouchEvent(event)
                    return true
                }
                isScrollVerticleOnce = true
                // In full screen the parent takes over only when the page is at its top and the
                // finger moves down. Otherwise actiondownRawY moves to the current point, so a
                // later parent drag is measured from where the page stopped scrolling.
                if (isFullScreen) {
                    val halfWebView = findViewById<HalfWebView>(R.id.halfwebview)
                    if (halfWebView.scrollY == 0) {
                        if (event.rawY > actiondownRawY) {
                            //当网页下滑的时候，判断浏览器滚动位置，条件scroll为顶部，移动事件为下滑
                            //转给父组件处理
                            actionMoveRawY = -actionMoveRawY
                            isParentScroll = true
                            patentCb?.relayout(actionMoveRawY)
                        } else {
                            isParentScroll = false
                            actiondownRawY = event.rawY
                            patentCb?.resetScrollFlag()
                        }
                    } else {
                        //网页不在顶部，由webview自身滚动
                        actiondownRawY = event.rawY
                        isParentScroll = false
                        patentCb?.resetScrollFlag()
                    }
                } else if (isCanScroll && isLoadFinished) {
                    //只有web页面加载完成之后，再进行后续的滚动操作
                    isParentScroll = true
                    if (event.rawY > actiondownRawY) {
                        //手指下滑，移动距离取负值交给父布局
                        actionMoveRawY = -actionMoveRawY
                        patentCb?.relayout(actionMoveRawY)
                    } else if (!isUpScroll) {
                        //只有不是上滑的情况，才让父布局滑动
                        patentCb?.relayout(actionMoveRawY)
                    }
                } else {
                    //不用父布局滚动
                    isParentScroll = false
                }
                // The page still receives the move; onScrollChanged undoes its scroll while the
                // parent is dragging.
                return super.onTouchEvent(event)
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {

                val obtain = MotionEvent.obtain(
                    event.downTime,
                    event.eventTime,
                    event.action,
                    event.rawX,
                    event.rawY,
                    event.metaState
                )
                mVelocityTracker?.addMovement(obtain)
                // 1000 gives velocity in pixels per second, with positive values meaning the
                // finger moved down.
                mVelocityTracker?.computeCurrentVelocity(1000)
                var yVelocity = mVelocityTracker?.yVelocity ?: 0F
                mVelocityTracker?.clear()
                mVelocityTracker?.recycle()
                mVelocityTracker = null

                val currentTimeMillis = System.currentTimeMillis()
                // For presses under 300 ms the tracker is replaced by displacement over elapsed
                // time. For example, 120 px down in 100 ms gives 1200 px/s.
                if (currentTimeMillis - downTime < 300) {
                    //按下时间较短时，用移动距离和时间估算速度
                    yVelocity = (event.rawY - actiondownRawY) * 1000 / (currentTimeMillis - downTime)
                }

                if (!isCanScroll) {
                    return super.onTouchEvent(event)
                }
                if (isFullScreen) {
                    val halfWebView = findViewById<HalfWebView>(R.id.halfwebview)
                    if (halfWebView.scrollY != 0) {
                        //全屏状态下，网页内容不在顶部的时候，让浏览器处理touch事件
                        return super.onTouchEvent(event)
                    }
                }
                if (isLoadFinished) {
                    isUpScroll = true
                    // forceFlag is 2 for a fast downward fling, 1 for a fast upward fling and 0
                    // otherwise. For example, a -900 px/s fast move gives 1.
                    if (actionMoveRawY != 0f) {
                        var forceFlag = 0
                        if (isFastScroll(yVelocity, actionMoveRawY)) {
                            forceFlag = if (yVelocity > 0) {
                                2
                            } else {
                                1
                            }
                        }
                        patentCb?.handleUp(actionMoveRawY, forceFlag)
                    }
                }

            }
        }
        // ACTION_DOWN and the handled ACTION_UP cases also reach the WebView here.
        return super.onTouchEvent(event)
    }

    //是否是横向滑动
    private fun isScrollHorizontal(dx: Float, dy: Float): Boolean {
        // Horizontal when dx is at least dy, when the gesture's largest x excursion beats its
        // largest y, or when dy is still under touchSlop. For example, with dx 10, dy 20 and a
        // slop of 90 px the gesture is still horizontal.
        return dx >= dy || (actionMaxRawX > actionMaxRawY || dy < touchSlop)
    }

    override fun onDraw(canvas: Canvas?) {
        // Clipping is skipped when every radius is zero. The rectangle is offset by the scroll
        // position because the canvas is already translated by it, so the clip covers the visible
        // area.
        if (radiusArray.any { it > 0 }) {
            rectF.left = scrollX.toFloat()
            rectF.top = scrollY.toFloat()
            rectF.right = scrollX.toFloat() + measuredWidth
            rectF.bottom = scrollY.toFloat() + measuredHeight
            clipPath.reset()
            if (isCanScroll) {///半屏webview，上面圆角，下面无圆角
                clipPath.addRoundRect(rectF, halfradiusArray, Path.Direction.CW)
            } else {//全屏webview，四个角都为圆角
                clipPath.addRoundRect(rectF, radiusArray, Path.Direction.CW)
            }
            canvas?.clipPath(clipPath)
        }
        super.onDraw(canvas)
    }


    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        // super is not called in this branch, and scrollTo resets the page each time it would move
        // while the parent is dragging.
        if (isParentScroll) {
            //父布局滚动的时候，webview保持在顶部
            scrollTo(0, 0)
        } else {
            super.onScrollChanged(l, t, oldl, oldt)
        }
    }


    /**
     * Bridge methods run on a JavaScript thread. Those that touch the view or callback post to the
     * view, while getNAVersionCode returns its value directly.
     */
    private inner class JsCallBack : BaseJSInterfaceAction(this@HalfWebView.context) {
        var mMute: Boolean = true
        @JavascriptInterface
        fun openLanding(url: String) {
            post {
                callback?.openLanding(url, WebLandingFragment.OpenMode.RESULT_PAGE, null)
            }
        }

        @JavascriptInterface
        fun openNALanding(data: String) {
            post {
                callback?.openNALanding(data, WebLandingFragment.OpenMode.RESULT_PAGE, null)
            }
        }

        @JavascriptInterface
        fun getNAVersionCode(): Int {
            return DeviceUtils.getCurrentVersion(this@HalfWebView.context)
        }

        @JavascriptInterface
        fun openSwan(scheme:String?) {
            // The source is set and a show event is logged for every call. A click event is logged
            // only when the scheme is launched, and onOpenSwan fires for any non-null scheme, even
            // one that is not launched.
            UbcManager.currFrom = UbcManager.UBC_FROM_XIAOCHENGXU
            UbcManager.ubcEvent(
                UbcManager.UBC_ID_XIAOCHENGXU_CLICK_SHOW,
                UbcManager.UBC_TYPE_SHOW, null, scheme
            )
            if (scheme != null) {
                if (SwanUtils.isSwanSchemaUrl(scheme)) {
                    SwanAppLaunchHelper.launch(scheme)
                    UbcManager.ubcEvent(
                        UbcManager.UBC_ID_XIAOCHENGXU_CLICK_SHOW,
                        UbcManager.UBC_TYPE_CLICK, null, scheme
                    )
                }
                callback?.onOpenSwan(scheme)
            }
        }

        /**
         * 停止TTS的播放
         */
        @JavascriptInterface
        fun stopTtsSpeak() {
            TtsManager.getInstance().stopTtsSpeak()
        }

        /**
         * 视频静音设置
         */
        @JavascriptInterface
        fun isVideoMute(mute: Boolean) {
            mMute = mute
        }

        /**
         * 获取当前位置
         */
        @JavascriptInterface
        @Throws(JSONException::class)
        fun obtainCurrentLocation(callback: String) {
            // callback names a page function, and the JSON result is appended as its argument. For
            // example, "onLoc" produces onLoc({"longitude":"121","latitude":"31"}).
            getLocation { result ->
                this@HalfWebView.post {
                    this@HalfWebView.evaluateJavascript(
                        callback + "(" + result + ")",
                        null
                    )
                }
            }
        }
    }

    @Throws(JSONException::class)
    private fun getLocation(callback: ((String) -> Unit)?) {
        // One object is reused for either the error fields or the coordinates before being
        // serialized.
        val locationJson = JSONObject().apply { }


        // Without fine-location permission the callback gets an error object with errCode "0", and
        // no location request is made.
        if (!PermissionX.isGranted(context, Manifest.permission.ACCESS_FINE_LOCATION)) {
            if (callback != null) {
                locationJson.put("error", "请开启定位权限")
                locationJson.put("errCode", "0")
                callback.invoke(locationJson.toString())
            }
            return
        }

        val service = ServiceManager.getService(BoxLocationManager.SERVICE_REFERENCE) as BoxLocationManager
        service.addLocationListener(object : LocationListener {
            override fun onReceiveLocation(location: LocationInfo) {
                // The listener removes itself on its first result or error, so each call answers
                // at most once.
                service.delLocationListener(this)
                if (callback != null) {
                    locationJson.put("longitude", doubleToString(location.longitude))
                    locationJson.put("latitude", doubleToString(location.latitude))
                    callback.invoke(locationJson.toString())
                }
            }

            override fun onError(errCode: Int) {
                service.delLocationListener(this)
                if (callback != null)  {
                    locationJson.put("error", "网络不佳，请检查网络")
                    locationJson.put("errCode", errCode.toString())
                    callback.invoke(locationJson.toString())
                }
            }
        })
        service.requestLocation(true)
    }

    fun doubleToString(dou: Double): String {
        // Rounds to a whole number with half-up rounding. For example, 39.9 gives "40" and 116.5
        // gives "117".
        return BigDecimal(dou).setScale(0, BigDecimal.ROUND_HALF_UP).toString()
    }

    /**
     * 关闭半屏
     */
    fun jsCloseHalfWebView() {
        post {
            // The one-argument loadUrl here is the inherited one, not the two-argument overload
            // above, so load flags and curcur stay unchanged.
            loadUrl("javascript:window.closeHalfWebView()")
        }
    }

    /**
     * The ceiling input box's search button: tells the page to open its full search, naming where
     * the request comes from (a FullSearchCreator value).
     */
    fun fullScreenToFull(creator: String) {
        post {
            // creator is inserted inside single quotes exactly as given.
            loadUrl("javascript:window.fullScreenToFull('${creator}')")
        }
    }

    /**
     * 半屏是否变为全屏
     */
    fun jsIsWebViewFull(isFull: Boolean) {
        post {
            // The Boolean appears in the script as the literal true or false.
            loadUrl("javascript:window.isWebViewFull(${isFull})")
        }
    }
}
