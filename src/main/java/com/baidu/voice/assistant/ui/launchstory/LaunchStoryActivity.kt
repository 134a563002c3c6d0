/*
 * Plays a web-based launch story full screen and then opens MainActivity, going straight there
 * when Wi-Fi is not connected. onCreate stacks a web container under a loading view, sets up the
 * Sailor web kernel on a background executor, then posts back to the UI thread to build the
 * StoryWebview. The page drives the rest through the JS interface, and every exit, including
 * kernel and load errors, goes through gotoMainActivity.
 */
package com.baidu.voice.assistant.ui.launchstory

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import android.view.KeyEvent
import android.view.View
import android.webkit.JavascriptInterface
import android.widget.FrameLayout
import com.baidu.browser.sailor.BdSailor
import com.baidu.searchbox.common.runtime.AppRuntime
import com.baidu.searchbox.elasticthread.ExecutorUtilsExt
import com.baidu.voice.assistant.config.DEBUG
import com.baidu.voice.assistant.log.AppLogger
import com.baidu.voice.assistant.ui.MainActivity
import com.baidu.voice.assistant.utils.NetWorkUtils
import com.baidu.voice.assistant.utils.UrlUtils
import com.baidu.voice.assistant.utils.javascriptInterface.AssistantJSInterfaceManager
import com.baidu.webkit.sdk.WebKitFactory
import com.baidu.webkit.sdk.WebViewFactory

class LaunchStoryActivity: FragmentActivity() {

    private val TAG = "StartStoryActivity"
    /**
     * Stays null until initStoryWebview runs after kernel setup, hence the safe call in
     * gotoMainActivity.
     */
    private var storyWebview: StoryWebview? = null
    lateinit var webviewContainer: FrameLayout
    lateinit var rootView:FrameLayout
    lateinit var storyLoadingView:StoryLoadingView

    private val INTEGRATE_KERNEL = true
    lateinit var mContext:Context;
    private val storyUrl = UrlUtils.assistant_launch_story_url

    /**
     * The page reaches these methods under jsInterfaceImplName; JavaScript calls may arrive off
     * the UI thread, so view work is posted to rootView.
     */
    inner class StartStoryJSInterface : AssistantJSInterfaceManager.JSInterfaceImpl {
        override var jsInterfaceImplName = "assistantlaunchstoryjs"

        /*
        * js接口:动画开始和动画结束
         */
        @JavascriptInterface
        fun storyStart(){
            // Removes the loading view 200 ms after the page reports its start; failures are only
            // logged.
            rootView.postDelayed({
                try {
                    rootView.removeView(storyLoadingView)
                } catch (e: Exception) {
                    AppLogger.e("exception: ", e)
                }
            },200)

        }
        @JavascriptInterface
        fun storyFinish(){
            rootView.post {
                gotoMainActivity()
            }
        }
        @JavascriptInterface
        fun isWifiConnected(): Boolean{
           return NetWorkUtils.isWifiNetworkConnected(mContext)
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mContext = this
        rootView = findViewById<View>(android.R.id.content) as FrameLayout
        // Without Wi-Fi the story is skipped and webviewContainer and storyLoadingView stay
        // uninitialised.
        if(!NetWorkUtils.isWifiNetworkConnected(mContext)){
            gotoMainActivity()
            return
        }
        webviewContainer = FrameLayout(this)
        storyLoadingView = StoryLoadingView(this)
        try {
            // The loading view is added last so the FrameLayout draws it above the web container
            // until storyStart removes it.
            rootView.addView(webviewContainer)
            rootView.addView(storyLoadingView)
        }catch (e:Exception){
            AppLogger.e("exception: ", e)
        }
        // Kernel setup is handed to a background executor so onCreate returns without waiting for
        // it.
        ExecutorUtilsExt.postOnElastic(Runnable {
            initSailor()
        }, "initSailor", 3)
    }
    override fun onResume() {
        super.onResume()
        val decorView = window.decorView
        // Reapplied on each resume because the system can clear these flags while the activity is
        // away.
        decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_FULLSCREEN
                or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
    }

    /**
     * The kernel and Sailor SDK must be set up before StoryWebview is constructed, so the view is
     * only created in the post at the end.
     */
    private fun initSailor() {
        //初始化内核
        WebViewFactory.initOnAppStart(AppRuntime.getAppContext(), INTEGRATE_KERNEL, false)
        WebKitFactory.setEnableIntegratedCrashpad(false)
        WebKitFactory.setEnableMultiprocess(false)
        //初始化Sailor sdk
        BdSailor.getInstance().init(AppRuntime.getAppContext(), null)
        BdSailor.getInstance().initWebkit(AppRuntime.getAppContext().getPackageName(), INTEGRATE_KERNEL)
        // Back on the UI thread; any exception while building the web view abandons the story.
        rootView.post{
            try {
                initStoryWebview()
            }catch (e:Exception){
                AppLogger.e("exception: ", e)
                gotoMainActivity()
            }
        }
    }

    private fun initStoryWebview() {
        storyWebview = StoryWebview(mContext)
        if (storyWebview == null) {
            return
        }
        // Registered before loadUrl so the page can call the interface as soon as it runs.
        AssistantJSInterfaceManager(this).webviewAddJavascriptInterface(StartStoryJSInterface(), storyWebview!!.currentWebView)
        storyWebview!!.webViewCallBack = object : StoryWebview.WebViewCallBack {
            override fun loadingError(errorCode: Int, description: String, failingUrl: String) {
                if (DEBUG)AppLogger.d(TAG, "errorCode："+errorCode)
                gotoMainActivity()
            }
        }
        storyWebview!!.setBackgroundColor(Color.BLACK)
        storyWebview!!.loadUrl(storyUrl)
        webviewContainer.addView(storyWebview)
    }

    /**
     * Starts MainActivity with is_first_login set to true, fades, destroys the web view if one
     * exists and finishes this activity.
     */
    internal fun gotoMainActivity() {
        var intent = Intent(mContext, MainActivity::class.java)
        intent.putExtra("is_first_login", true)
        startActivity(intent)
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
        storyWebview?.destroy()
        finish()
    }
    /**
     * Returns false for every key without calling super, so the activity's default key handling
     * does not run.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return false
    }



}
