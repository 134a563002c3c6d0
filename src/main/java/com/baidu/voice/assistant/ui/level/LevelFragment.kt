/*
 * Shows the level and rewards web page inside a swipe-back fragment and links that page to native
 * UI through a JavaScript bridge. onCreateView sets listeners that dismiss toasts, registers
 * LevelJSInterface on the current web view, and then loads the level URL. The page calls back into
 * that bridge, which moves onto the UI thread to open a reward fragment or to lay gift and coin
 * overlays over rootView. The overlays are kept in levelGiftMask and levelCoinMask, so a new call
 * replaces the old one and onDestroyView removes both. The home assistant view is hidden in
 * onViewCreated and shown again in onDestroy.
 */
package com.baidu.voice.assistant.ui.level

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface

import com.baidu.browser.sailor.BdSailorWebView
import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.basic.video.utils.BdNetUtils
import com.baidu.voice.assistant.config.DEBUG
import com.baidu.voice.assistant.log.AppLogger
import com.baidu.voice.assistant.structure.BackPressedConcerned
import com.baidu.voice.assistant.structure.DuIntent
import com.baidu.voice.assistant.structure.FragmentReShow
import com.baidu.voice.assistant.ui.HomeFragment
import com.baidu.voice.assistant.ui.loading.PageLoadingView
import com.baidu.voice.assistant.ui.widget.obtain.ObtainBaseAdapter
import com.baidu.voice.assistant.ui.widget.obtain.ObtainMaskManager
import com.baidu.voice.assistant.ui.widget.popupwindow.AnimTipPopupWindow
import com.baidu.voice.assistant.ui.widget.slide.SwipeBackFragment
import com.baidu.voice.assistant.ui.widget.slide.SwipeBackLayout
import com.baidu.voice.assistant.ui.widget.toast.UniversalToast
import com.baidu.voice.assistant.utils.UrlUtils
import com.baidu.voice.assistant.utils.javascriptInterface.AssistantJSInterfaceManager
import com.baidu.voice.assistant.utils.javascriptInterface.BaseJSInterfaceAction

import kotlinx.android.synthetic.main.fragment_level.view.*

import org.json.JSONObject

/**
 * 等级与奖励
 */
@SuppressLint("ValidFragment")
class LevelFragment : SwipeBackFragment(), BackPressedConcerned, FragmentReShow {

    /**
     * Set in onCreateView and possibly replaced by the immersion wrapper. Every ViewGroup cast and
     * every bridge callback below adds or removes views on this instance.
     */
    private lateinit var rootView: View
    /**
     * Initialised in onViewCreated. The offline branches of showGiftMask and showCoinMask show it
     * anchored to rootView.
     */
    private lateinit var noWifiPopupWindow: AnimTipPopupWindow

    var TAG = "LevelFragment"

    /**
     * Computed once when the fragment is constructed and loaded once in onCreateView.
     */
    private var url: String = UrlUtils.generateLevelUrl()

    /**
     * The gift or coin overlay currently attached to rootView, or null when none is shown.
     */
    var levelGiftMask: LevelGiftMask? = null
    var levelCoinMask: View? = null

