/*
 * Shows an app-upgrade page that binds to UpgradeService and listens for in-process broadcasts
 * about download progress, download state and service state, mapping them onto five UI states kept
 * in upgradeStatus. The confirm button starts a download from state 0, after permission, network
 * and metered-network checks, and in any other state asks the binder to install. Broadcasts drive
 * the transitions: progress refreshes state 2, a finished download moves to state 3, installs and
 * closes the page after 500 ms, and a lost network during download moves to state 4. The changelog
 * HTML is searched with Jsoup for an optional header image, cleaned into a Spannable, and its box
 * height is set from its line count. init binds and registers after the view exists, and onDestroy
 * undoes both.
 */
package com.baidu.voice.assistant.upgrade

import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.ServiceConnection
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.os.Build
import android.os.Bundle
import android.os.IBinder
import android.text.Html
import android.text.Spannable
import android.text.method.ScrollingMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.baidu.android.util.devices.DeviceUtils
import com.baidu.clientupdate.appinfo.ClientUpdateInfo
import com.baidu.clientupdate.download.Download
import com.baidu.clientupdate.download.DownloadState
import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.log.AppLogger
import com.baidu.voice.assistant.permission.PermissionX
import com.baidu.voice.assistant.permission.callback.RequestCallback
import com.baidu.voice.assistant.structure.ApplicationDelegate
import com.baidu.voice.assistant.structure.BackPressedConcerned
import com.baidu.voice.assistant.structure.DuIntent
import com.baidu.voice.assistant.ui.BaseFragment
import com.baidu.voice.assistant.ui.widget.popupwindow.AlertPopupWindow
import com.baidu.voice.assistant.ui.widget.toast.UniversalToast
import com.baidu.voice.assistant.uikit.util.TextViewLinesUtil
import com.baidu.voice.assistant.utils.NetWorkUtils
import com.baidu.voice.assistant.utils.ViewUtils
import com.baidu.voice.assistant.utils.addClickScaleAlphaEffect
import com.facebook.drawee.view.SimpleDraweeView
import org.jsoup.Jsoup
import org.jsoup.safety.Whitelist

class UpgradeFragment : BaseFragment(), BackPressedConcerned {

    lateinit var rootView: View
    var flowTipPopupWindow :AlertPopupWindow? = null
    /**
     * Set only in onServiceConnected and cleared on disconnect; every use goes through ?. so an
     * unbound page skips service calls and falls back to defaults such as 0 or "0.00".
     */
    var binder :UpgradeService.Upgradebiner? = null
    var clientUpdateInfo :ClientUpdateInfo? = null
    var isServiceConnected  = false
    var isServiceDisconnected  = false
    /**
     * Holds the result of bindService so onDestroy calls unbindService only when the bind was
     * accepted; with flags 0 (no BIND_AUTO_CREATE) the connection arrives only once the service is
     * running by other means.
     */
    private var isServiceBound = false
    /**
     * Time of the last accepted confirm click, compared against clickntervalTime to drop rapid
     * repeat taps.
     */
    private var lastClickTime = 0L
    /**
     * Read by the receiver to decide whether a broadcast applies; written only by onCreate and
     * updateUpgradeStatus.
     */
    var upgradeStatus  = 0 //更新状态: 0=初始化，1=下载完成，2=下载中，3=安装中，4=下载失败

