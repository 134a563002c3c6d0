/*
 * Shows a search result page in a panel that slides over the assistant screen and can sit at half
 * height, at a set height, at its content's height, or fill the screen. load resets state,
 * measures the screen, derives the maximum page height and the upSlide/downSlide values, shows the
 * loading state and starts an eight-second timer that falls back to the failure view.
 * changeToHalfInit, changeToFixedHeightInit or changeToWrapContent then place halfwebviewroot by
 * translationY and run the shared enter animation. setAlphaByTopMargin fades the input box and
 * masks as that translation changes, and refreshAfterAnimal snaps the panel to full screen, back
 * to upSlide, or closed. Loading, failure, full-screen and page-finished flags are shared by these
 * paths and the web view, and the host hears of opens, closes and mode changes through
 * HalfWebViewCallback.
 */
package com.baidu.voice.assistant.ui.webview

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.core.graphics.ColorUtils
import androidx.recyclerview.widget.LinearLayoutManager

import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.log.AppLogger
import com.baidu.voice.assistant.sdk.tts.ModelSceneTimer
import com.baidu.voice.assistant.sdk.tts.TtsManager
import com.baidu.voice.assistant.ui.ViewStubContainer
import com.baidu.voice.assistant.ui.decoration.ModelInfoManager
import com.baidu.voice.assistant.ui.settings.PreferenceManager
import com.baidu.voice.assistant.ui.tts.TtsModelView
import com.baidu.voice.assistant.ui.tts.TtsViewControler
import com.baidu.voice.assistant.ui.weather.SearchResultJSInterfaceCallback
import com.baidu.voice.assistant.ui.webview.recommendword.RecommendWordApdater
import com.baidu.voice.assistant.ui.webview.recommendword.RecommendWordItemDecoration
import com.baidu.voice.assistant.ui.webview.recommendword.RecommendWordModel
import com.baidu.voice.assistant.ui.widget.popupwindow.AnimTipPopupWindow
import com.baidu.voice.assistant.utils.BezierInterpolator
import com.baidu.voice.assistant.utils.DeviceUtils
import com.baidu.voice.assistant.utils.SearchSpeedTracker
import com.baidu.voice.assistant.utils.TimerManager
import com.baidu.voice.assistant.utils.UbcManager

import kotlinx.android.synthetic.main.half_webview_layout.view.*

import org.json.JSONObject

class HalfWebViewLayout : ViewStubContainer {
    /**
     * Raised by retry and updateRecommendWordData; this class itself only ever sets it to true.
     */
    var needShowRecWord = false
    private var TAG = "HalfWebViewLayout"
    /**
     * Height passed to the web view's load calls: the max height for multi-round searches,
     * otherwise the "height" value from the info JSON, which is 0 when the key is absent.
     */
    private var webviewHeight = 0
    var halfWebViewCallback: HalfWebViewCallback? = null
    var isCanScroll = false
    var isNeedMask = false
    var isResume = false
    /**
     * Translation used for non-scrollable pages when the navigation bar toggles; it starts at 0
     * and only navigationBarRelayout shifts it, one bar height per call.
     */
    private var fixedHeightTop = 0
    /**
     * Zero until the first load measures the decor view. load recomputes it on every call, and
     * changeToHalfInit and the scrollable branch of changeToFixedHeightInit shrink it further.
     */
    var webViewMaxHeight = 0
    private var voiceTop = 0
    private var screenHeight = 0
    /**
     * With heightScale 62 and a 2000px screen, downSlide is 1240 and upSlide 760; upSlide is the
     * half-mode translation, and both set refreshAfterAnimal's snap thresholds.
     */
    var downSlide = 0
    var upSlide = 0
    //高度比例
    private var heightScale = 62
    var isBackLastUrl = false
    var isBackPress = false
    /**
     * Derived from the voice icon's on-screen Y in changeToLoading and changeToLoadFailed, then
     * shifted by navigationBarRelayout while loading.
     */
    private var loadingTop = 0
    private var screenWidth = 0f
    /**
     * Set from outside; setAlphaByTopMargin fades the left result and the top mask over this many
     * pixels of translation.
     */
    var resultBarHeight = 0
    var curUrl: String? = null
    var actionLastdownRawY = 0f
    private var isUrl = false
    var isSearch = false
    private var webviewInfo: String? = null
    var currIsFull = false

    //location
    private var barHeight = 0
    /**
     * Set by the host before it calls navigationBarRelayout; true shifts the panel up by one bar
     * height, false shifts it down.
     */
    var isNavigationBarShow = false
    private var navigationBarHeight = 0
    private var webviewRootTopMargin = 0

    var noWifiPopupWindow: AnimTipPopupWindow? = null

    /**
     * True from changeToLoading until a layout or failure method runs; onBackPress checks it to
     * close the panel instead of letting the web view handle back.
     */
    private var isLoadState = false
    var isLoadFailState = false

    /**
     * Set by the layout methods; while true, voiceResume does not reload.
     */
    var isPageFinish = false

    private var isHasKin = false
    private var isWeather = false

    /**
     * Gap kept above the page at full height: 38dp plus the status bar. load subtracts it from the
     * screen height.
     */
    private var fullTopHeight: Int = 0

    var isWeatherResult = false

    /**
     * Upper bound on the words handed to the adapter; any extra words are dropped, not paged.
     */
    private val MAX_REC_WORD_COUNT = 6
    private var adapter: RecommendWordApdater? = null

