/*
 * Runs the login screen: it picks which login panel to show, makes every login action wait until
 * the agreement box is ticked, slides the layout in on the first start and slides it out after a
 * successful login. initCallback registers the fragment with both login panels, the alert popup
 * and AccountManager. Panel taps therefore come back as the login* methods, and finished logins
 * come back through loginSuccess. The one-key and share-login results are stored when the
 * availability check answers and are read again when the user taps. contentViewHeight, measured in
 * onStart, sets the distance for both slide animations.
 */
package com.baidu.voice.assistant.ui.login

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout

import com.baidu.searchbox.account.IOneKeyLoginCallback
import com.baidu.searchbox.account.data.BoxAccount
import com.baidu.searchbox.account.result.BoxOneKeyLoginResult
import com.baidu.searchbox.account.result.BoxShareLoginResult
import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.structure.BackPressedConcerned
import com.baidu.voice.assistant.structure.DuIntent
import com.baidu.voice.assistant.swan.SwanAccountAdapter
import com.baidu.voice.assistant.ui.BaseFragment
import com.baidu.voice.assistant.ui.widget.popupwindow.AgreementPopupWindow
import com.baidu.voice.assistant.ui.widget.popupwindow.AlertPopupWindow
import com.baidu.voice.assistant.ui.widget.toast.UniversalToast
import com.baidu.voice.assistant.structure.ActivityStack
import com.baidu.voice.assistant.utils.AppStartTracker
import com.baidu.voice.assistant.utils.BezierInterpolator
import com.baidu.voice.assistant.utils.DeviceUtils
import com.baidu.voice.assistant.utils.TimerManager
import com.baidu.voice.assistant.utils.UbcManager
import com.baidu.voice.assistant.utils.downloader.AssistantDownloadManager

