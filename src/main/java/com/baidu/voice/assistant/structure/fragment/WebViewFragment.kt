/*
 * Shows a web page for a URL passed in the fragment arguments, inside a LandingWebView, with back,
 * close and refresh controls. The URL is read and checked in onCreate; onViewCreated then wires
 * the listeners and web view callback, loads the page, and runs the initData hook, in that order.
 * Each load starts an 8-second timer that reveals the error view unless pageCommitVisible or
 * loadingError cancels it first. Back and close both end in handleWebFragmentClose, which clears
 * the web view and pops the fragment, or finishes the activity when not in a host.
 */
package com.baidu.voice.assistant.structure.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar

import com.baidu.voice.assistant.network.ServerSetting
import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.structure.BackPressedConcerned
import com.baidu.voice.assistant.structure.DuIntent
import com.baidu.voice.assistant.ui.BaseFragment
import com.baidu.voice.assistant.ui.webview.LandingWebView
import com.baidu.voice.assistant.utils.TimerManager

open class WebViewFragment : BaseFragment(), View.OnClickListener ,BackPressedConcerned, LandingWebView.WebViewCallBack{

    /**
     * One timer is shared by loadUrl, which schedules it, and by onPause, cleanWebView,
     * loadingError and pageCommitVisible, which cancel it.
     */
    private var timerManager = TimerManager()
    /**
     * Assigned in onCreate before super.onCreate runs; an empty value throws there.
     */
    lateinit var mUrl:String

    companion object{
        const val KEY_URL = "key_url"

        /**
         * Stores the URL under KEY_URL, the key onCreate reads back.
         */
        fun buildIntent(url: String) = DuIntent(WebViewFragment::class.java, Bundle().apply {
            putString(KEY_URL,url)
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        requireArgument(KEY_URL)
        // The !! throws if arguments are null or hold no string under KEY_URL.
        mUrl = arguments?.getString(KEY_URL)!!
        super.onCreate(savedInstanceState)

        if (TextUtils.isEmpty(mUrl)) {
            throw IllegalArgumentException("url required!")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        var rootView = inflater.inflate(R.layout.fragment_webview, container, false)
        // When immersion is enabled, the returned root may be a different view that wraps the
        // inflated layout.
        if (mImmersionEnabled) {
            rootView = initImmersion(rootView)
        }
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The callback must be registered before loadUrl so progress and error events from this
        // load reach the fragment.
        initView(view)
        loadUrl()
        initData()
    }

    override fun onResume() {
        super.onResume()
        requireView().findViewById<LandingWebView>(R.id.webview).onResume()
    }

    override fun onPause() {
        super.onPause()
        requireView().findViewById<LandingWebView>(R.id.webview).onPause()
        timerManager.cancel()

    }

    open fun loadUrl() {
        requireView().findViewById<View>(R.id.net_error).visibility = View.GONE
        // The URL goes through ServerSetting.rewrite before loading; mUrl itself is left
        // unchanged.
        requireView().findViewById<LandingWebView>(R.id.webview).loadUrl(ServerSetting.rewrite(mUrl))
        requireView().findViewById<LandingWebView>(R.id.webview).onResume()
        requireView().findViewById<ImageView>(R.id.landing_close).visibility = View.VISIBLE
        // Show the error view if the page hasn't become visible within 8 seconds
        timerManager.schedule(8000) {
            requireView().findViewById<View>(R.id.net_error).visibility = View.VISIBLE
        }

    }

    open fun initView(view: View) {
        requireView().findViewById<LandingWebView>(R.id.webview).setCallBack(this)
        requireView().findViewById<LinearLayout>(R.id.landing_back).setOnClickListener(this)
        requireView().findViewById<ImageView>(R.id.landing_close).setOnClickListener(this)
        requireView().findViewById<View>(R.id.refresh_btn).setOnClickListener(this)

    }

    open fun cleanWebView() {
        requireView().findViewById<LandingWebView>(R.id.webview).onPause()
        requireView().findViewById<LandingWebView>(R.id.webview).cleanWebView()
        timerManager.cancel()

    }

    override fun onDestroyView() {
        // Runs before super.onDestroyView while requireView still returns the view.
        requireView().findViewById<LandingWebView>(R.id.webview).onDestroy()
        super.onDestroyView()
    }

    override fun onClick(v: View?) {
        val vId = v?.id
        when (vId) {
            R.id.landing_back -> {
                onBackPressedCompat()
            }
            R.id.landing_close -> {
                handleWebFragmentClose()
            }
            R.id.refresh_btn -> {
                reloadUrl()
            }
            else -> {
            }
        }
    }

    open fun handleWebFragmentClose() {
        // In a host, the web view is paused and cleared first, then the fragment pops itself, with
        // or without animation as the subclass chooses.
        if (ifFragmentInHost()) {
            cleanWebView()
            if (providePopSelfWithNoAnim()) {
                popSelfWithNoAnim()
            } else {
                popSelf()
            }
        } else {
            activity?.finish()
        }
    }

    open fun reloadUrl() {
        loadUrl()
    }

    override fun refreshProgressBar(newProgress: Int) {
        requireView().findViewById<ProgressBar>(R.id.progressbar).visibility = View.VISIBLE
        requireView().findViewById<ProgressBar>(R.id.progressbar).progress = newProgress
        // Any progress below 100, such as 60, leaves the bar visible at that value; 100 hides it.
        if (newProgress == 100) {
            requireView().findViewById<ProgressBar>(R.id.progressbar).visibility = View.GONE
        }
    }


    override fun loadingError() {
        requireView().findViewById<View>(R.id.net_error).visibility = View.VISIBLE
        timerManager.cancel()
    }

    override fun showCloseView(isShow: Boolean) {
        if (!isShow) {
            requireView().findViewById<ImageView>(R.id.landing_close).visibility = View.GONE
        } else {
            // Only changes the close button when it is GONE, so an INVISIBLE button stays hidden.
            if (requireView().findViewById<ImageView>(R.id.landing_close).visibility == View.GONE) {
                requireView().findViewById<ImageView>(R.id.landing_close).visibility = View.VISIBLE
            }
        }
    }

    override fun pageCommitVisible() {
        timerManager.cancel()
        requireView().findViewById<View>(R.id.net_error).visibility = View.GONE
    }


    override fun onBackPressedCompat(): Boolean {
        // The fragment closes when the error view is showing or the web view reports that it
        // handled nothing; otherwise the web view dealt with the back press.
        if (requireView().findViewById<View>(R.id.net_error).visibility != View.GONE || !requireView().findViewById<LandingWebView>(R.id.webview).onBackPress()) {
            handleWebFragmentClose()
        }

        // Always reports the back press as consumed.
        return true
    }

    open fun initData() {
    }


    override fun onViewWillAppear() {
    }

    override fun onViewWillDisAppear() {
    }

    override fun onTouch(event: MotionEvent?) {
    }

    /**
     * Subclasses return true to make handleWebFragmentClose pop without animation.
     */
    open fun providePopSelfWithNoAnim(): Boolean {
        return false
    }
}
