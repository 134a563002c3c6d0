/*
 * Gates app startup on privacy consent, then sets up the web kernel and cloud control, and routes
 * the user to a guide page, a splash ad or the main screen. If consent is already stored, onCreate
 * calls startSplashDispatcher directly. Otherwise onResume shows the privacy popup, and agree
 * stores the flag, asks for storage permission and dispatches from the permission callback. The ad
 * path leaves through gotoMainPage or onActivityResult, and every route that reaches the main
 * screen ends in gotoMain.
 */
package com.baidu.voice.assistant.ui

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager

import com.baidu.browser.sailor.BdSailor
import com.baidu.searchbox.cloudcontrol.CloudControlManager
import com.baidu.searchbox.cloudcontrol.utils.CloudControlUrlConfig
import com.baidu.searchbox.cloudcontrolblcp.CloudControlBlCPManager
import com.baidu.searchbox.config.DefaultSharedPrefsWrapper
import com.baidu.searchbox.retrieve.connect.FetchConnManager
import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.account.DuAccountManager
import com.baidu.voice.assistant.permission.PermissionX
import com.baidu.voice.assistant.permission.callback.RequestCallback
import com.baidu.voice.assistant.structure.ApplicationDelegate
import com.baidu.voice.assistant.structure.activity.WebViewActivity
import com.baidu.voice.assistant.structure.prologue.SplashAdManager
import com.baidu.voice.assistant.ui.guide.FunctionGuideManager
import com.baidu.voice.assistant.ui.guide.GuideFunctionFragment
import com.baidu.voice.assistant.ui.login.AccountManager
import com.baidu.voice.assistant.ui.webview.AssistantSailorWebkitLoadListener
import com.baidu.voice.assistant.ui.widget.popupwindow.PrivacyPopupWindow
import com.baidu.voice.assistant.utils.AppStartTracker
import com.baidu.voice.assistant.utils.DelegatesExt
import com.baidu.voice.assistant.utils.NetWorkUserAgentProvider
import com.baidu.voice.assistant.utils.UbcManager
import com.baidu.webkit.sdk.WebKitFactory
import com.baidu.webkit.sdk.WebViewFactory

class SplashActivity : BaseFragmentActivity(), SplashAdManager.ISplashAdListener, PrivacyPopupWindow.AgreeCallback {

    var adManager: SplashAdManager? = null

    private var privacyPopupWindow: PrivacyPopupWindow? = null
    init { TAG = "SplashActivity" }
    /**
     * This preference-backed flag is under the key launch_story and defaults to true; gotoMain
     * reads it and then clears it.
     */
    private var isLaunchStory: Boolean by DelegatesExt.preference(this, "launch_story", true)

    /**
     * The same value goes to both WebViewFactory.initOnAppStart and BdSailor.initWebkit, so the
     * two kernel setups agree.
     */
    private var INTEGRATE_KERNEL = true

    /**
     * 初始化UBC与云控服务
     */
    private fun initUbcAndCloud() {
        // The same id is set on the URL config and then passed to the cloud control request.
        val oemTypeId = "0"
        CloudControlUrlConfig.setOemTypeId(oemTypeId)
        CloudControlManager.getInstance().requestCloudControl(oemTypeId)

        CloudControlBlCPManager.getInstance().registerConnectStateListener(ApplicationDelegate.getApplication())
        FetchConnManager.getInstance().init()
    }

    /**
     * Webkit factory switches are set before BdSailor init and initWebkit run. The returned init
     * result is ignored by startSplashDispatcher.
     */
    private fun initSailor(): Boolean {
        // init webkit sdk
        WebViewFactory.initOnAppStart(this, INTEGRATE_KERNEL, false)
        //关闭integrated_crashpad
        WebKitFactory.setEnableIntegratedCrashpad(false)
        //关闭多进程
        WebKitFactory.setEnableMultiprocess(false)

        val init = BdSailor.getInstance().init(this, null)
        val listener = AssistantSailorWebkitLoadListener()
        BdSailor.getInstance().addListener(listener)
        BdSailor.getInstance().initWebkit(packageName, INTEGRATE_KERNEL)
        NetWorkUserAgentProvider.getUA()
        return init
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppStartTracker.ubcFlowSlotStart("splash_init_view")
        setContentView(R.layout.activity_splash)
        AppStartTracker.ubcFlowSlotEnd("splash_init_view")
        // Finishes and returns early when a launcher MAIN intent opens this activity while it is
        // not the task root. This keeps a second splash from running consent or dispatch on top of
        // an existing task.
        if (shouldFinishCurrentActivity()) {
            return
        }
        // 授权隐私政策
        if (DefaultSharedPrefsWrapper.getInstance().getBoolean("is_agreed_privacy_agreement", false)) {
            startSplashDispatcher()
        }
    }