    companion object {
        /**
         * The bundle is empty, so the fragment takes no arguments and gets its page address from
         * UrlUtils instead.
         */
        fun buildIntent(): DuIntent {
            val bundle = Bundle()
            val intent = DuIntent(LevelFragment::class.java, bundle)
            intent.setHidePrevious(false)
            return intent
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        rootView = LayoutInflater.from(sContext).inflate(R.layout.fragment_level, container, false)
        rootView.level_webview.webViewCallBack = object : LevelWebView.WebViewCallBack {

            // Any scroll of the page dismisses a visible toast.
            override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
                UniversalToast.cancelToast()
            }

            // Load errors are only logged, and only in DEBUG builds. The page is not reloaded.
            override fun loadingError(errorCode: Int, description: String, failingUrl: String) {
                if (com.baidu.voice.assistant.config.DEBUG){
                    AppLogger.d(TAG, "errorCode：$errorCode")
                }
            }
        }
        // The listener is added here even though onViewCreated later turns the swipe gesture off.
        swipeBackLayout?.addSwipeListener(object : SwipeBackLayout.OnSwipeListener {
            override fun onDragStateChange(state: Int) {
                // 1：正在拖动
                if (state == 1) {
                    UniversalToast.cancelToast()
                }
            }

            override fun onEdgeTouch(oritentationEdgeFlag: Int) {

            }

            override fun onDragScrolled(scrollPercent: Float) {

            }
        })

        // The bridge object is registered before loadUrl, so the page loaded below can reach it
        // under "assistantleveljs".
        val levelJsi = LevelJSInterface(sContext)
        AssistantJSInterfaceManager(sContext)
                .webviewAddJavascriptInterface(levelJsi,
                        rootView.level_webview.getCurrentWebView())

        // 页面默认加载样式为 loading
        rootView.page_loading_root.setDefaultMode(PageLoadingView.PageType.BLACK)
        // A transparent background lets the loading view placed beneath the web view show through.
        rootView.level_webview.setBackgroundColor(0)
        rootView.level_webview.loadUrl(url)

        // initImmersion may return a different view, so rootView is reassigned before
        // attachToSwipeBack. The overlays are later added to this returned view.
        if (mImmersionEnabled) {
            rootView = initImmersion(rootView)
        }
        return attachToSwipeBack(rootView)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // 禁掉侧滑
        swipeBackLayout.setEnableGesture(false)

        // Falls back to sContext when the fragment has no context.
        noWifiPopupWindow = AnimTipPopupWindow(context ?: sContext, 4)



        // 隐藏助手
        val fragment1: HomeFragment? = HomeFragment.getHomeFragment()
        // Hides the assistant only when it is visible. onDestroy restores it only when it is GONE,
        // so it reverses just this change.
        if (fragment1?.assistantView != null && fragment1.assistantView?.visibility == View.VISIBLE) {
            //助手view存在，且在显示玖状态，讲其隐藏
            HomeFragment.getHomeFragment()?.assistantView?.visibility = View.GONE
        }
    }

    // 沉浸式状态栏
    override fun applyImmersion() {
        val helper = mImmersionHelper
        helper?.setImmersion(R.color.fragment_level_bg, Color.WHITE, true, false)
    }

    override fun onPause() {
        super.onPause()
        UniversalToast.cancelToast()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        UniversalToast.cancelToast()
        // A level sync is requested each time this view is torn down.
        LevelManager.requestLevelSyncInfo()
        // The gift mask's videos are destroyed before the view is detached, and then the reference
        // is dropped.
        if (levelGiftMask != null) {
            levelGiftMask?.destroyAllVideo()
            (rootView as ViewGroup).removeView(levelGiftMask)
            levelGiftMask = null
        }
        if (levelCoinMask != null) {
            (rootView as ViewGroup).removeView(levelCoinMask)
            levelCoinMask = null

        }
    }

    override fun onDestroy() {
        super.onDestroy()
        val fragment1: HomeFragment? = HomeFragment.getHomeFragment()
        // Mirrors onViewCreated: makes the assistant visible again only if it is present and GONE.
        if (fragment1?.assistantView != null && fragment1.assistantView?.visibility == View.GONE) {
            //助手view存在，且在隐藏状态，讲其显示
            HomeFragment.getHomeFragment()?.assistantView?.visibility = View.VISIBLE
        }
    }

    /**
     * The web view gets the first chance to consume back, for example by going back in its
     * history. Only when it declines is the fragment popped. The method always returns true, so
     * back is reported as handled.
     */
    override fun onBackPressedCompat(): Boolean {
        if (!rootView.level_webview.onBackPress()) {
            popSelf()
            UniversalToast.cancelToast()
        }
        return true
    }

    override val webView: BdSailorWebView?
        get() = rootView.level_webview