    /**
     * Holds the eight-second load timeout started in load; cancelTimer and onPause are where this
     * class cancels it.
     */
    private val timerManager = TimerManager()
    var searchResultJSInterfaceCallback: SearchResultJSInterfaceCallback? = null
    /**
     * Overwritten by each load; retry and voiceResume do not pass it, so they load with the
     * default.
     */
    var openSource = "SOURCE_NARMAL"
    private var ttsSubListener: TtsManager.TtsSubListener? = null

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs)

    override fun getLayoutResource(): Int {
        return R.layout.half_webview_layout
    }

    override fun onInflate(stub: ViewStub, inflated: View) {
        root.setBackgroundColor(0x0)//无网页时，遮罩层无色
        screenWidth = DeviceUtils.getDisplayWidth(context).toFloat()
        barHeight = DeviceUtils.getNavigationBarHeight(context)
        navigationBarHeight = DeviceUtils.getNavigationBarHeight(context)
        noWifiPopupWindow = AnimTipPopupWindow(context, 4)
        // At density 3 with a 75px status bar, this is 114 + 75 = 189px.
        fullTopHeight = DeviceUtils.dip2px(context, 38) + DeviceUtils.getStatusBarHeight(context)
        // The root sits at the status bar height minus 14dp. changeToFixedHeightInit subtracts the
        // same margin when it places a scrollable panel.
        webviewRootTopMargin = DeviceUtils.getStatusBarHeight(context) - DeviceUtils.dip2px(context, 14)
        val params = halfwebviewroot.layoutParams as FrameLayout.LayoutParams
        params.topMargin = webviewRootTopMargin
        initSearchInput()
        initHalfwebview()
        initRecWord()
        // onDestroy removes the listener registered here.
        initTtsSubListener()
        // Retry reloads the last URL or content only when the input box holds a query; with an
        // empty box, the failure view stays as it is.
        reloading.setOnClickListener {
            if (!TextUtils.isEmpty(inputbox.getInputText())) {
                retry()
            }
        }
        // Consumes every touch, so views under the voice mask never receive one.
        voice_mask.setOnTouchListener { v, event ->
            true
        }
        // A touch on the assistant while a result covers it is the result's own.
        assistant_mask.setOnClickListener(TouchBodyClickListener)
    }

    fun initHalfwebview() {
        halfwebview.setBackgroundColor(Color.WHITE);
        halfwebview.callback = InitHalfwebviewWebViewCallBack(this)

        // Drags of the page move this layout; the callback also drives the fades.
        halfwebview.patentCb = InitHalfwebviewParentCallBack(this)

        halfwebview.searchResultJSInterfaceCallback = InitHalfwebviewSearchResultCallback(this)
    }

    fun initRecWord() {
        // Each recommended-word click is logged with its skill and word before the host is told.
        // The adapter starts empty and is filled by updateRecommendWordData.
        adapter = RecommendWordApdater(context, ArrayList()) { recommendWordModel ->
            val jsonExt = JSONObject()
            jsonExt.put(UbcManager.UBC_EXT_KEY_SKILL, recommendWordModel.skill)
            jsonExt.put(UbcManager.UBC_EXT_KEY_WORD, recommendWordModel.word)
            UbcManager.ubcEvent(
                UbcManager.UBC_ID_GUIDE_BUBBLE, UbcManager.UBC_TYPE_CLICK,
                UbcManager.SEARCH_RESULT, null, jsonExt, UbcManager.UBC_FROM_PAGE_HALF
            )
            halfWebViewCallback?.recommendClick(recommendWordModel)
        }
        rv_recommend_word.adapter = adapter
        rv_recommend_word.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        // Keeps repeated initRecWord calls from adding the spacing decoration a second time.
        if (rv_recommend_word.itemDecorationCount == 0) {
            rv_recommend_word.addItemDecoration(RecommendWordItemDecoration(context))
        }
    }

    fun initSearchInput() {
        inputbox.simpleSearchInputBoxCallback = HalfWebViewSearchInputCallback(this)
    }

    private fun initTtsSubListener() {
        // When speech playback starts, any existing TTS model view is stopped, dropped from the
        // controller and removed from its parent. Only then is the mode-specific view updated.
        ttsSubListener = object : TtsManager.TtsSubListener {
            override fun onStartPlay() {
                AppLogger.d(TAG, "TtsSubListener onStartPlay")
                val ttsModelView = TtsViewControler.getTtsModelView()
                if (ttsModelView != null) {
                    ttsModelView.stopService(ttsModelView.widget)
                    TtsViewControler.setTtsModelViewNull()
                    ttsModelView.removeAllViews()
                    if (ttsModelView.parent != null) {
                        (ttsModelView.parent as ViewGroup).removeView(ttsModelView)
                    }
                }
                val mode = TtsManager.getInstance().mode
                // Normal widget mode removes the normal view and updates the scaled one; any other
                // mode does the reverse.
                if (mode == TtsManager.WIDGET_NORMAL) {
                    TtsViewControler.removeNormalModelView()
                    TtsViewControler.updateScaleModelView(0.0f, 1.0f)
                } else {
                    TtsViewControler.removeScaleView()
                    TtsViewControler.updateNormalModelView(0.0f, 1.0f)
                }
            }
        }
        if (ttsSubListener != null) {
            TtsManager.getInstance().addTtsSubListener(ttsSubListener)
        }
    }

    /**
     * Resets the back, error and full-screen flags, sizes the page, shows loading and starts the
     * load. retry and voiceResume call it again with the stored URL or content, info and search
     * flag.
     */
    fun load(word: String?, content: String?, isurl: Boolean, info: String?, search: Boolean, openSource: String = "SOURCE_NARMAL") {

        if (halfwebview == null) {
            return;
        }
        this.openSource = openSource
        TtsManager.getInstance().openAndCloseModelBG(true)

        isBackPress = false
        isLoadFailState = false
        halfwebview.isBackPress = false
        halfwebview.isError = false
        halfwebview.isFullScreen = false

        isUrl = isurl
        webviewInfo = info
        isSearch = search

        // Only URLs are checked for weather; inline content always clears the flag.
        if (isUrl){

            isWeatherResult(content)
        } else {

            isWeatherResult = false
        }

        // The screen is measured only while webViewMaxHeight is 0, so later loads keep the first
        // screenHeight. If the decor view reports 0, the slide values are left unchanged.
        if (webViewMaxHeight == 0) {
            (context as Activity).getWindow().getDecorView().let { decorView ->
                screenHeight = decorView.height
                if (screenHeight != 0) {
                    downSlide = heightScale * screenHeight / 100
                    upSlide = (100 - heightScale) * screenHeight / 100
                }
            }
        }

        //最大滑动上限高度按中间层的高度计算
        if (DeviceUtils.isNavigationBarShown(context as Activity)) {
            // When the host root is taller than the screen minus the bar, the bar is not
            // subtracted. Example: a 2000px screen and 189px top gap give 1811px, or 1685px when a
            // 126px bar is also subtracted.
            if ((halfWebViewCallback?.getHomeRootViewHeight() ?: 0) > screenHeight - barHeight) {
                webViewMaxHeight = screenHeight - fullTopHeight
            } else {
                webViewMaxHeight = screenHeight - fullTopHeight - barHeight
            }
        } else {
            webViewMaxHeight = screenHeight - fullTopHeight
        }
        halfwebview.getLayoutParams().height = webViewMaxHeight
        // Multi-round searches always scroll, have no skin and use the full max height. Other
        // results take their scroll, skin, height, weather and mask settings from the info JSON.
        if (isSearch) { //多轮搜索参数
            isCanScroll = true
            isHasKin = false
            halfwebview.isCanScroll = isCanScroll
            webviewHeight = webViewMaxHeight
        } else {
            parseInfo(info)
        }

        // URL loads and content loads both store curUrl, so retry can replay either kind.
        if (content != null) {
            halfloadfailed.setVisibility(View.GONE)
            changeToLoading(word ?: "")
            if (isUrl) {
                curUrl = content
                halfwebview.loadUrl(content, webviewHeight)
            } else {
                curUrl = content
                halfwebview.loadContent(content, webviewHeight)
            }
            // Unless cancelTimer or onPause runs first, changeToLoadFailed fires eight seconds
            // after loading starts.
            timerManager.schedule(8 * 1000L) { changeToLoadFailed() }
        } else {
            // Null content skips loading and fails at once.
            changeToLoadFailed()
        }
    }

    /**
     * 天气匹配地址
     */
    fun isWeatherResult(url: String?) {
        if (url != null) {
            // Any URL that contains "weather" anywhere is flagged, and that covers "weathersearch"
            // as well. A null URL leaves the previous value.
            if (url.indexOf("weather") == -1 && url.indexOf("weathersearch") == -1) {
                isWeatherResult = false
            } else {
                isWeatherResult = true
            }
        }
    }

    fun retry() {

        // Replays the stored query, URL or content, info and search flag. openSource falls back to
        // its default rather than the stored value.
        load(inputbox.getInputText(), curUrl, isUrl, webviewInfo, isSearch)
        needShowRecWord = true
    }

    fun voiceResume() {

        // A finished page is left alone; only a load that no layout method has completed is
        // replayed.
        if (isPageFinish) {
            return
        }

        load(inputbox.getInputText(), curUrl, isUrl, webviewInfo, isSearch)
    }

    /**
     * Missing keys read as false or 0. A string that is not valid JSON throws in the constructor
     * and is logged, leaving all five fields as they were.
     */
    fun parseInfo(info: String?) {
        try {
            val `object` = JSONObject(info)

            isCanScroll = `object`.optBoolean("swipe_up")
            isHasKin = `object`.optBoolean("has_skin")
            webviewHeight = `object`.optInt("height")
            isWeather = `object`.optBoolean("is_weather")
            isNeedMask = `object`.optBoolean("need_mask")

            // need_mask holds only for pages that can scroll up, so
            // {"swipe_up":false,"need_mask":true} ends with isNeedMask false. changeToFullScreen
            // is where topmask is shown.
            if (!isCanScroll) {
                isNeedMask = false
            }

            halfwebview.isCanScroll = isCanScroll
        } catch (e: Exception) {
            AppLogger.e("exception: ", e)
        }
    }

    /**
     * Keeps the layout's back flag and the web view's back flag in step.
     */
    fun setBackState(state: Boolean) {
        isBackPress = state
        halfwebview.isBackPress = state
    }

    fun onResume() {
        isResume = true
        if (halfwebview != null) {
            halfwebview.onResume()
        }
        //天气不播背景音
        if(isWeatherResult) {
            TtsManager.getInstance().openAndCloseModelBG(false)
        }

        // Tells the host the current mode again; the mode methods also pause or resume the TTS
        // model view and set the logging source.
        if (halfwebview != null) {
            if (halfwebview.isFullScreen) {
                changeToFull()
            } else {
                changeToHalf()
            }
        }
    }

    fun onPause() {
        isResume = false
        if (halfwebview != null) {
            halfwebview.onPause()
        }

        // Pausing cancels the load timeout, so an interrupted load never shows the failure view on
        // its own; voiceResume reloads it.
        timerManager.cancel()
    }

    /**
     * 打开落地页时，暂停媒体的播放
     */
    fun pauseMediaWhenOpenLanding() {
        if (halfwebview != null) {
            halfwebview.pauseMediaWhenOpenLanding()
        }
    }

    fun onDestroy() {
        // Clearing curUrl means a later retry loads null content and goes straight to the failure
        // view.
        curUrl = null
        if (halfwebview != null) {
            halfwebview.onDestroy()
        }
        if (ttsSubListener != null) {
            TtsManager.getInstance().removeTtsSubListener(ttsSubListener);
        }
    }

    fun cleanWebView(needAnimal: Boolean) {
        if (visibility == View.GONE) {//防止多次触发
            return
        }
        // The page is told it is closing, and a TTS model view is resumed, before the drop check,
        // so both happen even when the close is vetoed.
        halfwebview.jsCloseHalfWebView();
        var ttsModelView: TtsModelView? = TtsViewControler.getTtsModelView();
        if ((null != ttsModelView)) {
            ttsModelView.onResume()
        }

        // When the model asks to drop this exit scene, the panel stays open and visible.
        if(ModelInfoManager.queryIsNeedDrop(ModelInfoManager.DropModelSence.EXITHALF)) return
        halfwebview.isFullScreen = false//屏蔽返回的时候全屏状态未清除
        // With animation, hiding, pausing, clearing the page and notifying the host wait for the
        // 300ms slide-out. The mask, background, curUrl reset and error log below run at once.
        if (needAnimal) {
            startWebViewExitAnimal {
                visibility = GONE
                halfwebview.onPause()
                halfwebview.cleanWebView()
                inputbox.visibility = View.GONE
                halfWebViewCallback?.onWebivewClose();
            }
        } else {
            visibility = GONE
            halfwebview.onPause()
            halfwebview.cleanWebView()
            inputbox.visibility = View.GONE
            halfWebViewCallback?.onWebivewClose()
        }

        voice_mask.visibility = GONE;
        root.setBackgroundColor(0x0)//关闭时，容器的半透明层消失
        curUrl = null
        // A close while the failure view is up is logged as an error close.
        if (isLoadFailState) {
            UbcManager.ubcEvent(
                UbcManager.UBC_ID_SEARCH_ERROR, UbcManager.UBC_TYPE_CLICK, UbcManager.SEARCHHALF_LOAD_ERROR,
                UbcManager.ERROR_CLOSE
            )
        }
    }

    fun closeWebview() {
        cleanWebView(false)
    }

    fun onBackPress() {

        if(ModelInfoManager.queryIsNeedDrop(ModelInfoManager.DropModelSence.BACKKEYHALF)) return

        isBackPress = true
        isLoadFailState = false
        halfwebview.isBackPress = true
        // Outside loading, the web view's onBackPress decides. When it returns true, the host gets
        // onWebivewClose without cleanWebView running, except for pages under the fixed news
        // prefix, which return with nothing done. When it returns false, or during loading, the
        // model background is restored and the panel closes with animation.
        if (!isLoadState && halfwebview.onBackPress()) {
            if (curUrl != null) {
                if (curUrl!!.startsWith("https://news.baidu.com")) {
                    return
                }
            }
            isLoadState = false
            halfWebViewCallback?.onWebivewClose()
        } else {
            isLoadState = false;
            TtsManager.getInstance().openAndCloseModelBG(true)
            cleanWebView(true)
        }
    }

    /**
     * Maps a translation to fades. Stripes alpha is translation/upSlide, the right result fades in
     * between resultBarHeight and two thirds of upSlide, and the left result, top mask and
     * background fade out over the first resultBarHeight pixels. With upSlide 760, resultBarHeight
     * 100 and translation 50, this gives stripes 0.07, right 0, left 0.5 and background alpha 127.
     */
    fun setAlphaByTopMargin(webViewTranslationY: Int) {
        topmaskstripes.alpha = webViewTranslationY.toFloat() / upSlide
        var x = 1f * (webViewTranslationY - resultBarHeight) / (upSlide * 2f / 3 - resultBarHeight)
        x = Math.max(0f, x)
        x = Math.min(1f, x)
        inputbox.setRightResultAlpha(x)

        var y = 1 - webViewTranslationY.toFloat() / resultBarHeight
        y = Math.max(0f, y)
        y = Math.min(1f, y)
        inputbox.setLeftResultAlpha(y)
        topmask.alpha = y
        // Weather pages keep the container transparent at every translation.
        if (isWeatherResult) {
            root.setBackgroundColor(0x0)
        } else {
            root.setBackgroundColor(ColorUtils.setAlphaComponent(Color.parseColor("#F5F6FA"), (255 * y).toInt()))
        }
    }

    fun startScrollBackAnimal(from: Float, to: Float) {
        AppLogger.i(TAG, "startScrollAnimal from is $from to is $to")
        // A bare 0-to-1 fraction over 100ms; the listener turns each step into a position between
        // from and to.
        val objectAnimator = ObjectAnimator.ofFloat(0.0f, 1.0f)
        objectAnimator.duration = 100
        // from and to are raw touch Y values: each step hands them to the parent callback's
        // relayout, which moves halfwebviewroot.
        objectAnimator.addUpdateListener(HalfWebViewScrollBackUpdateListener(this, from, to))
        objectAnimator.start()
    }

    fun refreshAfterAnimal() {
        var currMarginTop = halfwebviewroot.translationY
        AppLogger.i(TAG, "refreshAfterAnimal currMarginTop is $currMarginTop")
        // Snap rules with upSlide 760 and downSlide 1240: below 380 goes to full screen, above 760
        // + 620 = 1380 closes without animation, and anything between returns to 760.
        if (currMarginTop < upSlide / 2) {
            changeToFullScreen()
        } else if (currMarginTop > upSlide + downSlide / 2) {
            cleanWebView(false)
        } else {
            halfwebviewroot.translationY = upSlide.toFloat()
        }
    }

    fun startWebViewEnterAnimal(fromY: Float, toY: Float) {
        AppLogger.i(TAG, "startWebViewEnterAnimal fromY is $fromY toY is $toY")
        val objectAnimator = ObjectAnimator.ofFloat(halfwebviewroot, "translationY", fromY, toY)
        // The root moves from fromY to toY while the word list and voice mask move from the same
        // offset to 0, so all three travel fromY - toY together. For example, 1500 to 760 moves
        // each view 740px over 600ms.
        val animatorRecWord = ObjectAnimator.ofFloat(rv_recommend_word, "translationY", fromY - toY, 0f)
        val animatorVoiceMask = ObjectAnimator.ofFloat(voice_mask, "translationY", fromY - toY, 0f)
        val animatorSet = AnimatorSet()
        animatorSet.playTogether(objectAnimator, animatorRecWord, animatorVoiceMask)
        animatorSet.duration = 600
        // A control point above 1 makes the curve briefly pass the target before it settles.
        animatorSet.setInterpolator(BezierInterpolator(0.25f, 1.22f, 0.46f, 1.0f))
        animatorSet.addListener(HalfWebViewWebViewEnterAnimListener(this))
        animatorSet.start()
    }

    private fun startWebViewExitAnimal(onEnd: () -> Unit) {
        // Slides down by its own height from wherever it sits, so a half or full panel fully
        // leaves the screen. onEnd runs only when the 300ms animation ends.
        var fromy = halfwebviewroot.getTranslationY()
        var toy = fromy + halfwebviewroot.getHeight()
        val objectAnimator = ObjectAnimator.ofFloat(halfwebviewroot, "translationY", fromy, toy)
        objectAnimator.duration = 300
        objectAnimator.interpolator = BezierInterpolator(0.3f, 0.02f, 0.32f, 0.92f)
        objectAnimator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator?) {
                onEnd()
            }

        })
        objectAnimator.start()
    }

    /**
     * Puts the panel into loading: root at translation 0, page hidden until a layout method shows
     * it, input box showing the query, and masks and recommended words hidden.
     */
    fun changeToLoading(query: String) {
        visibility = VISIBLE;
        inputbox.updateInputText(query)
        isLoadState = true
        isLoadFailState = false

        isPageFinish = false

        topmask.visibility = GONE;
        topmaskstripes.visibility = GONE
        placeHolderView.visibility = View.VISIBLE;

        // A host that gives no icon position yields Y 0, which makes loadingTop negative.
        var voiceIconLate = (halfWebViewCallback?.getVoiceIconLocationOnScreen()) ?: intArrayOf(0, 0)
        root.setBackgroundColor(0x0)//加载中，容器的半透明层消失
        TtsManager.getInstance().setModelAlpha(1f)
        TtsManager.getInstance().openAndCloseModelBG(true)
        voiceTop = voiceIconLate[1]
        // Example at density 3: icon Y 1800, a 75px status bar, 45px and 126px give loadingTop
        // 1554. It is kept for navigationBarRelayout and changeToLoadFailed, while this method
        // leaves the root at 0.
        loadingTop = voiceTop - DeviceUtils.getStatusBarHeight(context) - DeviceUtils.dip2px(context, 15) - DeviceUtils.dip2px(context, 42)
        halfwebviewroot.translationY = 0f
        halfwebview.isFullScreen = false
        halfwebview.jsIsWebViewFull(false)
        halfwebview.visibility = GONE;
        inputbox.visibility = VISIBLE;
        inputbox.initView(isWeatherResult)
        inputbox.changeSearchStatus(2);//加载中
        setVoiceMaskVisible(false, false);
        setRecommendWordVisible(false)//重置的时候需要隐藏推荐词
        requestLayout()
        assistant_mask.visibility = View.GONE
    }

    fun navigationBarRelayout() { //适配底部虚拟导航栏
        // Shifts are relative: each call moves by one bar height, so it must run once per show or
        // hide. While loading, loadingTop moves; otherwise only a visible non-scrollable page
        // moves, through fixedHeightTop.
        if (isLoadState) {
            if (isNavigationBarShow) {
                loadingTop -= navigationBarHeight
                halfwebviewroot.translationY = loadingTop.toFloat()
            } else {
                loadingTop += navigationBarHeight
                halfwebviewroot.translationY = loadingTop.toFloat()
            }
            requestLayout()
        } else if (halfwebview != null && halfwebview.visibility != GONE) {
            if (!isCanScroll) {
                if (isNavigationBarShow) {
                    fixedHeightTop -= navigationBarHeight
                    halfwebviewroot.translationY = fixedHeightTop.toFloat()
                } else {
                    fixedHeightTop += navigationBarHeight
                    halfwebviewroot.translationY = fixedHeightTop.toFloat()
                }
                requestLayout()
            }
        }
    }

    /**
     * isBack skips the error check, so closeLoadFailed can bring the previous page back in half
     * mode.
     */
    fun changeToHalfInit(isBack: Boolean) {

        isLoadState = false;
        isLoadFailState = false;
        // Shrinks the max height by the voice mask height and adds 16dp back. An 84dp mask at
        // density 3 takes 252 - 48 = 204px off, and each call starts from the current value.
        webViewMaxHeight = webViewMaxHeight - voice_mask.getLayoutParams().height + DeviceUtils.dip2px(context, 10) + DeviceUtils.dip2px(context, 6)

        placeHolderView.setVisibility(GONE)
        halfwebview.getLayoutParams().height = webViewMaxHeight
        if (!isBack && halfwebview.isError) {
            changeToLoadFailed()
            return
        }

        // Restores the percentage-based slides, replacing any values set by
        // changeToFixedHeightInit's scrollable branch.
        if (screenHeight != 0) {
            downSlide = heightScale * screenHeight / 100
            upSlide = (100 - heightScale) * screenHeight / 100
        }

        halfwebviewroot.setTranslationY(upSlide.toFloat())

        halfwebview.visibility = View.VISIBLE;
        halfloadfailed.visibility = View.GONE;
        halfwebview.isFullScreen = false

        topmaskstripes.visibility = View.VISIBLE
        topmaskstripes.alpha = 1f
        requestLayout()
        halfwebview.scrollY = 0
        inputbox.changeSearchStatus(0)//普通状态
        inputbox.visibility = View.VISIBLE
        // Marks the page finished, so voiceResume will not reload it.
        isPageFinish = true


        // Enters from the max height up to upSlide.
        startWebViewEnterAnimal(webViewMaxHeight.toFloat(), upSlide.toFloat())
        SearchSpeedTracker.ubcFlowSlotEnd("showresult_uifinish")
        SearchSpeedTracker.ubcFlowEventEnd()
    }

    /**
     * Scrollable pages get half-mode handling but sit at a height derived from the given value.
     * Other pages are pinned at translation 0, with the page sized to that height and the
     * assistant masked.
     */
    fun changeToFixedHeightInit(height: Int) {
        AppLogger.i(TAG, "chageToFixedHeightInit height is $height isCanScroll is $isCanScroll")

        isLoadState = false;
        isLoadFailState = false;
        if (halfwebview.isError) {
            changeToLoadFailed()
            return
        }

        halfwebview.visibility = View.VISIBLE;

        if (isCanScroll) {//可上滑，跟changeToHalfInit一样
            placeHolderView.setVisibility(GONE)
            webViewMaxHeight = webViewMaxHeight - voice_mask.getLayoutParams().height + DeviceUtils.dip2px(context, 10) + DeviceUtils.dip2px(context, 6)
            halfwebview.getLayoutParams().height = webViewMaxHeight
            root.setBackgroundColor(0x0);//容器的半透明层消失
            topmaskstripes.visibility = View.VISIBLE
            topmaskstripes.alpha = 1f

            var heightPx = calculateFixHeight(height)
            // Example: a 2000px screen, heightPx 900, 52dp = 156px and a 75 - 42 = 33px margin
            // give 911px.
            var objectAnimatorY = screenHeight - heightPx - DeviceUtils.dip2px(context, 52) - webviewRootTopMargin
            halfwebviewroot.setTranslationY(objectAnimatorY.toFloat())
            startWebViewEnterAnimal(webViewMaxHeight.toFloat(), objectAnimatorY.toFloat())
            // upSlide and downSlide are replaced once the animation has started, so
            // refreshAfterAnimal snaps to this position instead of the percentage one.
            upSlide = objectAnimatorY
            downSlide = heightPx
            halfwebview.scrollY = 0
        } else {
            halfwebview.getLayoutParams().height = calculateFixHeight(height)
            halfwebviewroot.setTranslationY(0f)
            assistant_mask.setVisibility(View.VISIBLE)
            root.setBackgroundColor(0x0);//不可滑动，容器的半透明层消失
            // Enters upward from its own height to 0.
            startWebViewEnterAnimal(halfwebview.layoutParams.height.toFloat(), 0f)
        }
        requestLayout()
        halfloadfailed.visibility = View.GONE;
        inputbox.changeSearchStatus(0)//普通状态
        isPageFinish = true
        SearchSpeedTracker.ubcFlowSlotEnd("showresult_uifinish")
        SearchSpeedTracker.ubcFlowEventEnd()
    }


    /**
     * @param fixheight 根据固定高度计算容器高度
     */
    private fun calculateFixHeight(fixheight: Int): Int {
        // Integer arithmetic after the width is truncated. With a 1080px width and 27px side
        // margins, the usable 1026px makes the result exactly 3 * fixheight, so 300 gives 900.
        return (screenWidth - DeviceUtils.dip2px(context, 9) * 2).toInt() * 3 * fixheight / 1026
    }

    fun changeToWrapContent() {
        isLoadState = false
        isLoadFailState = false
        if (halfwebview.isError) {
            changeToLoadFailed()
            return
        }
        // The placeholder keeps its current measured height, so its space stays taken while the
        // page measures itself.
        val params = LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, placeHolderView.height)
        placeHolderView.layoutParams = params
        val halfParams = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
        halfwebview.layoutParams = halfParams
        halfwebview.visibility = View.VISIBLE;
        halfwebview.alpha = 0f
        rv_recommend_word.alpha = 0f

        // The web view is first laid out with wrap-content while invisible. After 100ms it is
        // measured and revealed, the page finished and the assistant masked, so the intermediate
        // layout is never shown.
        postDelayed(ChangeToWrapContentRunnable(this), 100)
    }

    /**
     * Reached only from refreshAfterAnimal, when the panel ends above half of upSlide.
     */
    private fun changeToFullScreen() {
        halfwebviewroot.translationY = 0f
        halfwebview.isFullScreen = true
        inputbox.setRightResultAlpha(0F)
        inputbox.setLeftResultAlpha(1F)
        if (isWeatherResult) {
            TtsManager.getInstance().setModelAlpha(0f);
            root.setBackgroundColor(0x0)//天气全屏时，容器的半透明层消失
        } else {
            root.setBackgroundColor(Color.parseColor("#F5F6FA"))
        }
        requestLayout()
        inputbox.changeSearchStatus(1)//全屏状态
        topmaskstripes.visibility = GONE
        // topmask appears only when the info JSON asked for a mask on a scrollable page.
        if (isNeedMask) {
            topmask.visibility = VISIBLE
        }
    }

    /**
     * Places the failure view 100dp above loadingTop; with loadingTop 1554 at density 3, the root
     * sits at 1254. The failure voice prompt is set only when the voice preference is on.
     */
    fun changeToLoadFailed() {
        isLoadState = false
        isLoadFailState = true
        inputbox.changeSearchStatus(0);//普通状态
        halfloadfailed.visibility = VISIBLE;
        halfwebview.visibility = View.GONE;
        placeHolderView.visibility = View.GONE;

        halfWebViewCallback?.onLoadError()
        var viewLate = halfWebViewCallback?.getVoiceIconLocationOnScreen() ?: intArrayOf(0, 0)
        voiceTop = viewLate[1]
        loadingTop = voiceTop - DeviceUtils.getStatusBarHeight(context) - DeviceUtils.dip2px(context, 15) - DeviceUtils.dip2px(context, 42)
        halfwebviewroot.translationY = loadingTop.toFloat() - DeviceUtils.dip2px(context, 100)
        if (PreferenceManager(context).voicePreference) {
            TtsManager.getInstance().setModelData("searchloadfailed")
        }
        setVoiceMaskVisible(false, false)
        setRecommendWordVisible(false)
        UbcManager.ubcEvent(
            UbcManager.UBC_ID_SEARCH_ERROR, UbcManager.UBC_TYPE_SHOW,
            UbcManager.SEARCHHALF_LOAD_ERROR, null
        )
    }

    fun startEnterAnim() {
        // Slides the whole layout in over 240ms from a quarter screen width to the left; on a
        // 1080px screen it starts at -270px.
        val translateAnimation = TranslateAnimation(-0.25f * screenWidth, 0f, 0f, 0f)
        val startAlpha = AlphaAnimation(0.4f, 0.0f)
        translateAnimation.duration = 240
        startAlpha.duration = 240
        startAlpha.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {
            }

            override fun onAnimationEnd(animation: Animation?) {
                clearAnimation()
                setBackgroundResource(0)
            }

            override fun onAnimationRepeat(animation: Animation?) {
            }

        })
        startAnimation(translateAnimation)
    }

    fun startExitAnim() {
        // Reverse of startEnterAnim: slides out to a quarter width on the left over 320ms.
        val translateAnimation = TranslateAnimation(0f, -0.25f * screenWidth, 0f, 0f)
        val endAlpha = AlphaAnimation(0.0f, 0.4f)
        translateAnimation.duration = 320
        endAlpha.duration = 320
        endAlpha.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {
                setBackgroundColor(Color.parseColor("#000000"))
                getBackground().alpha = 102
            }

            override fun onAnimationEnd(animation: Animation?) {
                clearAnimation()
            }

            override fun onAnimationRepeat(animation: Animation?) {
            }

        })
        startAnimation(translateAnimation)
    }

    fun getHalfWebViewState() : Boolean{
        return halfwebview.isFullScreen
    }

    fun closeLoadFailed() {
        // Acts only when both the layout and the failure view are visible. With isBackLastUrl, the
        // web view steps back and half mode is rebuilt without the error check; otherwise TTS
        // returns to its natural state and the model scene timer restarts.
        if (visibility == VISIBLE && halfloadfailed.visibility == VISIBLE) {
            visibility = GONE;
            if (isBackLastUrl) {
                halfwebview.goBack();
                changeToHalfInit(true)
            } else {
                TtsManager.getInstance().setNaturalState();
                ModelSceneTimer.startTimer()
            }
        }
    }

    fun updateRecommendWordData(recWords: MutableList<RecommendWordModel>) {
        needShowRecWord = true
        // Nine words show the first six, while the show event still reports 9. subList is a view
        // of recWords, not a copy.
        val words = if (recWords.size > MAX_REC_WORD_COUNT) recWords.subList(0, MAX_REC_WORD_COUNT) else recWords
        adapter?.updateData(words)
        UbcManager.ubcEvent(UbcManager.UBC_ID_GUIDE_BUBBLE, UbcManager.UBC_TYPE_SHOW,
                UbcManager.SEARCH_RESULT, recWords.size.toString(), null, UbcManager.UBC_FROM_PAGE_HALF)
    }

    fun setRecommendWordVisible(isShow: Boolean) {
        if (rv_recommend_word == null) {
            return
        }
        // Bottom margin is 92dp for fixed pages and 74dp for scrollable ones. Fixed pages follow
        // has_skin with the scroll background; scrollable weather pages use the skin with the
        // scroll background; other scrollable pages drop the skin and use the normal background.
        if (isShow) {
            val bottomHeight = if (!isCanScroll) {
                DeviceUtils.dip2px(context, 92)
            } else {//版面下滑后推荐词高度
                DeviceUtils.dip2px(context, 74)
            }
            if (!isCanScroll) {
                adapter?.updateSkin(isHasKin)
                setVoiceMaskBg(false)
            } else {
                if (isWeatherResult) {
                    setVoiceMaskBg(false)
                    adapter?.updateSkin(true)
                } else {
                    adapter?.updateSkin(false)
                    setVoiceMaskBg(true)
                }
            }
            // The params are copied from the current ones, so width and height are kept while
            // gravity and margins are replaced.
            val recWordParams = FrameLayout.LayoutParams(rv_recommend_word.layoutParams)
            recWordParams.gravity = Gravity.BOTTOM
            recWordParams.setMargins(DeviceUtils.dip2px(context, 9), DeviceUtils.dip2px(context, 12), DeviceUtils.dip2px(context, 9), bottomHeight)
            rv_recommend_word.layoutParams = recWordParams
            rv_recommend_word.visibility = View.VISIBLE
            rv_recommend_word.adapter?.notifyDataSetChanged()
            rv_recommend_word.scrollToPosition(0)
        } else {
            rv_recommend_word.visibility = android.view.View.GONE
        }
    }

    /**
     * 控制语音话筒icon可见性
     */
    fun setVoiceMaskVisible(isVisible: Boolean, adjustHeight: Boolean) {
        if (voice_mask == null) {
            return
        }
        if (isVisible) {
            voice_mask.visibility = View.VISIBLE
        } else {
            voice_mask.visibility = View.GONE
        }
        // adjustHeight picks a 128dp mask, otherwise 84dp; the -10dp bottom margin below is set in
        // both cases.
        if (adjustHeight) {
            voice_mask.layoutParams.height = DeviceUtils.dip2px(context, 128)
        } else {
            voice_mask.layoutParams.height = DeviceUtils.dip2px(context, 84)
        }

        var params = voice_mask.layoutParams as FrameLayout.LayoutParams
        params.bottomMargin = -DeviceUtils.dip2px(context, 10)
        voice_mask.requestLayout()
    }

    fun setVoiceMaskBg(corner: Boolean) {
        // true selects the normal background and false the scroll background;
        // setRecommendWordVisible makes this choice.
        if (corner) {
            voice_mask.background = context.resources.getDrawable(R.drawable.voice_mask_normal_bg)
        } else {
            voice_mask.background = context.resources.getDrawable(R.drawable.voice_mask_scroll_bg)
        }
    }

    fun setVoiceMaskColor(colors: IntArray?) {
        // Posted to the view's UI-thread queue. Two or more colors give a left-to-right gradient
        // of the first two, with 37dp corners when scrollable and 35dp otherwise. One color tints
        // the normal or round drawable, and null or empty input leaves the background unchanged.
        post {

            if (colors != null && colors.size >= 2) {
                voice_mask.background =  GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, IntArray(2).apply {
                    set(0, colors[0])
                    set(1, colors[1])
                }).apply {

                    gradientType = GradientDrawable.LINEAR_GRADIENT
                    if (isCanScroll) {
                        cornerRadius = DeviceUtils.dip2px(context, 37).toFloat()
                    } else {
                        cornerRadius = DeviceUtils.dip2px(context, 35).toFloat()
                    }
                }
            } else if (colors != null && colors.size > 0) {
                if (isCanScroll) {
                    voice_mask.background = context.resources.getDrawable(R.drawable.normal_drawable).apply {
                        (this as GradientDrawable).apply {

                            (this as GradientDrawable).setColor(colors[0])
                        }

                    }
                } else {
                    voice_mask.background = context.resources.getDrawable(R.drawable.round_drawable).apply {
                        (this as GradientDrawable).apply {

                            setColor(colors[0])
                        }
                    }

                }
            }
        }

    }

    /**
     * Cancels the load timeout started in load.
     */
    fun cancelTimer() {
        timerManager.cancel()
    }

    fun changeToHalf() {
        // Resumes the TTS model view, switches logging to the half page and tells the host.
        // changeToFull below does the reverse: it pauses the model view and sets the full-page
        // background unless the result is weather.
        var ttsModelView = TtsViewControler.getTtsModelView();
        if ((null != ttsModelView)) {
            ttsModelView.onResume();
        }
        UbcManager.currFrom = UbcManager.UBC_FROM_PAGE_HALF
        halfWebViewCallback?.changeToHalf()
    }

    fun changeToFull() {
        var ttsModelView = TtsViewControler.getTtsModelView();
        if ((null != ttsModelView)) {
            ttsModelView.onPause();
        }

        if (!isWeatherResult) {
            root.setBackgroundColor(Color.parseColor("#F5F6FA"))
        }

        UbcManager.currFrom = UbcManager.UBC_FROM_PAGE_ALL
        halfWebViewCallback?.changeToFull()
    }

    fun onWebLandingClosed() {
        // Passes the landing-page close on to the page only while the layout is visible.
        if (visibility == View.VISIBLE && halfwebview != null) {
            halfwebview.sendWebLandingClosed()
        }
    }

    fun isVideoMute(): Boolean {
        return halfwebview.isVideoMute
    }

    fun setVideoMute(mute: Boolean) {
        if (halfwebview != null) {
            halfwebview.isVideoMute = mute
        }
    }

    fun reset() {
        // Restores defaults for a new result: video muted, white voice mask, and mask and words
        // hidden.
        setVideoMute(true)
        if (voice_mask != null) {
            voice_mask.background = ColorDrawable(0xFFFFFFFF.toInt())//默认语音白色背景
        }
        setVoiceMaskVisible(false, false)
        setRecommendWordVisible(false)
    }

    /**
     * Methods with empty bodies are optional for implementers; the others must be provided.
     */
    interface HalfWebViewCallback {
        fun getVoiceIconLocationOnScreen(): IntArray? //语音话筒的位置
        fun normalStatusTextClick(query: String?)
        fun ceilingStatusTextClick(query: String?)
        fun onOpenSwan(url: String?) {}
        fun loadingResult(result: Boolean) {}
        fun onLoadError() {}
        fun onWebViewOpen() {}
        fun changeToHalf() {}
        fun changeToFull() {}
        fun onWebivewClose()
        /**
         * Compared in load against the screen height minus the navigation bar; a null callback
         * counts as 0.
         */
        fun getHomeRootViewHeight(): Int
        fun openWebLanding(url: String?, openMode: Int, jsonObject: JSONObject)
        fun openNAWebLanding(data: String?, openMode: Int, jsonObject: JSONObject)
        fun openSourceRetry(openSource: String) {}
        fun recommendClick(recommendWordModel: RecommendWordModel)
    }
}