    private fun shouldFinishCurrentActivity(): Boolean {
        val isTaskRoot = isTaskRoot
        if (!isTaskRoot) {
            val intent = intent
            val intentAction = intent?.action
            if (intent != null && intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN == intentAction) {
                finish()
                return true
            }
        }
        return false
    }

    override fun onResume() {
        super.onResume()
        // 授权隐私政策
        if (DefaultSharedPrefsWrapper.getInstance().getBoolean("is_agreed_privacy_agreement", false)) return
        // The popup is built only once per activity instance, so later onResume calls do not stack
        // new popups.
        if (privacyPopupWindow != null) return
        AppStartTracker.ubcFlowSlotStart("user_time_privacy")
        privacyPopupWindow = PrivacyPopupWindow(this)
        privacyPopupWindow?.agreeCallback = this
        // Posting to the content view defers show until after the current pass, instead of running
        // it inside onResume.
        findViewById<View>(android.R.id.content).post(object : Runnable {
            override fun run() {
                privacyPopupWindow?.show(findViewById<View>(android.R.id.content))
            }
        })
    }

    /**
     * 同意授权
     */
    override fun agree() {
        // The flag is written first, so later onCreate or onResume calls skip the popup and
        // dispatch directly.
        DefaultSharedPrefsWrapper.getInstance().putBoolean("is_agreed_privacy_agreement", true)
        requestStoragePms()
        AppStartTracker.ubcFlowSlotEnd("user_time_privacy")
        // 手动上报ubc活跃数据
        UbcManager.ubcActive(this, "active")
    }

    /**
     * 不同意授权
     */
    override fun notAgree() {
        finish()
    }

    /**
     * 请求存储权限
     */
    private fun requestStoragePms() {
        PermissionX
                .init(this)
                .permissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                ?.request(object : RequestCallback {
                    // This runs whether or not the permission was granted, so a denial still
                    // initializes the account and continues startup.
                    override fun onResult(allGranted: Boolean, grantedList: List<String>, deniedList: List<String>) {
                        DuAccountManager.init()
                        startSplashDispatcher()
                    }
                })
    }

    internal fun startSplashDispatcher() {
        AppStartTracker.ubcFlowSlotStart("splash_init_sailor")
        initSailor()
        AppStartTracker.ubcFlowSlotEnd("splash_init_sailor")

        AppStartTracker.ubcFlowSlotStart("splash_init_cloud")
        initUbcAndCloud()
        AppStartTracker.ubcFlowSlotEnd("splash_init_cloud")


        AppStartTracker.ubcFlowSlotStart("user_time_splash")
        // Users who are not logged in never see the guide or the ad; they fall through to
        // setNoFirst and gotoMain.
        if (AccountManager.isLogin()) {
            // 判断是否展示引导页
            if (FunctionGuideManager.enableShowGuide(this)) {
                // 展示引导页
                enableDrawSystemBar()
                // The guide path returns without gotoMain, so the user_time_splash slot stays open
                // until gotoMain runs later.
                addFragmentToContainer(GuideFunctionFragment.buildIntent(), R.id.splash_container, false)
                FunctionGuideManager.setNoFirst()
                return
            } else if (SplashAdManager.isShowSplashAd()) {
                // The ad path ends either through the gotoMainPage listener callback or through
                // onActivityResult with REQUEST_CODE_AD.
                adManager = SplashAdManager()
                adManager?.init(this, findViewById<ViewGroup>(R.id.splash_container))
                adManager?.setOnSplashAdListener(this)
                adManager?.showSplashAd()
                return
            }
        }
        FunctionGuideManager.setNoFirst()
        gotoMain()
    }

    private fun enableDrawSystemBar() {
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Any other request code, or a non-OK result, leaves the user on the splash screen.
        if (requestCode == WebViewActivity.REQUEST_CODE_AD &&
                resultCode == Activity.RESULT_OK) {
            gotoMain()
        }
    }

    override fun gotoMainPage() {
        gotoMain()
    }

    fun gotoMain() {
        // The launching intent is reused, so its action and extras carry over to MainActivity.
        intent.setClassName("com.baidu.voice.assistant", MainActivity::class.java.name)
        // On the first run the extra is true and the preference flips to false, so every later
        // launch passes false.
        intent.putExtra("is_first_login", isLaunchStory)
        if (isLaunchStory) {
            isLaunchStory = false
        }
        startActivity(intent)
        finish()
        AppStartTracker.ubcFlowSlotEnd("user_time_splash")
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the listener so ad callbacks cannot call gotoMain on a destroyed activity.
        adManager?.setOnSplashAdListener(null)
    }

    /**
     * Every finish path, including notAgree and the duplicate-launch exit, closes with no
     * transition animation.
     */
    override fun finish() {
        super.finish()
        // 关闭启动页淡入淡出
        overridePendingTransition(R.anim.no_animation, R.anim.no_animation)
    }
}