    /**
     * Parses args as JSON and updates the home star count from totalCoin, which becomes 0 when the
     * key is missing. Invalid JSON returns null, and the caller then adds nothing. For example,
     * {"coin":20,"totalCoin":300} sets the stars to 300 and builds a mask showing one item worth
     * 20.
     */
    fun createCoinMask(args: String): View? {
        val obj: JSONObject
        try {
            obj = JSONObject(args)
            HomeFragment.getHomeFragment()?.setStarNumber(obj.optInt("totalCoin"))
        } catch (e: Exception) {
            return null
        }

        // The mask always shows exactly one item, which is the parsed object.
        val coinGiftDataList = listOf<JSONObject>(obj)
        val builder = ObtainMaskManager.Builder<JSONObject>(sContext)
                .addShowData(coinGiftDataList)
                .setItemSize(116.0f, 116.0f)
                .setItemBorder(4.8f)
                .setItemTextSize(21.0f)
                .setName2ImgSpacing(19f)
                .setTitle(R.drawable.ic_obtain_title_congratulations)
                .setTitleTopMargin(125f)
                .setButtonTopMargin(71.7f)
                .setCoin(true, R.drawable.ic_mall_sell_obtain_coin)
                .setPictureAreaTopMargin(56.0f)
                .addClickListener(object : ObtainMaskManager.ClickListener {
                    // The button detaches the mask from its parent. The levelCoinMask field keeps
                    // its reference until the next showCoinMask call or onDestroyView.
                    override fun clickButton(clickId: Int, maskView: View) {
                        (maskView.parent as? ViewGroup)?.removeView(maskView)
                    }

                    override fun clickOther(clickId: Int, maskView: View) {
                    }
                })
        // Only the coin count is read from the item. The image, name and quality are returned as
        // empty strings.
        return builder.build(object : ObtainBaseAdapter.DataParseCallback<JSONObject> {
            override fun getResNum(item: JSONObject): Int {
                return item.optInt("coin")
            }

            override fun getResImg(item: JSONObject): String {
                return ""
            }

            override fun getResName(item: JSONObject): String {
                return ""
            }

            override fun getResQuality(item: JSONObject): String {
                return ""
            }

        })
    }

    /**
     * Returns true, so the fragment opts in to FragmentReShow.
     */
    override fun enableReShow(): Boolean {
        return true
    }


    inner class LevelJSInterface(context: Context) : BaseJSInterfaceAction(context), AssistantJSInterfaceManager.JSInterfaceImpl {
        /**
         * The name under which the page's scripts reach this object.
         */
        override var jsInterfaceImplName = "assistantleveljs"

        @JavascriptInterface
        fun goBack() {
            // Lets the page trigger the same back handling as the hardware key.
            mainActivity.runOnUiThread(Runnable { onBackPressedCompat() })
        }

        @JavascriptInterface
        fun showReward(args: String) {
            mainActivity.runOnUiThread(Runnable {
                // The reward string is passed to RewardFragment unparsed.
                startFragment(RewardFragment.buildIntent(args))
            })

        }

        @JavascriptInterface
        fun checkNet(): Boolean {
            // Runs directly on the bridge thread and returns its result to the page synchronously.
            return BdNetUtils.isNetUp()
        }

        /**
         * @param network 是否联网 true 联网  false 无网络
         */
        @JavascriptInterface
        fun showGiftMask(reward: String, network: Boolean) {
            // The page's network flag decides the branch. When it is false, only the no-network
            // tip is shown and no mask is built.
            if (!network) {
                mainActivity.runOnUiThread(Runnable {
                    noWifiPopupWindow.show(rootView)
                })
                return
            }
            mainActivity.runOnUiThread(Runnable {
                try {
                    // Any earlier gift mask is torn down first, so at most one is attached at a
                    // time.
                    if (levelGiftMask != null) {
                        levelGiftMask?.destroyAllVideo()
                        (rootView as ViewGroup).removeView(levelGiftMask)
                        levelGiftMask = null
                    }
                    // If construction throws, the exception is caught and printed, and
                    // levelGiftMask stays null.
                    levelGiftMask = LevelGiftMask(this@LevelFragment.context ?: sContext, reward)
                    (rootView as ViewGroup).addView(levelGiftMask)

                } catch (e: Exception) {
                    e.printStackTrace()
                }
            })
        }

        /**
         * @param network 是否联网 true 联网  false 无网络
         */
        @JavascriptInterface
        fun showCoinMask(reward: String, network: Boolean) {
            if (!network) {
                mainActivity.runOnUiThread(Runnable {
                    noWifiPopupWindow.show(rootView)
                })
                return
            }
            mainActivity.runOnUiThread(Runnable {
                // Removes the earlier coin mask before a new one is built, which keeps at most one
                // coin mask attached.
                if (levelCoinMask != null) {
                    (rootView as ViewGroup).removeView(levelCoinMask)
                    levelCoinMask = null
                }
                // Null when reward is not valid JSON. In that case nothing is added and the field
                // stays null.
                levelCoinMask = createCoinMask(reward)
                if (levelCoinMask != null) {
                    (rootView as ViewGroup).addView(levelCoinMask)
                }
            })
        }
    }
}
