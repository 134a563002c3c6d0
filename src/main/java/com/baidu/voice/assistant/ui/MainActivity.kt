/*
 * Hosts the main screen and runs its cold start. MainPresenter decides between the login flow and
 * the home host fragment, and calls back through the IMainView methods. Meanwhile loading,
 * loading-failed and background views are laid over rootView while the speech model loads. A
 * TimerManager bounded by LOAD_OVER_TIME turns a load that runs too long into the failed view.
 * LaunchManager.isShowing follows whether the cold-start loading view is up; an intent that
 * arrives meanwhile is only stored and is replayed once by onModelLoadFinished. Audio focus,
 * login-event listening and VoiceStarter are paired between onResume and onStop, and onDestroy
 * undoes what onCreate registered.
 */
package com.baidu.voice.assistant.ui

import android.animation.AnimatorListenerAdapter
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.graphics.PixelFormat
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.baidu.android.util.devices.DeviceUtil
import com.baidu.browser.sailor.BdSailor
import com.baidu.common.config.AppIdentityManager
import com.baidu.searchbox.common.runtime.AppRuntime
import com.baidu.searchbox.elasticthread.ExecutorUtilsExt
import com.baidu.searchbox.player.BDPlayerConfig
import com.baidu.share.BdShareContext
import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.config.DEBUG
import com.baidu.voice.assistant.developer.utils.DebugModeUtils
import com.baidu.voice.assistant.host.HostFragment
import com.baidu.voice.assistant.log.AppLogger
import com.baidu.voice.assistant.network.observer.NetworkObserver
import com.baidu.voice.assistant.sdk.tts.TtsManager
import com.baidu.voice.assistant.sdk.wakeup.VoiceStarter
import com.baidu.voice.assistant.structure.ActivityStack
import com.baidu.voice.assistant.structure.action.ActionOnNewIntent
import com.baidu.voice.assistant.structure.activity.HostActivity
import com.baidu.voice.assistant.structure.launch.LaunchManager
import com.baidu.voice.assistant.structure.push.PushInterceptor
import com.baidu.voice.assistant.structure.utils.IntentUtils
import com.baidu.voice.assistant.task.DxxTaskActionUtils
import com.baidu.voice.assistant.ui.loading.ColdStartLoadingFailedView
import com.baidu.voice.assistant.ui.loading.ColdStartLoadingView
import com.baidu.voice.assistant.ui.loading.LoginLoadingBgView
import com.baidu.voice.assistant.ui.login.LoginFragment
import com.baidu.voice.assistant.ui.main.IMainView
import com.baidu.voice.assistant.ui.main.MainPresenter
import com.baidu.voice.assistant.ui.main.MainUbcManager
import com.baidu.voice.assistant.ui.recommend.landing.shortvideo.ShortVideoFullScreenFragment
import com.baidu.voice.assistant.ui.tts.TtsViewControler
import com.baidu.voice.assistant.ui.widget.popupwindow.AlertPopupWindow
import com.baidu.voice.assistant.ui.widget.popupwindow.NoticePopupWindow
import com.baidu.voice.assistant.ui.widget.toast.UniversalToast
import com.baidu.voice.assistant.utils.AppStartTracker
import com.baidu.voice.assistant.utils.AudioController
import com.baidu.voice.assistant.utils.CommonParamsContext
import com.baidu.voice.assistant.utils.DeviceUtils
import com.baidu.voice.assistant.utils.TimerManager
import com.baidu.voice.assistant.utils.UbcManager
import com.baidu.voice.assistant.utils.update.UpdateManager
import com.tencent.tauth.Tencent

/**
 * Implements both loading views' callbacks so their retry buttons land here, and
 * OnAppForegroundListener so each return to the foreground re-reports the channel of the current
 * intent.
 */