    val TAG = "UpgradeFragment"
    /**
     * Explicit intent built from the application context when the fragment is constructed, so it
     * does not depend on the fragment being attached.
     */
    val upgradeServiceIntent = Intent(ApplicationDelegate.getApplication(), UpgradeService::class.java)
    val upgradeServiceConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
            isServiceConnected = true
            binder = (service as? UpgradeService.Upgradebiner)
        }

        override fun onServiceDisconnected(name: ComponentName?) {
            isServiceConnected = false
            isServiceDisconnected = false
            binder = null
        }

    }
    /**
     * Filled with the four actions in init just before the receiver is registered.
     */
    private val upgradeServicefilter = IntentFilter()

    /**
     * Registered through LocalBroadcastManager, so only broadcasts sent inside this process reach
     * it.
     */
    private var receiver = object:BroadcastReceiver(){
        override fun onReceive(context: Context, intent: Intent) {

            when (intent.action) {
                "com.baidu.voice.assistant.download.PROGRESS_CHANGE" -> when (upgradeStatus) {
                    2 -> {
                        handlerProgressChanged()
                    }
                }
                "com.baidu.voice.assistant.download.STATUS_CHANGE" -> {
                    // The sender must attach a Download under "download"; the plain cast throws if
                    // the extra is missing or of another type.
                    val download = intent.getSerializableExtra("download") as Download
                    when (download.state) {
                        DownloadState.FINISH -> {
                            val dowloadTitle = sContext.resources.getString(R.string.upgrade_status_download_finish)
                            // Moves to state 3 with a full bar, which also dims and disables the
                            // downloading cancel button.
                            updateUpgradeStatus(3, dowloadTitle, 100)
                            binder?.install()
                            // 下载完后，直接安装
                            safetyHandler.postDelayed({
                                popSelfWithNoAnim()
                            },500)
                        }
                        // A cancelled download only shows the file name as a long toast; the UI
                        // state is left as it was, and other download states are ignored.
                        DownloadState.CANCEL -> {
                            UniversalToast.showToast(context, "${download.mFileName}",Toast.LENGTH_LONG)
                        }
                        else -> {}
                    }
                }
                "com.baidu.voice.assistant.UPGRADE.SERVICE_UPGRADE_STATUS" -> {
                    // A missing extra reads as 0; only DOWNLOAD_NEWWORK_LOST is handled here.
                    val result = intent.getIntExtra("serviceStatus", 0)
                    when (result) {
                        UpgradeServiceStatus.DOWNLOAD_NEWWORK_LOST -> {
                            when (upgradeStatus) {
                                0, // 当前处于待下载阶段，不提示下载失败，显示其他错误提示
                                1, // 当前处于安装阶段，不能下载
                                3 -> {
                                    UniversalToast.showToast(sContext, "")
                                }
                                // The bar keeps the binder's current progress (0 when unbound) but
                                // switches to the fail drawable via state 4, so the user sees
                                // where the download stopped.
                                2 -> {
                                    // 当前下载中，进度提示
                                    UniversalToast.showToast(sContext, "下载失败，请稍后重试")
                                    var progress = binder?.getCurProgress() ?: 0
                                    val dowloadTitle = sContext.resources.getString(R.string.upgrade_status_download_fail)
                                    updateUpgradeStatus(4, dowloadTitle,progress)
                                }
                                // Already in the failed state: only the toast repeats, the state
                                // does not change.
                                4 -> {
                                    UniversalToast.showToast(sContext, "下载失败，请稍后重试")
                                }
                            }
                        }
                    }
                }
                "com.baidu.voice.assistant.RSA.STATUS_FAIL" -> {
                    // Signature check failures only show a long toast; upgradeStatus is left
                    // untouched.
                    val result = sContext.resources.getString(R.string.upgrade_status_rsa_exception_tip)
                    UniversalToast.showToast(context, result,Toast.LENGTH_LONG)
                }
            }


        }

    }

    /**
     * Prepended to the version name in the default header; being empty, the name shows as is.
     */
    var PREFIX_VERSION = ""
    /**
     * "SOURCE_HOME" or "SOURCE_ABOUT"; it decides the cancel text and action, whether outside taps
     * and back close the page, and the forced/unforced statistic label.
     */
    var source = "SOURCE_HOME"
    private var clickntervalTime = 500L

    companion object {
        const val KEY_INFO = "key_info"
        const val KEY_FROM = "key_from"
        const val KEY_STATUS = "key_status"

        /**
         * Packs the arguments that onCreate reads back; the status goes in as a serializable
         * Integer, which Bundle.getInt still reads because the stored value is an Integer.
         */
        fun buildIntent(clientUpdateInfo: ClientUpdateInfo, source: String = "SOURCE_HOME", upgradeStatus: Int = 0): DuIntent {
            val bundle = Bundle()
            bundle.putSerializable(KEY_INFO, clientUpdateInfo)
            bundle.putString(KEY_FROM, source)
            bundle.putSerializable(KEY_STATUS, upgradeStatus)

            val intent = DuIntent(UpgradeFragment::class.java, bundle)
            intent.setHidePrevious(false)
            intent.setEnterAnim(false)
            return intent
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no arguments the defaults stay: no update info, source "SOURCE_HOME", state 0.
        arguments?.let {
            clientUpdateInfo = it.getSerializable(KEY_INFO) as? ClientUpdateInfo
            source = it.getString(KEY_FROM, "SOURCE_HOME")
            // A status outside 0..4 is later turned into 0 by the else branch of
            // updateUpgradeStatus.
            upgradeStatus = it.getInt(KEY_STATUS,0)
        }
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflates with sContext and attachToRoot false; rootView must be set before init, which
        // runs from onViewCreated.
        rootView = LayoutInflater.from(sContext).inflate(R.layout.fragment_upgrade, container, false)
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init()
    }

    /**
     * Binds and registers first so updates are caught while the page is shown, then wires the
     * buttons, applies the starting state, fills the content and reports the show statistic.
     */
    private fun init() {

        // 绑定服务
       isServiceBound = sContext.bindService(upgradeServiceIntent, upgradeServiceConnection, 0)

        upgradeServicefilter.addAction("com.baidu.voice.assistant.download.PROGRESS_CHANGE")
        upgradeServicefilter.addAction("com.baidu.voice.assistant.download.STATUS_CHANGE")
        upgradeServicefilter.addAction("com.baidu.voice.assistant.RSA.STATUS_FAIL")
        upgradeServicefilter.addAction("com.baidu.voice.assistant.UPGRADE.SERVICE_UPGRADE_STATUS")
        LocalBroadcastManager.getInstance(sContext).registerReceiver(receiver,upgradeServicefilter)

        val btn_upgrade_confirm = rootView.findViewById<Button>(R.id.btn_upgrade_confirm)
        btn_upgrade_confirm.addClickScaleAlphaEffect {
            // Example with the 500 ms interval: an accepted click at t=1000 stores 1000; a click
            // at 1300 is dropped without updating the time; a click at 1600 is accepted.
            if (System.currentTimeMillis() - lastClickTime < clickntervalTime) {
                return@addClickScaleAlphaEffect
            } else {
                lastClickTime = System.currentTimeMillis()
            }
            // Only state 0 starts a download; every other state asks the binder to install and
            // then closes the page, which still closes when the binder is null.
            when (upgradeStatus) {
                0 -> {
                    handleDownload()
                }
                else -> {
                    binder?.install()
                    popSelfWithNoAnim()
                }
            }
        }

        val tv_upgrade_cancel = rootView.findViewById<TextView>(R.id.tv_upgrade_cancel)
        tv_upgrade_cancel.addClickScaleAlphaEffect {
            // From the home source, cancel ends the whole process with System.exit(0); from
            // elsewhere it only closes this page.
            if (source == "SOURCE_HOME") {
                System.exit(0)
            } else {
                popSelfWithNoAnim()
            }
        }
        val tv_download_fail_retry = rootView.findViewById<TextView>(R.id.tv_download_fail_retry)
        // Retry runs the same permission and network flow as the confirm button in state 0.
        tv_download_fail_retry.addClickScaleAlphaEffect {
            handleDownload()
        }
        val tv_download_fail_cancel = rootView.findViewById<TextView>(R.id.tv_download_fail_cancel)
        // Returns the UI to state 0 without calling the service.
        tv_download_fail_cancel.addClickScaleAlphaEffect {
            updateUpgradeStatus(0)
        }
        val tv_downloading_cancel = rootView.findViewById<TextView>(R.id.tv_downloading_cancel)
        // Pauses first, so a later confirm sees DOWNLOAD_PAUSE in downloadd and resumes instead of
        // restarting.
        tv_downloading_cancel.addClickScaleAlphaEffect {
            binder?.pauseDownload()
            updateUpgradeStatus(0)
        }
        val fl_upgrade_root = rootView.findViewById<FrameLayout>(R.id.fl_upgrade_root)
        // Taps on the root close the page only when opened from the about source; from home they
        // are ignored.
        fl_upgrade_root.setOnClickListener {
            if (source == "SOURCE_ABOUT") {
                popSelfWithNoAnim()
            }
        }

        // Applies the state passed in the arguments, usually before the service connection has
        // arrived.
        updateUpgradeStatus(upgradeStatus)

        clientUpdateInfo?.let { updateInfo(it) }

        // UBC统计
        clientUpdateInfo?.let {
            // The statistic reports the home source as "forced" and any other as "unforced",
            // together with the installed and offered version names.
            val buttonStatus = if (source == "SOURCE_HOME") "forced" else "unforced"

            val curVersion = sContext.packageManager.getPackageInfo(sContext.packageName, 0).versionName
            UpgradeUbcManager.upgradeShow(buttonStatus, curVersion, it.mVername)
        }
    }


    /*
         根据更新状态，设置界面状态
         UPGRADE_STATUS	int	0=初始化，1=下载完成，2=下载中，3=安装中，4=下载失败
          */
    private fun updateUpgradeStatus(upgradeStatus: Int, dowloadTitle: String = "", progressValue: Int = 0) {
        // The field is written first so later broadcasts are matched against the new state; each
        // branch sets every view it uses, so any state can follow any other.
        this.upgradeStatus = upgradeStatus
        when (upgradeStatus) {
            // States 0 and 1 share one layout and differ only in the confirm button text (download
            // vs install).
            0 -> {
                // content
                rootView.findViewById<LinearLayout>(R.id.ll_upgrade).visibility = View.VISIBLE;
                // progress bar
                rootView.findViewById<LinearLayout>(R.id.ll_upgrade_status).visibility = View.GONE
                rootView.findViewById<Button>(R.id.btn_upgrade_confirm).text = sContext.resources.getString(R.string.upgrade_status_dowload)
                if (source == "SOURCE_HOME") {
                    rootView.findViewById<TextView>(R.id.tv_upgrade_cancel).text = sContext.resources.getString(R.string.upgrade_status_home_cancel)
                } else {
                    rootView.findViewById<TextView>(R.id.tv_upgrade_cancel).text = sContext.resources.getString(R.string.upgrade_status_about_cancel)
                }
            }
            1 -> {
                // content
                rootView.findViewById<LinearLayout>(R.id.ll_upgrade).visibility = View.VISIBLE;
                // progress bar
                rootView.findViewById<LinearLayout>(R.id.ll_upgrade_status).visibility = View.GONE
                rootView.findViewById<Button>(R.id.btn_upgrade_confirm).text = sContext.resources.getString(R.string.upgrade_status_install)
                if (source == "SOURCE_HOME") {
                    rootView.findViewById<TextView>(R.id.tv_upgrade_cancel).text = sContext.resources.getString(R.string.upgrade_status_home_cancel)
                } else {
                    rootView.findViewById<TextView>(R.id.tv_upgrade_cancel).text = sContext.resources.getString(R.string.upgrade_status_about_cancel)
                }
            }
            // Downloading: content hidden, status row shown with the normal bar drawable and an
            // enabled, opaque cancel button.
            2 -> {
                // content
                rootView.findViewById<LinearLayout>(R.id.ll_upgrade).visibility = View.GONE;
                // progress bar
                rootView.findViewById<LinearLayout>(R.id.ll_upgrade_status).visibility = View.VISIBLE
                rootView.findViewById<TextView>(R.id.tv_status_title).visibility = View.VISIBLE
                rootView.findViewById<ProgressBar>(R.id.pb_progress).visibility = View.VISIBLE
                rootView.findViewById<RelativeLayout>(R.id.rl_download_fail).visibility = View.GONE
                rootView.findViewById<TextView>(R.id.tv_downloading_cancel).visibility = View.VISIBLE
                rootView.findViewById<TextView>(R.id.tv_status_title).text = dowloadTitle
                rootView.findViewById<TextView>(R.id.tv_downloading_cancel).alpha = 1F
                rootView.findViewById<TextView>(R.id.tv_downloading_cancel).isEnabled = true
                rootView.findViewById<ProgressBar>(R.id.pb_progress).progressDrawable = sContext.resources.getDrawable(R.drawable.upgrade_progressbar_nomal)
                rootView.findViewById<ProgressBar>(R.id.pb_progress).progress = progressValue
            }
            // Same layout as state 2, but the cancel button is dimmed to 0.2 alpha and disabled so
            // an install cannot be paused.
            3 -> {
                // content
                rootView.findViewById<LinearLayout>(R.id.ll_upgrade).visibility = View.GONE;
                // progress bar
                rootView.findViewById<LinearLayout>(R.id.ll_upgrade_status).visibility = View.VISIBLE
                rootView.findViewById<TextView>(R.id.tv_status_title).visibility = View.VISIBLE
                rootView.findViewById<ProgressBar>(R.id.pb_progress).visibility = View.VISIBLE
                rootView.findViewById<RelativeLayout>(R.id.rl_download_fail).visibility = View.GONE
                rootView.findViewById<TextView>(R.id.tv_downloading_cancel).visibility = View.VISIBLE
                rootView.findViewById<TextView>(R.id.tv_status_title).text = dowloadTitle
                rootView.findViewById<TextView>(R.id.tv_downloading_cancel).alpha = 0.2F
                rootView.findViewById<TextView>(R.id.tv_downloading_cancel).isEnabled = false
                rootView.findViewById<ProgressBar>(R.id.pb_progress).progressDrawable = sContext.resources.getDrawable(R.drawable.upgrade_progressbar_nomal)
                rootView.findViewById<ProgressBar>(R.id.pb_progress).progress = progressValue
            }
            // Failed: the fail row with retry and cancel appears, the downloading cancel is hidden
            // and the bar switches to the fail drawable at the given progress.
            4 -> {
                // content
                rootView.findViewById<LinearLayout>(R.id.ll_upgrade).visibility = View.GONE;
                // progress bar
                rootView.findViewById<LinearLayout>(R.id.ll_upgrade_status).visibility = View.VISIBLE
                rootView.findViewById<TextView>(R.id.tv_status_title).visibility = View.VISIBLE
                rootView.findViewById<ProgressBar>(R.id.pb_progress).visibility = View.VISIBLE
                rootView.findViewById<RelativeLayout>(R.id.rl_download_fail).visibility = View.VISIBLE
                rootView.findViewById<TextView>(R.id.tv_downloading_cancel).visibility = View.GONE
                rootView.findViewById<TextView>(R.id.tv_status_title).text = dowloadTitle
                rootView.findViewById<ProgressBar>(R.id.pb_progress).progressDrawable = sContext.resources.getDrawable(R.drawable.upgrade_progressbar_fail)
                rootView.findViewById<ProgressBar>(R.id.pb_progress).progress = progressValue
            }
            else -> {
                // Any other value, for example 7, recurses once with 0, which has its own branch,
                // so the recursion stops there.
                updateUpgradeStatus(0)
            }
        }

    }


    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Undoes init: unbinds only if bindService succeeded, then unregisters the local receiver.
     */
    override fun onDestroy() {
        super.onDestroy()
        // 取消绑定
        if (isServiceBound) {
            sContext.unbindService(upgradeServiceConnection)
        }

        LocalBroadcastManager.getInstance(sContext).unregisterReceiver(receiver)
    }

    /**
     * A null changelog becomes ""; an anchor with id top_img and a non-blank href starts an async
     * image load whose result, even null, goes to handlerUpdateInfo, while no link or any parse
     * error shows the default header at once.
     */
    private fun updateInfo(info : ClientUpdateInfo) {
        val html = info.mChangelog?: ""
        try {
            val doc = Jsoup.parse(html)
            // attr on an empty selection returns "", so a changelog without that anchor takes the
            // isBlank branch.
            val link = doc.select("a[id=top_img]").attr("href")
            if (link.isBlank()) {
                handlerUpdateInfo(null, html)
            } else {
                ViewUtils.loadImage(sContext,link,object :ViewUtils.IResult<Bitmap>{
                    override fun onResult(result: Bitmap?) {
                        handlerUpdateInfo(result, html)
                    }
                })
            }
        } catch (e: Exception) {
            AppLogger.d(e)
            handlerUpdateInfo(null, html)
        }
    }

    private fun handlerUpdateInfo(result: Bitmap?, html: String) {
        // A loaded bitmap replaces the default header; a null one shows the default header with
        // the version text.
        if (result != null) {
            rootView.findViewById<SimpleDraweeView>(R.id.iv_top).visibility = View.VISIBLE;
            rootView.findViewById<FrameLayout>(R.id.fl_top_default).visibility = View.GONE;
            rootView.findViewById<SimpleDraweeView>(R.id.iv_top).setImageDrawable(BitmapDrawable(result))
        } else {
            rootView.findViewById<SimpleDraweeView>(R.id.iv_top).visibility = View.GONE;
            rootView.findViewById<FrameLayout>(R.id.fl_top_default).visibility = View.VISIBLE;
            // An empty or missing version name gives an empty label; the !! is reached only after
            // that check.
            rootView.findViewById<TextView>(R.id.tv_version).text = if (clientUpdateInfo?.mVername.isNullOrEmpty()) "" else PREFIX_VERSION + clientUpdateInfo?.mVername!!
        }
        // 过滤一些html 标签，增加一些格式化标签
        val htmlWithoutA = Jsoup.clean(html, Whitelist().addTags("html", "body"))
        // 变变为 spannable
        val spannedStr: Spannable = if (Build.VERSION.SDK_INT > 24) {
            // htmlWithoutA comes from Jsoup.clean with a Whitelist of only html and body, which
            // keeps the text and drops every other tag, including the top_img anchor; above SDK 24
            // it is parsed in compact mode, otherwise with the one-argument fromHtml.
            val flag = Html.FROM_HTML_MODE_COMPACT
            Html.fromHtml(htmlWithoutA, flag) as Spannable
        } else {
            Html.fromHtml(htmlWithoutA) as Spannable
        }

        rootView.findViewById<TextView>(R.id.tv_upgrade_content).text = spannedStr

        // 最大宽度减去左右边距
        val maxWidth = DeviceUtils.ScreenInfo.getDisplayWidth(context) - DeviceUtils.ScreenInfo.dp2px(context,36f)*2 - DeviceUtils.ScreenInfo.dp2px(context,31f)*2
        val line = TextViewLinesUtil.getTextViewLines(rootView.findViewById<TextView>(R.id.tv_upgrade_content),maxWidth)
        // Fewer than 3 lines fix the box at 52dp; more than 9 fix it at 175dp and make it scroll
        // with an always-visible scrollbar; 3 to 9 lines keep the layout's height.
        if(line<3){
            var temp = rootView.findViewById<TextView>(R.id.tv_upgrade_content).layoutParams as LinearLayout.LayoutParams
            temp.height = DeviceUtils.ScreenInfo.dp2px(context,52f)
            rootView.findViewById<TextView>(R.id.tv_upgrade_content).layoutParams = temp
        }else if(line>9){
            var temp = rootView.findViewById<TextView>(R.id.tv_upgrade_content).layoutParams as LinearLayout.LayoutParams
            temp.height = DeviceUtils.ScreenInfo.dp2px(context,175f)
            rootView.findViewById<TextView>(R.id.tv_upgrade_content).layoutParams = temp
            rootView.findViewById<TextView>(R.id.tv_upgrade_content).movementMethod = ScrollingMovementMethod.getInstance()
            rootView.findViewById<TextView>(R.id.tv_upgrade_content).setScrollbarFadingEnabled(false)
        }
    }

    /**
     * Builds the downloading title from the binder's current and total sizes ("" and "0.00" when
     * unbound) and always switches to state 2 with the binder's progress.
     */
    private fun handlerProgressChanged() {
        val dowloadSize = binder?.getDownloadFileTotalLength() ?: "0.00"
        val currentSize = binder?.getDownLoadFileCurLength() ?: ""
        val progress = binder?.getCurProgress() ?: 0
        val dowloadTitle = "正在下载安装包" + "· · ·("  + currentSize +  "" + dowloadSize + ""
        updateUpgradeStatus(2, dowloadTitle,progress)
    }

    /**
     * Chooses between resuming, only refreshing the UI, or starting a fresh download, based on the
     * service status and progress read from the binder.
     */
    private fun downloadd() {
        val progress = binder?.getCurProgress() ?: 0
        val status = binder?.getServiceStatus() ?: 0

        // 按服务状态决定继续下载、刷新进度或重新下载
        if( status == UpgradeServiceStatus.DOWNLOAD_PAUSE || status == UpgradeServiceStatus.DOWNLOAD_NEWWORK_AVAILABLE && progress > 0){
            binder?.resumeDownload()
        }else if(status == UpgradeServiceStatus.DOWNLOAD_FINISH || status == UpgradeServiceStatus.DOWNLOAD_DOWNLOADING) {
            handlerProgressChanged()
        }else {
            binder?.dowload()
        }

        // UBC统计
        clientUpdateInfo?.let {
            // The click statistic is sent after the download action, with the installed and
            // offered version names.
            val curVersion = sContext.packageManager.getPackageInfo(sContext.packageName, 0).versionName
            UpgradeUbcManager.upgradeClick(curVersion, it.mVername)
        }

    }

    /**
     * Asks for storage and phone-state permissions, then starts the download at once on Wi-Fi or
     * after confirmation on other networks.
     */
    private fun handleDownload() {
        PermissionX.init(this)
                .permissions(
                        android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        android.Manifest.permission.READ_PHONE_STATE
                )
                ?.request(object : RequestCallback {

                    override fun onResult(
                            allGranted: Boolean,
                            grantedList: List<String>,
                            deniedList: List<String>
                    ) {
                        // If any permission is denied, only an error is logged and the UI stays as
                        // it is.
                        if (allGranted) {
                            // Both the device network check and the service's own status must
                            // agree the network is up; otherwise only a toast is shown.
                            if (NetWorkUtils.isNetworkConnected(sContext) && binder?.getServiceStatus() != UpgradeServiceStatus.DOWNLOAD_NEWWORK_LOST) {
                                if (NetWorkUtils.isWifiNetworkConnected(sContext)) { // 当前是wifi环境
                                    // Switches to the downloading UI before downloadd so the
                                    // progress row appears even before the first progress
                                    // broadcast.
                                    handlerProgressChanged()
                                    downloadd()
                                } else {
                                    // A new popup is created for each attempt and kept in
                                    // flowTipPopupWindow so its callbacks can dismiss it.
                                    flowTipPopupWindow = AlertPopupWindow(sContext)
                                    val dowloadSize = binder?.getDownloadFileTotalLength() ?: "0.00"
                                    // The size shown is the binder's total length, or "0.00" when
                                    // the service is not connected.
                                    val content = "你当前处于非wifi环境，下载将会消耗" + dowloadSize + "M流量，是否继续?"
                                    flowTipPopupWindow?.setTitleAndContent("", content)
                                    flowTipPopupWindow?.setAlertPopupWindowCallback(object : AlertPopupWindow.AlertPopupWindowCallback {
                                        override fun negativeButtonClick() {
                                            flowTipPopupWindow?.dismiss()
                                        }

                                        // Confirming runs the same two steps as the Wi-Fi path.
                                        override fun positiveButtonClick() {
                                            handlerProgressChanged()
                                            downloadd()
                                        }
                                    })
                                    flowTipPopupWindow?.show(rootView)
                                }
                            } else {
                                UniversalToast.showToast(sContext,"")
                            }
                        } else {

                            AppLogger.e(TAG, "apply permission fail!")
                        }
                    }

                })

    }

    /**
     * Back always reports as handled; from the about source it closes the page, from home it does
     * nothing, so the page can only be left through its buttons.
     */
    override fun onBackPressedCompat(): Boolean {
        if (source == "SOURCE_ABOUT") {
            popSelfWithNoAnim()
        }
        return true
    }

}
