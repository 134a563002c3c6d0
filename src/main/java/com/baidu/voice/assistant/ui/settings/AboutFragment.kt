/*
 * Runs the About screen: it shows the app name, the version and a policy text whose links either
 * open web pages or copy their address, and it checks for upgrades through a bound UpgradeService.
 * After the view is created, init fills the text, wires the button, top bar, icon and swipe
 * listener, then binds the service and registers a local broadcast receiver. Pressing the button
 * puts it in a checking state and calls upgradeCheck, which acts on the binder's status or asks
 * the service to check. The service's status broadcast then calls upgradeCheck again, and
 * onDestroy unbinds the service and unregisters the receiver.
 */
package com.baidu.voice.assistant.ui.settings

import android.content.BroadcastReceiver
import android.content.ClipboardManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.ServiceConnection
import android.os.Build
import android.os.Bundle
import android.os.IBinder
import android.text.Html
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.developer.DebugTitanActivity
import com.baidu.voice.assistant.log.AppLogger
import com.baidu.voice.assistant.structure.ActivityStack
import com.baidu.voice.assistant.structure.ApplicationDelegate
import com.baidu.voice.assistant.structure.BackPressedConcerned
import com.baidu.voice.assistant.structure.DuIntent
import com.baidu.voice.assistant.structure.DuRouter
import com.baidu.voice.assistant.structure.FragmentReShow
import com.baidu.voice.assistant.structure.fragment.WebLandingFragment
import com.baidu.voice.assistant.ui.voice.TopBar
import com.baidu.voice.assistant.ui.widget.slide.SwipeBackFragment
import com.baidu.voice.assistant.ui.widget.slide.SwipeBackLayout
import com.baidu.voice.assistant.ui.widget.toast.UniversalToast
import com.baidu.voice.assistant.upgrade.UpgradeConstant
import com.baidu.voice.assistant.upgrade.UpgradeFragment
import com.baidu.voice.assistant.upgrade.UpgradeService
import com.baidu.voice.assistant.upgrade.UpgradeUbcManager