class MainActivity : HostActivity(), ActivityStack.OnAppForegroundListener,
    ColdStartLoadingFailedView.ColdStartLoadingFailedCallback, ColdStartLoadingView.ColdStartLoadingCallback,
    IMainView {

    /**
     * Lazy, so on a recreated activity, where onCreate skips checkLogin, the presenter is first
     * built by onResume's startListenLoginEvents.
     */
    private val mainPresenter: MainPresenter by lazy { MainPresenter(this) }

    /**
     * Non-null only while the back-flow badge is attached; initBackFlowView uses it as a guard so
     * at most one badge exists, and the badge's click handler clears it.
     */
    private var backFlowView: View? = null
    /**
     * Replaced by each addLoadingView that finds no attached view. A non-null parent on this view
     * is the test, used in several methods, for "cold start still in progress".
     */
    private var coldStartLoadingView: ColdStartLoadingView? = null
    private var coldStartLoadingFailedView: ColdStartLoadingFailedView? = null
    /**
     * One timer serves the first load and every retry. Each path that ends or fails the load
     * cancels it first, so a late timeout cannot add the failed view over home.
     */
    private val loadOverTimer = TimerManager()
    /**
     * Timeout in milliseconds handed to loadOverTimer.schedule.
     */
    private var LOAD_OVER_TIME = 40000L
    /**
     * Kept in step with whether coldStartLoadingFailedView is attached; the removal paths check or
     * reset it so the view is added again only after a removal.
     */
    var isLoadingFailedViewAdded: Boolean = false
    private var loginLoadingBg: LoginLoadingBgView? = null
    /**
     * Lets only the first initAfxBg call of this instance build the first-login variant; later
     * calls, for example from resetToLogin, build the plain one.
     */
    private var isFirstShowAfxBg = true
    /**
     * Assigned in initData during onCreate; onResume and onStop depend on that having run.
     */
    private lateinit var audioController: AudioController

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (!LaunchManager.isNewUser) {
            //拉新回流用户登录的闪屏背景
            findViewById<FrameLayout>(R.id.content_container)
                .setBackgroundColor(Color.parseColor("#F0F7F8FF"))
        }
        AppStartTracker.ubcFlowSlotStart("main_init_view")
        if (LaunchManager.isNewUser) {
            initAfxBg()
        }
        startDebugMode()
        initTheme()
        // initData must run before onResume uses audioController; it also registers this activity
        // as a foreground listener, which onDestroy removes.
        initData()
        initView()
        initModule()
        AppStartTracker.ubcFlowSlotEnd("main_init_view")

        // Only a fresh launch starts the login check; after recreation the restored state is left
        // as it is.
        if (null == savedInstanceState) {
            mainPresenter.checkLogin()
        }

    }

    private fun initModule() {
        // Share and player SDK setup runs on an elastic background executor under the name
        // "initModule", keeping it off the main thread during start-up.
        ExecutorUtilsExt.postOnElastic(Runnable {
            BdShareContext.initialize(AppRuntime.getAppContext(), "share_config.json")
            BDPlayerConfig.setAppContext(AppRuntime.getAppContext())
            BDPlayerConfig.initEnv(true)
            BDPlayerConfig.initCyber()

        }, "initModule", 3)

        // Paired with the unsubscribe in onDestroy.
        NetworkObserver.getDefault().subscribe(this)
    }

    private fun initData() {
        UpdateManager.load(this)
        audioController = AudioController(this)
        // Focus is requested again in onResume and abandoned in onStop, so it is held while the
        // activity is visible.
        audioController.requestAudioFocus()
        UbcManager.dauEvent(true)
        AppIdentityManager.getInstance().setAppName(CommonParamsContext().getAppName())
        ActivityStack.addAppForegroundListener(this)
        // Reports the launching intent's channel; onNewIntent and onForeground report it again for
        // later intents.
        UbcManager.ubcOpenChannel(intent)
    }

    private fun initTheme() {
        window.setFormat(PixelFormat.TRANSLUCENT)
        setTheme(R.style.MainActivityTheme)
    }

    override fun onStart() {
        super.onStart()
        // ubcFlowLonglastEvent(false) here and (true) in onStop bracket each period in which the
        // activity is started.
        UbcManager.dauEvent(false)
        UbcManager.ubcFlowLonglastEvent(false)
    }

    override fun onResume() {
        super.onResume()
        audioController.requestAudioFocus()
        // 注册登录状态监听
        mainPresenter.startListenLoginEvents(this)
        // Started on every resume and stopped in onStop, so voice wake-up runs only between the
        // two.
        VoiceStarter.start()
    }

    /**
     * Portrait requests are dropped while a ShortVideoFullScreenFragment is on top, so its
     * landscape cannot be undone from elsewhere; every other request passes through.
     */
    override fun setRequestedOrientation(requestedOrientation: Int) {
        if (isForceLandscape(requestedOrientation)) {
            return
        }
        super.setRequestedOrientation(requestedOrientation)
    }

    private fun isForceLandscape(requestedOrientation: Int): Boolean {
        val fragment = ActivityStack.getTopFragment()
        return fragment is ShortVideoFullScreenFragment && requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }

    private fun isExistHome(): Boolean {
        return HomeFragment.getHomeFragment() != null
    }

    override fun onPause() {
        super.onPause()
        AppLogger.d("lifecycle: onPause invoked")
        // From the first pause on, the session no longer counts as a cold start for stats.
        UbcManager.isColdStart = false
    }

    override fun onStop() {
        super.onStop()
        UbcManager.ubcFlowLonglastEvent(true)
        audioController.abandonAudioFocus()
        // The app icon is chosen only when ActivityStack reports that the app is not in the
        // foreground, not when another of its activities covers this one.
        if (!ActivityStack.isForeground()) {
            AppIconManager.choseAppIcon()
        }
        mainPresenter.stopListenLoginEvents(this)
        VoiceStarter.stop()
    }

    /**
     * Undoes onCreate's registrations before super.onDestroy. Clearing TtsViewControler's model
     * view and context drops the references it holds to this activity.
     */
    override fun onDestroy() {
        NetworkObserver.getDefault().unsubscribe(this)
        DxxTaskActionUtils.releaseAll()
        ActivityStack.removeAppForegroundListener(this)
        mainPresenter.destroy()

        TtsViewControler.getTtsModelView()?.onDestroy()
        TtsViewControler.setTtsModelView(null)
        TtsViewControler.setContext(null)
        super.onDestroy()
    }

    fun initView() {
        // The channel source is reported only on the first launch of the install.
        if (DeviceUtils.isFirstTimeLaunch(this)) {
            UbcManager.ubcChannelCFrom()
        }
    }

    /**
     * Adds a bottom-start badge 140 dp above the bottom. A click removes it, starts the activity
     * for the backFlow action and clears the field. A call while a badge exists is ignored, even
     * with a different backFlow.
     */
    fun initBackFlowView(backFlow: String) {
        if (null == backFlowView) {
            backFlowView = LayoutInflater.from(this).inflate(
                R.layout.layout_backflow_baidu,
                rootView, false
            )
            // Inflating against rootView without attaching yields FrameLayout.LayoutParams only
            // when rootView is a FrameLayout; otherwise gravity and margin stay unset.
            backFlowView?.layoutParams?.let {
                if (it is FrameLayout.LayoutParams) {
                    it.gravity = Gravity.BOTTOM or Gravity.START
                    it.bottomMargin = DeviceUtil.ScreenInfo.dp2px(applicationContext, 140f)
                }
            }
            backFlowView?.setOnClickListener {
                rootView.removeView(backFlowView)
                IntentUtils.startActivityByAction(this, backFlow, true)
                backFlowView = null
            }
            rootView.addView(backFlowView)
            rootView.bringChildToFront(backFlowView)
        }
    }

    /**
     * Inserts the background at child index 1, above the first child but below views appended
     * later, such as the loading view. The first-login variant needs is_first_login=true on the
     * intent and is used once per instance.
     */
    fun initAfxBg() {
        if (intent.getBooleanExtra("is_first_login", false) && isFirstShowAfxBg) {
            isFirstShowAfxBg = false
            loginLoadingBg = LoginLoadingBgView(this)
            rootView.addView(loginLoadingBg, 1)
        } else {
            loginLoadingBg = LoginLoadingBgView(this, false)
            rootView.addView(loginLoadingBg, 1)
        }
    }

    fun addLoadingView() {
        // Returns while a loading view is attached, so repeated calls neither stack views nor
        // restart the timer.
        if (coldStartLoadingView?.parent != null) return
        coldStartLoadingView = ColdStartLoadingView(this)
        coldStartLoadingView?.mLoadingCallback = this
        rootView.addView(coldStartLoadingView)
        LaunchManager.isShowing = true
        // A model that has not loaded 40 s later shows the failed view (new users).
        startLoadOverTimer()
    }

    private fun removeLoadingViews() {
        cancelLoadOverTimer()
        coldStartLoadingView?.let {
            rootView.removeView(it)
            LaunchManager.isShowing = false
        }
        loginLoadingBg?.let { rootView.removeView(it) }
    }

    /**
     * The attached check must run before the view is removed, or onModelLoadFinished would never
     * fire. isNewUser is then recomputed from userStatus, and when it is false home is moved with
     * changePosition(1).
     */
    override fun dismissModelLoadingView() {
        cancelLoadOverTimer()
        // The intent that launched the app (a scheme URL, a push...) is handled once the cold start has ended.
        if (coldStartLoadingView?.parent != null) onModelLoadFinished()
        coldStartLoadingView?.let { rootView.removeView(it) }
        LaunchManager.isShowing = false
        LaunchManager.isNewUser = (LaunchManager.userStatus == -3)
        loginLoadingBg?.let { rootView.removeView(it) }
        loginLoadingBg = null
        if (!LaunchManager.isNewUser) {
            HomeFragment.getHomeFragment()?.changePosition(1)
        }
    }

    /**
     * Posted rather than run inline; it reads the activity's current intent, which onNewIntent
     * kept with setIntent.
     */
    fun onModelLoadFinished() {
        getSafetyHandler().post(Runnable { ActionOnNewIntent.onNewIntent(intent) })
    }

    /**
     * Forwarded to the loading view; with none, the call is dropped and the listener never fires.
     */
    fun setColdStartLoadingProgress(
        progress: Int,
        animatorListener: AnimatorListenerAdapter? = null
    ) {
        coldStartLoadingView?.setProgress(progress, animatorListener)
    }

    /**
     * Cancels the timeout, then adds the failed view at most once until a removal resets the flag.
     * The view object is reused across failures with only its type updated, and a stats event is
     * sent only for type 0.
     */
    fun addLoadingFailedView(failedType: Int) {
        cancelLoadOverTimer()
        synchronized(isLoadingFailedViewAdded) {
            if (!isLoadingFailedViewAdded) {
                if (null == coldStartLoadingFailedView) {
                    coldStartLoadingFailedView = ColdStartLoadingFailedView(this)
                    coldStartLoadingFailedView?.mColdStartLoadingFailedCallback = this
                }
                coldStartLoadingFailedView?.setFailedType(failedType)
                coldStartLoadingFailedView?.let { rootView.addView(it) }
                isLoadingFailedViewAdded = true
                if (failedType == 0) {
                    UbcManager.ubcEvent(
                        UbcManager.UBC_ID_HOME_ERROR,
                        UbcManager.UBC_TYPE_SHOW,
                        UbcManager.MODEL_ERRORPAGE,
                        UbcManager.MODEL_ERROR
                    )
                }
            }
        }
    }

    /** 模型加载好了：关掉加载失败页（如果正显示）。 */
    fun closeLoadingFailedView() {
        removeLoadingFailedView()
    }

    fun getColdStartLoadingView(): ColdStartLoadingView? = coldStartLoadingView

    /**
     * A throwing removal is logged and swallowed, and the flag then stays set.
     */
    fun removeLoadingFailedView() {
        try {
            if (isLoadingFailedViewAdded) {
                coldStartLoadingFailedView?.let { rootView.removeView(it) }
                isLoadingFailedViewAdded = false
            }
        } catch (e: Exception) {
            AppLogger.e("exception: ", e)
        }
    }

    /**
     * Removes the failed view, rewinds the existing loading view's progress and restarts the
     * timeout; the model itself is reloaded only when isReload is true.
     */
    override fun modelLoadRetry(isReload: Boolean) {
        UbcManager.ubcEvent(
            UbcManager.UBC_ID_HOME_ERROR,
            UbcManager.UBC_TYPE_CLICK,
            UbcManager.MODEL_ERRORPAGE,
            UbcManager.ERROR_RETRY
        )
        coldStartLoadingFailedView?.let { rootView.removeView(it) }
        isLoadingFailedViewAdded = false
        coldStartLoadingView?.resetProgress()
        if (isReload){
            TtsManager.getInstance().modelLoadManager.reload()
        }
        startLoadOverTimer()
    }

    /**
     * Unlike modelLoadRetry, no timeout is restarted. The retry goes to the home fragment, and
     * nothing happens if it is absent.
     */
    override fun pullSettingsRetry() {
        coldStartLoadingFailedView?.let { rootView.removeView(it) }
        isLoadingFailedViewAdded = false
        HomeFragment.getHomeFragment()?.pullSettings()
    }

    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        BdSailor.getInstance().onActivityResult(this, requestCode, resultCode, data)
        // QQ's answer to a share DxxShare started from this activity goes to that share's listener.
        Tencent.onActivityResultData(requestCode, resultCode, data, null)
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // PermissionManager asks on this activity: Home hands the answer to its permission managers.
        HomeFragment.getHomeFragment()?.transPmsResult(requestCode, permissions, grantResults)
    }

    /**
     * When it fires, the failed view (type 2) is added only if LaunchManager.isNewUser is still
     * true; otherwise the timeout is only logged.
     */
    fun startLoadOverTimer() {
        loadOverTimer.schedule(LOAD_OVER_TIME) {
            AppLogger.w("3641", "TtsManager", "模型加载超时")
            if (LaunchManager.isNewUser) {
                addLoadingFailedView(2)
            }
        }
    }

    private fun cancelLoadOverTimer() {
        loadOverTimer.cancel()
    }

    private fun startDebugMode() {
        if (DEBUG) {
            DebugModeUtils.startDebugMode(applicationContext)
        }
    }

    /**
     * setIntent comes first so that a deferred intent is later read back by onModelLoadFinished. A
     * LoginFragment on screen takes the intent by itself.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        AppLogger.d("intent = $intent")
        setIntent(intent)

        val currentDisplayingFragment = ActivityStack.getCurrentDisplayingFragment()
        if (currentDisplayingFragment is LoginFragment) {
            currentDisplayingFragment.onNewIntent(intent)
            return
        }
        // 1.先拦截事件: until the cold start has ended, the intent (kept above) is handled then, once
        if (PushInterceptor.intercept(null) || coldStartLoadingView?.parent != null) {
            return
        }
        // 2.再做事件处理
        getSafetyHandler().post { ActionOnNewIntent.onNewIntent(intent) }
        // 3.最后其他ubc埋点
        getSafetyHandler().post {
            UbcManager.ubcOpenChannel(intent)
            intent?.action = Intent.ACTION_MAIN
            setIntent(intent)
        }
    }

    override fun onForeground(isForeground: Boolean) {
        if (isForeground) {
            UbcManager.ubcOpenChannel(intent)
        }
    }

    fun onLoginSuccess() {
        mainPresenter.login()
    }

    override fun isHomeDisplayed(): Boolean {
        return HomeFragment.getHomeFragment() != null
    }

    override fun showLoadingView() {
        addLoadingView()
    }

    /**
     * Unlike dismissModelLoadingView, keeps the background and neither replays the intent nor
     * recomputes isNewUser.
     */
    override fun hideLoadingView() {
        cancelLoadOverTimer()
        coldStartLoadingView?.let { rootView.removeView(it) }
        LaunchManager.isShowing = false
    }

    /**
     * Pops the login fragment, then after 400 ms starts the host fragment with the current
     * intent's is_from_push flag and checks for updates.
     */
    override fun showHomeView() {
        this.popFragmentBackStackByTag("HostActivity::LoginFragment")
        getSafetyHandler().postDelayed(
            Runnable {
                this.startHostFragment(
                    HostFragment.buildIntent(this.intent.getBooleanExtra("is_from_push", false))
                )
                UpdateManager.update()
            }, 400
        )
    }

    /**
     * Returns at once while login is shown. Reasons 0, 1, 3, 4 and 5 tear down to login through
     * resetToLogin and differ only in what follows: 0 shows a notice and an offline stat, 1 and 4
     * a toast, 5 an error popup. Reason 2 only overlays the login fragment without clearing
     * anything, and other values do nothing.
     */
    override fun showLoginView(showLoginReason: Int, msg: String) {
        if (getCurrentDisplayFragment() is LoginFragment) {
            return
        }
        when (showLoginReason) {
            0 -> {
                resetToLogin()
                showAlertDialog(msg)
                MainUbcManager.showOfflineView()
            }
            1 -> {
                resetToLogin()
                UniversalToast.showToast(this, msg)
            }
            2 -> addFragmentToContainer(
                LoginFragment.buildIntent(),
                R.id.overlay_container
            )
            3 -> resetToLogin()
            4 -> {
                resetToLogin()
                UniversalToast.showToast(this, msg)
            }
            5 -> {
                resetToLogin()
                openPassErrorWindow()
            }
        }
    }

    /**
     * Posted to rootView and adds a clickable backdrop view before the popup; both buttons remove
     * it, and the negative one ends the process with System.exit(0).
     */
    fun openPassErrorWindow() {
        rootView.post {
            val bgView = View(this@MainActivity)
            val layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT)
            bgView.setBackgroundColor(Color.parseColor("#5921232C"))
            bgView.isClickable = true
            rootView.addView(bgView, layoutParams)
            val loginOutPopupWindow = AlertPopupWindow(this@MainActivity)
            loginOutPopupWindow.setTitleAndContent("帐号登录异常", "请更换原帐号继续参加")
            loginOutPopupWindow.alertPopupWindowCallback = object : AlertPopupWindow.AlertPopupWindowCallback {
                override fun positiveButtonClick() {
                    rootView.removeView(bgView)
                    loginOutPopupWindow.dismiss()
                }

                override fun negativeButtonClick() {
                    rootView.removeView(bgView)
                    loginOutPopupWindow.dismiss()
                    System.exit(0)

                }
            }
            loginOutPopupWindow.show(rootView)
        }
    }


    override fun showTips(tips: String) {
        UniversalToast.showToast(this@MainActivity, tips)
    }

    private fun showAlertDialog(msg: String) {
        val noticePopupWindow = NoticePopupWindow(this)
        // A link chosen in the notice is parsed as a URI and opened with ACTION_VIEW.
        noticePopupWindow.setNotice(msg) {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse(it)
            this@MainActivity.startActivity(intent)
        }
        noticePopupWindow.show(rootView)
    }

    /**
     * Fragments are cleared first, then the loading views are removed and a fresh background is
     * inserted at index 1, and last the login fragment goes on overlay_container above it.
     */
    private fun resetToLogin() {
        removeAllFragment()
        popAllFragmentBackStack()
        popFragmentBackStackByTag("HostActivity::ParentFragment")
        removeLoadingViews()
        initAfxBg()
        addFragmentToContainer(LoginFragment.buildIntent(), R.id.overlay_container)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_main
    }

    companion object {
        const val TAG = "MainActivity"
    }
}
