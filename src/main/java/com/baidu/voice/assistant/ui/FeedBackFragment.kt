/*
 * Shows a feedback web page in a fragment that can be dismissed by swiping, loading one fixed URL
 * into a FeedBackWebView. onCreate saves the host window's soft input mode and switches it to
 * adjust-pan, and onDestroy restores the saved mode, so the two must stay paired. onCreateView
 * inflates the layout and hides the keyboard on the top bar's back button or when a swipe drag
 * starts. It then wraps the view for immersion and swipe-back. The web view's state goes in and
 * out through a Bundle, and the immersion layout listener is released in onDestroyView.
 */
package com.baidu.voice.assistant.ui

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.structure.DuIntent
import com.baidu.voice.assistant.ui.voice.TopBar
import com.baidu.voice.assistant.ui.webview.FeedBackWebView
import com.baidu.voice.assistant.ui.widget.slide.SwipeBackFragment
import com.baidu.voice.assistant.ui.widget.slide.SwipeBackLayout
import com.baidu.voice.assistant.utils.IInputMethodManager
import com.baidu.voice.assistant.utils.ImmermissionGlobalLayoutListener

class FeedBackFragment : SwipeBackFragment() {
    private val TAG = "FeedBackFragment"

    private val url: String = "https://feedback.example/postview/YOUR_FEEDBACK_TOKEN/YOUR_APP_ID"
    lateinit var rootView: View
    var oldSoftInputMode: Int = 0
    lateinit var iInputMethodManager: IInputMethodManager
    private var immermissionGlobalLayoutListener: ImmermissionGlobalLayoutListener? = null

    companion object {
        fun buildIntent(): DuIntent {
            return DuIntent(FeedBackFragment::class.java, Bundle())
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Saved before the override so onDestroy can restore whatever mode the shared activity
        // window had.
        oldSoftInputMode = mainActivity.window.attributes.softInputMode
        mainActivity.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
    }


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        if (mImmersionEnabled) {
            // Built only when immersion is enabled; otherwise it stays null and the safe call in
            // onDestroyView does nothing.
            immermissionGlobalLayoutListener = object : ImmermissionGlobalLayoutListener(mainActivity as Activity) {
                init {
                    mChildOfContent = activity!!.findViewById(R.id.sv_root)
                    mChildOfContent?.viewTreeObserver?.addOnGlobalLayoutListener(this)
                    frameLayoutParams = mChildOfContent?.layoutParams
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        rootView = LayoutInflater.from(sContext)
                .inflate(R.layout.fragment_feedback, container, false)

        rootView.findViewById<FeedBackWebView>(R.id.feedback_webview).webViewCallBack = object : FeedBackWebView.WebViewCallBack {
            override fun loadingError(errorCode: Int, description: String, failingUrl: String) {
            }

            override fun onProgressChanged(progress: Int) {
            }
        }

        rootView.findViewById<TopBar>(R.id.topbar)
                .setTopBarCallback(object : TopBar.TopBarCallback {
                    override fun back() {
                        iInputMethodManager.hideInputMethod(rootView)
                        popSelf()
                    }
                })
        with(rootView) {
            // Setting the ARGB value 0x00000000, which is fully transparent, lets the layout
            // behind show through the web view.
            findViewById<FeedBackWebView>(R.id.feedback_webview).setBackgroundColor(0x00000000)
            findViewById<FeedBackWebView>(R.id.feedback_webview).loadUrl(url)
        }
        // The callbacks that use this field run only on later user input, and it is assigned
        // before the view is returned, so it is initialized before they can fire.
        iInputMethodManager = IInputMethodManager(sContext)
        swipeBackLayout?.addSwipeListener(object : SwipeBackLayout.OnSwipeListener {
            override fun onEdgeTouch(edge: Int) {
            }

            override fun onDragStateChange(state: Int) {
                when (state) {
                    // 1: dragging started
                    1 -> iInputMethodManager.hideInputMethod(rootView)
                }
            }

            override fun onDragScrolled(scrollPercent: Float) {
            }
        })
        // rootView becomes the immersion wrapper, so later findViewById calls search from the
        // wrapper, not from the inflated layout.
        if (mImmersionEnabled) rootView = initImmersion(rootView)
        return attachToSwipeBack(rootView)
    }

    override fun onDestroy() {
        super.onDestroy()
        mainActivity.window.setSoftInputMode(oldSoftInputMode)
    }

    /**
     * Each call fills a new Bundle; calling this before onCreateView has set rootView throws,
     * because the property is lateinit.
     */
    override fun saveState(): Bundle? {
        val bundle = Bundle()
        rootView.findViewById<FeedBackWebView>(R.id.feedback_webview).saveState(bundle)
        return bundle
    }

    override fun reStoreState(savedInstanceState: Bundle) {
        // Calling this before onCreateView has set rootView also throws.
        rootView.findViewById<FeedBackWebView>(R.id.feedback_webview).restoreState(savedInstanceState)
    }

    override fun applyImmersion() {
        mImmersionHelper?.setImmersion()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        immermissionGlobalLayoutListener?.destory()
    }
}