class AboutFragment : SwipeBackFragment(), BackPressedConcerned, FragmentReShow {
    private val TAG = "AboutFragment"
    /**
     * Tap times on the app icon in milliseconds, kept only while the whole run fits in one second.
     */
    private val mHits = mutableListOf<Long>()
    private val VERSINO_PREFIX = "版本号："
    /**
     * Built from the application context when the fragment is constructed, so the same intent is
     * used for both binding and unbinding.
     */
    val upgradeServiceIntent = Intent(ApplicationDelegate.getApplication(), UpgradeService::class.java)
    var isServiceConnected: Boolean = false
    var isServiceDisconnected: Boolean = false
    /**
     * Holds what bindService returned, so onDestroy unbinds only a connection that was actually
     * made.
     */
    private var isServiceBound: Boolean = false
    val upgradeServiceConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
            isServiceConnected = true
            // The safe cast leaves binder null if the IBinder is not an Upgradebiner, and
            // upgradeCheck then treats the service as unavailable.
            binder = service as? UpgradeService.Upgradebiner
        }

        override fun onServiceDisconnected(name: ComponentName?) {
            isServiceConnected = false
            isServiceDisconnected = false
            // With binder cleared, a later upgradeCheck takes the else branch and resets the
            // button instead of calling a dead service.
            binder = null
        }
    }

    /**
     * Stays null until onServiceConnected runs, which happens asynchronously after bindService, so
     * an early button press can find it null.
     */
    var binder: UpgradeService.Upgradebiner? = null
    private val upgradeServicefilter = IntentFilter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // rootView must be set here before init runs, because every init step looks up views
        // through it.
        rootView = LayoutInflater.from(sContext).inflate(R.layout.fragment_settings_about, container, false)
        if (mImmersionEnabled) {
            rootView = initImmersion(rootView)
        }
        // Immersion wrapping happens first so that the swipe-back layout wraps the final view.
        return attachToSwipeBack(rootView)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init()
    }

    /**
     * The guide dot is shown at most once per flag set: the flag is cleared right away, and
     * pressing the update button hides the dot.
     */
    fun init() {
        initData()
        initOhter()
        initUpgradeService()
        if (UpgradeConstant.showUpgradeGuideDot) {
            rootView.findViewById<ImageView>(R.id.iv_dot).visibility = View.VISIBLE
            UpgradeConstant.showUpgradeGuideDot = false
        }
    }

    private fun initUpgradeService() {
        // BIND_AUTO_CREATE starts the service if it is not running, and the binder only arrives
        // later in upgradeServiceConnection.
        isServiceBound = sContext.bindService(upgradeServiceIntent, upgradeServiceConnection, Context.BIND_AUTO_CREATE)
        upgradeServicefilter.addAction("com.baidu.voice.assistant.UPGRADE.SERVICE_UPGRADE_STATUS")
        // Registration goes through LocalBroadcastManager, so only broadcasts sent in this process
        // reach the receiver.
        LocalBroadcastManager.getInstance(sContext).registerReceiver(receiver, upgradeServicefilter)
    }

    fun initData() {
        val title = rootView.findViewById<TextView>(R.id.tv_app_name)
        title.text = sContext.getResources().getString(R.string.app_name)

        val version = rootView.findViewById<TextView>(R.id.tv_version_name)
        // The version text is VERSINO_PREFIX followed by the installed package's versionName, read
        // from the package manager for this app's own package.
        version.text = VERSINO_PREFIX + sContext.packageManager.getPackageInfo(sContext.packageName, 0).versionName

        // Only API levels above 24 use the flags overload, so API 24 still takes the
        // single-argument call. Either cast throws if the returned Spanned is not a
        // SpannableStringBuilder.
        content = if (Build.VERSION.SDK_INT > 24) {
            Html.fromHtml(sContext.getResources().getString(R.string.setting_about_agreement_two),
                    Html.FROM_HTML_MODE_COMPACT) as SpannableStringBuilder
        } else {
            Html.fromHtml(sContext.getResources().getString(R.string.setting_about_agreement_two)) as SpannableStringBuilder
        }

        val urlSpans = content.getSpans(0, content.length, URLSpan::class.java)
        // Each URLSpan is replaced by one covering the same range, and index is its position in
        // the getSpans array. For example, with six links, indices 4 and 5 open the terms and
        // privacy pages, and indices 0 to 3 copy their original url.
        urlSpans.forEachIndexed { index, urlSpan ->
            val start = content.getSpanStart(urlSpan as URLSpan)
            val end = content.getSpanEnd(urlSpan)
            content.removeSpan(urlSpan)
            // onClick is overridden, so the url passed here is never opened. The copy branch reads
            // the removed span's url through the closure.
            content.setSpan(object : URLSpan("") {
                override fun onClick(widget: View) {
                    if (index == 4) {
                        startFragment(WebLandingFragment.buildIntent(
                                "https://app.example/assistant/terms",
                                WebLandingFragment.OpenMode.DIRECT))
                        return
                    } else if (index == 5) {
                        startFragment(WebLandingFragment.buildIntent(
                                "https://app.example/assistant/privacy",
                                WebLandingFragment.OpenMode.DIRECT))
                        return
                    } else {
                        val cm = sContext.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                        cm.text = urlSpan.url
                        UniversalToast.showToast(sContext, sContext.getResources().getString(R.string.about_copy_success))
                    }
                }

                // The two page links are drawn in the link colour without underline, and every
                // copy-only link is drawn in the text colour with underline.
                override fun updateDrawState(ds: TextPaint) {
                    if (index == 4 || index == 5) {
                        ds.color = sContext.getResources().getColor(R.color.agreement_h5_link)
                        ds.isUnderlineText = false
                    } else {
                        ds.color = sContext.getResources().getColor(R.color.agreement_h5_text)
                        ds.isUnderlineText = true
                    }
                }
            }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

        val text = rootView.findViewById<TextView>(R.id.tv_about_agreement)
        text.text = content

        val textClickable = rootView.findViewById<TextView>(R.id.tv_about_agreement)
        // Without LinkMovementMethod the TextView does not send touches to the spans, so none of
        // the onClick overrides would run.
        textClickable.movementMethod = LinkMovementMethod.getInstance()
    }

    fun initOhter() {
        val upgradeBtn = rootView.findViewById<Button>(R.id.btn_update)
        upgradeBtn.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The checking state is set before upgradeCheck, because the branches of
                // upgradeCheck that finish at once reset it.
                updateCheckStatus(true)
                upgradeCheck()
                rootView.findViewById<ImageView>(R.id.iv_dot).visibility = View.GONE
            }
        })

        val topbar = rootView.findViewById<TopBar>(R.id.topbar_about)
        topbar.setTopBarCallback(object : TopBar.TopBarCallback {
            override fun back() {
                popSelf()
            }
        })

        // Five taps on the app icon within one second enable the debug setting
        val appIcon = rootView.findViewById<FrescoImageView>(R.id.fiv_app_icon)
        appIcon.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Example: taps at 0, 200, 400, 600 and 800 ms are all within 1000 ms of the
                // first, so the fifth tap clears the list and sets the debug flag. A tap at 1300
                // ms after a first tap at 0 clears the list, dropping that tap as well.
                mHits.add(System.currentTimeMillis())
                if (mHits[mHits.lastIndex] - mHits[0] <= 1_000) {
                    if (mHits.size >= 5) {
                        mHits.clear()
                        DebugTitanActivity.isAboutSetting = true
                        UniversalToast.showToast(sContext, "welcome")
                    }
                } else {
                    mHits.clear()
                }
            }
        })

        swipeBackLayout?.addSwipeListener(object : SwipeBackLayout.OnSwipeListener {
            override fun onDragStateChange(state: Int) {
                // When the drag state becomes 1, any toast is cancelled so it does not stay over
                // the screen as it slides away.
                if (state == 1) {
                    UniversalToast.cancelToast()
                }
            }

            override fun onEdgeTouch(oritentationEdgeFlag: Int) {}
            override fun onDragScrolled(scrollPercent: Float) {}
        })

        // Starts the button in its idle look, since no check has been requested yet.
        updateCheckStatus(false)

    }

    override fun onBackPressedCompat(): Boolean {
        // The back press is consumed after the fragment pops itself, so the host does not handle
        // it again.
        popSelf()
        return true
    }

    override fun onFragmentDisplaying(displaying: Boolean) {
        super.onFragmentDisplaying(displaying)
        // A toast started here is cancelled once another fragment covers this one.
        if (!displaying) {
            UniversalToast.cancelToast()
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        // Unbinding a connection that isn't bound throws, so this runs only after
        // bindService has succeeded.
        if (isServiceBound) {
            sContext.unbindService(upgradeServiceConnection)
        }
        // Unregistering stops status broadcasts after destroy from calling upgradeCheck on this
        // fragment's views.
        LocalBroadcastManager.getInstance(sContext).unregisterReceiver(receiver)
    }

    fun updateCheckStatus(checking: Boolean) {
        // The change is posted to the button's message queue, so it applies after the current work
        // on that queue. The button is looked up again for each property.
        rootView.findViewById<Button>(R.id.btn_update).post {
            if (checking) {
                rootView.findViewById<Button>(R.id.btn_update).background = sContext.getResources().getDrawable(R.drawable.bg_setting_about_checking)
                rootView.findViewById<Button>(R.id.btn_update).text = sContext.getResources().getString(R.string.setting_about_checking)
                rootView.findViewById<Button>(R.id.btn_update).alpha = 0.3f
            } else {
                rootView.findViewById<Button>(R.id.btn_update).background = sContext.getResources().getDrawable(R.drawable.bg_setting_about_check)
                rootView.findViewById<Button>(R.id.btn_update).text = sContext.getResources().getString(R.string.setting_about_check)
                rootView.findViewById<Button>(R.id.btn_update).alpha = 1f
            }
        }
    }

    // Acts on the upgrade service's current status
    private fun upgradeCheck() {
        // A null binder gives a null status, which falls into the else branch.
        when (binder?.getServiceStatus()) {
            3 -> {
                try {
                    val updateInfo = binder?.getClientUpdateInfo()
                    updateInfo?.let {
                        // In status 3, an mStatus of "1" opens the upgrade page, "0" shows a
                        // toast, and any other value only resets the button. An exception is
                        // logged and the button is still reset.
                        if (it.mStatus == "1") {
                            DuRouter.open(ActivityStack.getTopHostActivity(), UpgradeFragment.buildIntent(it, "SOURCE_ABOUT"))
                        } else if (it.mStatus == "0") {
                            UniversalToast.showToast(sContext, "已是最新版本", Toast.LENGTH_LONG)
                        }
                    }
                } catch (e: Exception) {
                    AppLogger.e(TAG, e)
                }
                updateCheckStatus(false)
                UpgradeUbcManager.upgradeType("check_update")
            }
            // In status 12, the upgrade page is opened with an extra argument 1. If the update
            // info is null, nothing runs and the button stays in its checking state.
            12 -> {
                val updateInfo = binder?.getClientUpdateInfo()
                updateInfo?.let {
                    DuRouter.open(ActivityStack.getTopHostActivity(), UpgradeFragment.buildIntent(it, "SOURCE_ABOUT", 1))
                    updateCheckStatus(false)
                    UpgradeUbcManager.upgradeType("update_now")
                }
            }
            // Statuses 9, 10 and 11 open the upgrade page without the extra argument, and a null
            // update info again leaves the button checking.
            9, 10, 11 -> {
                val updateInfo = binder?.getClientUpdateInfo()
                updateInfo?.let {
                    DuRouter.open(ActivityStack.getTopHostActivity(), UpgradeFragment.buildIntent(it, "SOURCE_ABOUT"))
                    updateCheckStatus(false)
                    UpgradeUbcManager.upgradeType("check_update")
                }
            }
            else -> {
                // When binder is null, nothing is requested and no broadcast will follow, so the
                // button is reset.
                binder?.upgradeCheck()
                // With a binder, the button stays checking until the service's status broadcast
                // calls upgradeCheck again.
                updateCheckStatus(binder != null)
            }
        }
    }

    /**
     * Reading either property before it is assigned throws. rootView is assigned in onCreateView
     * and content in initData.
     */
    lateinit var rootView: View
    lateinit var content: SpannableStringBuilder

    /**
     * Reacts only to the upgrade status action, and calls upgradeCheck again so that the check is
     * followed through.
     */
    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            when (intent.action) {
                "com.baidu.voice.assistant.UPGRADE.SERVICE_UPGRADE_STATUS" -> upgradeCheck()
            }
        }
    }

    override fun enableReShow(): Boolean = true

    companion object {
        /**
         * The bundle is empty, so the fragment is opened with no arguments.
         */
        fun buildIntent(): DuIntent {
            val bundle = Bundle()
            return DuIntent(AboutFragment::class.java, bundle)
        }
    }
}