class LoginFragment : BaseFragment(), BackPressedConcerned, AccountManager.LoginManagerCallback,
    LoginDefaultView.LoginDefaultCallback, LoginOneKeyView.LoginOneKeyCallback, AlertPopupWindow.AlertPopupWindowCallback {
    /**
     * isCheck holds the agreement checkbox state; initAgreementView resets it to false, so the
     * screen starts unchecked despite this initializer.
     */
    val TAG = "LoginFragment"
    var isCheck = true
    private var gotoPassPopwindow: AlertPopupWindow? = null
    lateinit var rootView: View
    lateinit var agreementPopupWindow: AgreementPopupWindow
    /**
     * Distance in pixels that the layout travels in enterAnim and exitAnim; it stays 0 until
     * onStart measures it.
     */
    private var contentViewHeight: Float = 0f
    private val mainHandler = Handler(Looper.getMainLooper())
    private var isColdStart = true
    /**
     * Set only when one-key login reports it is enabled; loginOneKey passes whatever value is
     * held, possibly null.
     */
    private var onkeyLoginResult: BoxOneKeyLoginResult? = null
    private var hutongResult: BoxShareLoginResult? = null


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Starts the "use_time_login" timing flow; exitAnim ends it once the exit animation
        // finishes.
        AppStartTracker.ubcFlowSlotStart("use_time_login")
        // rootView must be assigned before initCallback, because initCallback looks up the panel
        // views inside it.
        rootView = LayoutInflater.from(sContext).inflate(R.layout.fragment_login, container, false)
        initCallback()
        initView(rootView)
        // When immersion is on, rootView is replaced by the value initImmersion returns, and later
        // lookups go through that value.
        if (mImmersionEnabled) {
            rootView = initImmersion(rootView)
        }

        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        autoLoginForQA(hostActivity.intent)
    }

    private fun autoLoginForQA(intent: Intent) {
        intent.data
    }

    fun initView(rootView: View) {
        initIsOnekeyLogin()
        initAgreementView(rootView)
        rootView.findViewById<ImageView>(R.id.iv_agreement_checkbox).setOnClickListener {
            updateCheckStatus()
        }
    }

    private fun initIsOnekeyLogin() {
        // The callback may answer on another thread, so every view change is posted to the main
        // looper through mainHandler.
        AccountManager.getOneKeyLogin(object : IOneKeyLoginCallback {
            override fun onResult(result: BoxOneKeyLoginResult?) {
                mainHandler.post {
                    // The fallback order is one-key login if enabled, then the share ("hutong")
                    // login if enabled, and otherwise the default panel. Only the default case
                    // shows LoginDefaultView.
                    if (result != null && result.isEnable) {
                        rootView.findViewById<LoginDefaultView>(R.id.ldv_login_default).visibility = View.GONE
                        rootView.findViewById<LoginOneKeyView>(R.id.lov_login_one_key).visibility = View.VISIBLE
                        rootView.findViewById<LoginOneKeyView>(R.id.lov_login_one_key).initOneKeyLoginView(result.encryptPhoneNum)
                        onkeyLoginResult = result
                    } else {

                        // The share-login result is fetched only when one-key login is
                        // unavailable, so hutongResult stays null whenever the one-key path is
                        // taken.
                        hutongResult = AccountManager.getHuTongLogin()

                        if (hutongResult != null && hutongResult!!.isEnable) {
                            rootView.findViewById<LoginDefaultView>(R.id.ldv_login_default).visibility = View.GONE
                            rootView.findViewById<LoginOneKeyView>(R.id.lov_login_one_key).visibility = View.VISIBLE
                            hutongResult?.let {
                                rootView.findViewById<LoginOneKeyView>(R.id.lov_login_one_key).initHutongLoginView(it)
                            }
                        } else {
                            rootView.findViewById<LoginDefaultView>(R.id.ldv_login_default).visibility = View.VISIBLE
                            rootView.findViewById<LoginOneKeyView>(R.id.lov_login_one_key).visibility = View.GONE
                        }
                    }
                }
            }
        })

    }

    override fun onStart() {
        super.onStart()

        // isColdStart limits the measurement and the enter animation to the first onStart, so
        // returning from another screen does not replay the slide.
        if (isColdStart) {
            isColdStart = false
            val dh = DeviceUtils.getDisplayHeight(sContext).toFloat()

            val animView = rootView.findViewById<FrameLayout>(R.id.fl_login_view_container)
            // The layout starts below its resting spot by the display height minus the container's
            // y. For example, a 2340px display with the container at y=1500 gives 840px, and the
            // layout slides from 840 up to 0.
            contentViewHeight = dh - animView.y

            enterAnim()
        }
    }

    private fun enterAnim() {
        // The second control point has y=1.22, above 1, so the curve overshoots its target
        // slightly before settling.
        val interpolator = BezierInterpolator(0.25F, 1.22F, 0.46F, 1F)

        val translationYAnim = ObjectAnimator.ofFloat(
            rootView.findViewById<ConstraintLayout>(R.id.cl_login_fragment), "translationY", contentViewHeight, 0F)
        translationYAnim.interpolator = interpolator
        translationYAnim.duration = 400
        translationYAnim.start()
    }

    private fun initAgreementView(rootView: View) {
        agreementPopupWindow = AgreementPopupWindow(sContext)
        // The clickable span starts at index 7, just after the seven leading characters, so only
        // the bracketed agreement title opens the popup.
        val baseText = "我已阅读并同意《许可协议与用户隐私政策》"
        val spanClickable = object : ClickableSpan() {
            override fun onClick(widget: View) {
                agreementPopupWindow.show(rootView)
            }
            // Setting the color without calling super skips ClickableSpan's default link styling,
            // so the title is drawn white with no underline.
            override fun updateDrawState(ds: TextPaint) {
                ds.color = sContext.resources.getColor(R.color.white)
            }
        }
        val string = SpannableString(baseText)
        string.setSpan(spanClickable, 7, string.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        rootView.findViewById<TextView>(R.id.tv_login_agreement).let {
            it.text = string
            // LinkMovementMethod is what sends taps to the ClickableSpan; the transparent
            // highlight hides the press background.
            it.movementMethod = LinkMovementMethod.getInstance()
            it.highlightColor = Color.TRANSPARENT
        }

        // Align the agreement tip with the checkbox once it has been laid out
        rootView.findViewById<ImageView>(R.id.iv_agreement_checkbox).post {
            // This runs inside post so the checkbox has been laid out and getLocationOnScreen
            // returns its real position. The left padding is the checkbox x converted to dip,
            // minus 16 dip, then converted back. For example, x=96px at density 3 gives 32dip,
            // then 16dip, then 48px.
            val iv_agreement_location = IntArray(2)
            rootView.findViewById<ImageView>(R.id.iv_agreement_checkbox).getLocationOnScreen(iv_agreement_location)
            val iv_agreement_locationDip = DeviceUtils.px2dip(sContext, iv_agreement_location[0].toFloat())
            rootView.findViewById<FrameLayout>(R.id.fl_agreement_tip).setPadding(DeviceUtils.dip2px(sContext, iv_agreement_locationDip - 16), 0, 0, 0)
        }

        isCheck = false
        rootView.findViewById<ImageView>(R.id.iv_agreement_checkbox).setImageResource(R.mipmap.register_uncheck)
    }

    fun initCallback() {
        // One AlertPopupWindow is built here and reused by openHalfScreenLogin; its positive
        // button leads to positiveButtonClick.
        gotoPassPopwindow = AlertPopupWindow(requireContext()).apply { alertPopupWindowCallback = this@LoginFragment; isFocusable = true }
        rootView.findViewById<LoginOneKeyView>(R.id.lov_login_one_key).mLoginOneKeyCallback = this
        rootView.findViewById<LoginDefaultView>(R.id.ldv_login_default).mLoginDefaultCallback = this
        // AccountManager keeps a single callback field, so this fragment becomes the target of its
        // loginSuccess calls.
        AccountManager.mLoginManagerCallback = this
    }

    /**
     * Toggles the checkbox image and state, and always hides the reminder tip, whichever way the
     * box was flipped.
     */
    internal fun updateCheckStatus() {
        isCheck = if (isCheck) {
            rootView.findViewById<ImageView>(R.id.iv_agreement_checkbox).setImageResource(R.mipmap.register_uncheck)
            false
        } else {
            rootView.findViewById<ImageView>(R.id.iv_agreement_checkbox).setImageResource(R.mipmap.register_check)
            true
        }
        rootView.findViewById<FrameLayout>(R.id.fl_agreement_tip).visibility = View.GONE

    }

    override fun applyImmersion() {
        mImmersionHelper?.setImmersion(R.color.transparent, Color.WHITE, false, false)
    }

    /**
     * Finishes the whole host activity rather than popping only this fragment, and returns true to
     * consume the back press.
     */
    override fun onBackPressedCompat(): Boolean {
        hostActivity.finish()
        return true
    }

    /**
     * Each login* entry point first passes isCheckAgreement and simply returns if the box is
     * unticked.
     */
    override fun loginOneKey() {
        if (!isCheckAgreement()) {
            return
        }
        AccountManager.loginOneKey(sContext, onkeyLoginResult)
    }

    override fun loginHutong() {
        if (!isCheckAgreement()) {
            return
        }

        hutongResult?.let {
            AccountManager.loginHutong(sContext, it)
        }

    }

    /**
     * loginOtherAccount and loginBaidu both open the same half-screen login sheet.
     */
    override fun loginOtherAccount() {
        if (!isCheckAgreement()) {
            return
        }

        openHalfScreenLogin()
    }

    override fun loginBaidu() {
        if (!isCheckAgreement()) {
            return
        }

        openHalfScreenLogin()
    }

    override fun loginWechat() {
        if (!isCheckAgreement()) {
            return
        }

        AccountManager.loginWechat(sContext)
    }

    override fun loginQQ() {
        if (!isCheckAgreement()) {
            return
        }

        AccountManager.loginQQ(sContext)
    }

    override fun loginWeibo() {
        if (!isCheckAgreement()) {
            return
        }

        AccountManager.loginWeibo(sContext)
    }

    private fun openHalfScreenLogin() {
        // The sheet reports back through this listener: onSuccess runs the normal loginSuccess
        // path, and onNeedBack shows the reused alert popup.
        val fragment = HalfScreenLoginView(object : HalfScreenLoginView.HalfScreenLoginListener {
            override fun onNeedBack(resultCode: Int) {
                // resultCode 12 selects the first title and button text; every other code selects
                // the second. Both lead to AccountManager.loginBaidu if the positive button is
                // pressed.
                if (resultCode == 12) {
                    gotoPassPopwindow?.setPositive("去注册")
                    gotoPassPopwindow?.setTitleAndContent("提示", "你的手机号还未注册，请到登录中心完成注册")
                } else {
                    gotoPassPopwindow?.setPositive("去登录")
                    gotoPassPopwindow?.setTitleAndContent("提示", "为了你的帐号安全，请到登录中心完成登录")
                }
                gotoPassPopwindow?.show(rootView)
            }

            override fun onSuccess() {
                loginSuccess()
            }

        })

        fragment.show(childFragmentManager, "HalfScreenLoginView")
    }

    /**
     * Returns true at once when the box is ticked. Otherwise it shows the reminder tip and returns
     * false.
     */
    private fun isCheckAgreement(): Boolean {
        if (isCheck) {
            return true
        }
        this.rootView.findViewById<FrameLayout>(R.id.fl_agreement_tip).let {
            // A timer is started only when the tip turns visible, so repeated taps while it shows
            // do not stack timers; the tip hides 3000 ms after first appearing.
            if (it.visibility == View.GONE) {
                it.visibility = View.VISIBLE
                //开始倒计时
                val timeManager = TimerManager()
                timeManager.schedule(3000) {
                    this.rootView.findViewById<FrameLayout>(R.id.fl_agreement_tip).visibility = View.GONE
                }
            }
        }
        return false
    }

    /**
     * Starts the portrait download, then the exit animation, notifies the swan login listener if
     * one is set, and reports the "login_active" event. Popping the fragment waits for the
     * animation to end.
     */
    override fun loginSuccess() {
        cacheUserPortrait()
        exitAnim()
        SwanAccountAdapter.loginChangeListener?.onLoginStatusChanged(true)
        UbcManager.ubcActive(sContext,"login_active")
    }

    private fun exitAnim() {
        val interpolator = BezierInterpolator(0.3F, 0.02F, 0.32F, 0.92F)
        // Runs the enter animation in reverse, from 0 back down by contentViewHeight, in 200 ms.
        val translationYAnim = ObjectAnimator.ofFloat(
            rootView.findViewById<ConstraintLayout>(R.id.cl_login_fragment), "translationY", 0F, contentViewHeight)
        translationYAnim.interpolator = interpolator
        translationYAnim.duration = 200
        translationYAnim.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator?) {
            }

            // Only after the slide-out ends does it tell the main activity, close the timing flow
            // and remove this fragment without another animation.
            override fun onAnimationEnd(animation: Animator?) {
                ActivityStack.getMainActivity()?.onLoginSuccess()
                AppStartTracker.ubcFlowSlotEnd("use_time_login")
                popSelfWithNoAnim()
            }

            override fun onAnimationCancel(animation: Animator?) {
            }

            override fun onAnimationStart(animation: Animator?) {
            }

        })
        translationYAnim.start()
    }

    private fun cacheUserPortrait() {
        // If no account is available, nothing is downloaded; otherwise the portrait URL is cached
        // under AccountManager.PORTRAIT_CACHE_FILE_NAME.
        val account: BoxAccount? = AccountManager.getAccount()
        account?.let {
            AssistantDownloadManager.download(url = it.portrait,
                fileName = AccountManager.PORTRAIT_CACHE_FILE_NAME,
                type = AssistantDownloadManager.DownloadType.Cache)
        }
    }

    /**
     * This is the positive button of the popup shown from onNeedBack, and it starts the Baidu
     * login flow.
     */
    override fun positiveButtonClick() {
        AccountManager.loginBaidu(sContext)
    }

    override fun negativeButtonClick() {

    }

    private fun showLoginResultToast(isSuccess: Boolean) {
        var text = if (isSuccess) "登录成功" else "登录失败"
        UniversalToast.showToast(sContext, text, Toast.LENGTH_LONG)
    }

    private fun showUnusableToast() {
        UniversalToast.showToast(sContext, "接入中，敬请期待", Toast.LENGTH_SHORT)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        const val LOGIN_FRAGMENT_TAG: String = "HostActivity::LoginFragment"
        /**
         * Builds the intent that opens this fragment as an overlay tagged LOGIN_FRAGMENT_TAG, with
         * an empty argument bundle.
         */
        fun buildIntent(): DuIntent {
            return DuIntent(LoginFragment::class.java, Bundle()).apply {
                isOverlay = true
                tag = LOGIN_FRAGMENT_TAG
            }
        }
    }

    fun onNewIntent(intent: Intent?) {
        // A null intent is ignored.
        intent?.let {
            autoLoginForQA(it)
        }
    }


}
