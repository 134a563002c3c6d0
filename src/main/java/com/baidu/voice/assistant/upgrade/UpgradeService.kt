/*
 * Runs the app's self-update flow as a bound Android service. On creation it configures the
 * ClientUpdater library, registers a receiver for the library's download broadcasts and a network
 * callback, then starts an update check on a worker thread. The check callback, the download
 * receiver and the network callback all write the shared serviceStatus field and re-broadcast
 * results through LocalBroadcastManager under the app's own actions, so UI code listens there
 * rather than to the library. Bound clients get an Upgradebiner to start checks and downloads,
 * control the current download by clientId, read progress and sizes, and install. A download uses
 * the clientInfo saved by the last completed check, and install needs the clientDownload saved
 * from the last status broadcast.
 */
package com.baidu.voice.assistant.upgrade

import android.app.Service
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkRequest
import android.os.Binder
import android.os.Build
import android.os.Bundle
import android.os.IBinder
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.baidu.clientupdate.ClientUpdater
import com.baidu.clientupdate.IClientUpdaterCallback
import com.baidu.clientupdate.appinfo.ClientUpdateInfo
import com.baidu.clientupdate.appinfo.RuleInfo
import com.baidu.clientupdate.download.Download
import com.baidu.clientupdate.download.DownloadState
import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.app.SystemServiceManager
import com.baidu.voice.assistant.log.AppLogger
import com.baidu.voice.assistant.structure.ApplicationDelegate
import com.baidu.voice.assistant.utils.FileUtils
import com.baidu.voice.assistant.utils.task.AsyncWorkThread
import com.baidu.voice.assistant.utils.task.NormalTask
import java.io.File
import java.text.DecimalFormat
import org.json.JSONObject

class UpgradeService : Service() {
    var TAG: String = "UpgradeService"//日志的标志
    /**
     * Stays -1 until a STATUS_CHANGE broadcast carries a Download, and goes back to -1 when one
     * arrives without it; pause, resume and delete pass this value to the updater as it is.
     */
    var clientId = -1L//下载的clientID
    /**
     * Last Download taken from a status broadcast; installApk does nothing while this is null.
     */
    var clientDownload: Download? = null//下载信息
    /**
     * Kept only so onDestroy can cancel it; each dowloadApkAsync call overwrites the previous
     * handle.
     */
    var downloadTask: NormalTask? = null//下载任务
    /**
     * Replaced by every upgradeCheckAsync call, so onDestroy cancels only the most recent check.
     */
    var udpateCheckTask: NormalTask? = null//版本更新检测任务
    /**
     * Filled once in initClientUpdater, which onCreate calls a single time.
     */
    var filter: IntentFilter = IntentFilter()//初始化广播过滤器
    // 更新请求中需要客户端提供，用于区别不同软件
    var CLIENT_UPDATE_TYPE_ID_ZERO: String = "0"
    var asyncWorkThread: AsyncWorkThread =
        AsyncWorkThread("duxiaoxiao")//异步工作线程
    /**
     * Percentage reported by the library; the size estimate and the network-lost broadcast both
     * read it.
     */
    var curProgress: Int = 0//当前下载的进度
    /**
     * Set from onCompleted and may be null; the download and both size methods read it.
     */
    var clientInfo: ClientUpdateInfo? = null
    /**
     * Written by the binder methods, the check callback, the receiver and the network callback;
     * whichever writes last is what getServiceStatus returns.
     */
    var serviceStatus: Int = UpgradeServiceStatus.UNKNOW//服务状态
    /**
     * One Intent reused for every progress forward; only its progress extra changes between sends.
     */
    var processIntent: Intent = Intent()

    lateinit var clientUpdater: ClientUpdater//Aps管理类

    /**
     * When this is null no network callback is registered, so the network statuses are never set.
     */
    var mConnectivityManager: ConnectivityManager? =
        SystemServiceManager.getService<ConnectivityManager>(Context.CONNECTIVITY_SERVICE)
    /**
     * Tracks every connected network so that "lost" is reported only once none is left.
     */
    private val availableNetworks = mutableSetOf<Network>()//当前可用的网络
    private var mNetworkCallback: ConnectivityManager.NetworkCallback =
        object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {//当网络畅通时调用
                availableNetworks.add(network)
                // Broadcast each time any network comes up, even if another was already connected,
                // and without a progress extra.
                serviceStatus = UpgradeServiceStatus.DOWNLOAD_NEWWORK_AVAILABLE
                val intent = Intent()
                intent.action = "com.baidu.voice.assistant.UPGRADE.SERVICE_UPGRADE_STATUS"
                intent.putExtra("serviceStatus", serviceStatus)
                LocalBroadcastManager.getInstance(ApplicationDelegate.getApplication())
                    .sendBroadcast(intent)
            }

            override fun onLost(network: Network) {//当网络断开时调用
                availableNetworks.remove(network)
                // Example: with Wi-Fi and mobile both up, losing Wi-Fi leaves mobile in the set,
                // so nothing is sent and the status is unchanged.
                if (availableNetworks.isNotEmpty()) return
                serviceStatus = UpgradeServiceStatus.DOWNLOAD_NEWWORK_LOST
                val intent = Intent()
                intent.action = "com.baidu.voice.assistant.UPGRADE.SERVICE_UPGRADE_STATUS"
                intent.putExtra("serviceStatus", serviceStatus)
                intent.putExtra("progress", curProgress)
                LocalBroadcastManager.getInstance(ApplicationDelegate.getApplication())
                    .sendBroadcast(intent)
            }
        }
    private var receiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            when (intent.action) {
                "com.baidu.clientupdate.download.PROGRESS_CHANGE" -> {
                    // Stored before the lost check so getCurProgress stays current while
                    // forwarding is suppressed.
                    curProgress = intent.getIntExtra("progress", 0)
                    // 网络断开时不再转发进度
                    if (serviceStatus == UpgradeServiceStatus.DOWNLOAD_NEWWORK_LOST) return
                    // Re-sent under the app's own action so listeners never depend on the
                    // library's action names.
                    processIntent.action = "com.baidu.voice.assistant.download.PROGRESS_CHANGE"
                    processIntent.putExtra("progress", curProgress)
                    LocalBroadcastManager.getInstance(ApplicationDelegate.getApplication())
                        .sendBroadcast(processIntent)
                }
                "com.baidu.clientupdate.download.STATUS_CHANGE" -> {
                    // The safe cast gives null when the extra is missing or of another type;
                    // clientId then falls back to -1 and, since every state comparison fails, the
                    // status becomes DOWNLOAD_UNKNOWN.
                    clientDownload = intent.getSerializableExtra("download") as? Download
                    clientId = clientDownload?.mId ?: -1
                    // Only FINISH, DOWNLOADING, PAUSE and CANCEL map to their own statuses; every
                    // other state ends in DOWNLOAD_UNKNOWN.
                    if (DownloadState.FINISH == clientDownload?.state) {
                        serviceStatus = UpgradeServiceStatus.DOWNLOAD_FINISH
                    } else if (DownloadState.DOWNLOADING == clientDownload?.state) {
                        serviceStatus = UpgradeServiceStatus.DOWNLOAD_DOWNLOADING
                    } else if (DownloadState.PAUSE == clientDownload?.state) {
                        serviceStatus = UpgradeServiceStatus.DOWNLOAD_PAUSE
                    } else if (DownloadState.CANCEL == clientDownload?.state) {
                        serviceStatus = UpgradeServiceStatus.DOWNLOAD_CANCEL
                    } else {
                        serviceStatus = UpgradeServiceStatus.DOWNLOAD_UNKNOWN
                    }
                    val intentStatus =
                        Intent()
                    intentStatus.action = "com.baidu.voice.assistant.download.STATUS_CHANGE"
                    val bundleStatus =
                        Bundle()
                    // The same Download is forwarded, null included, so listeners must handle a
                    // missing extra.
                    bundleStatus.putSerializable("download", clientDownload)
                    intentStatus.putExtras(bundleStatus)
                    LocalBroadcastManager.getInstance(ApplicationDelegate.getApplication())
                        .sendBroadcast(intentStatus)
                }
                "com.baidu.clientupdate.RSA.STATUS_FAIL" -> {
                    // Only the action is forwarded; the failure stays in serviceStatus for later
                    // getServiceStatus calls.
                    serviceStatus = UpgradeServiceStatus.RSA_STATUS_FAIL
                    val intent1 = Intent()
                    intent1.action = "com.baidu.voice.assistant.RSA.STATUS_FAIL"
                    LocalBroadcastManager.getInstance(ApplicationDelegate.getApplication())
                        .sendBroadcast(intent1)
                }
            }
        }
    }

    private var iClientUpdaterCallback: IClientUpdaterCallback =
        object : IClientUpdaterCallback {
            // The library's JSON is passed on as a string under "exception"; errors while building
            // the broadcast are logged, not thrown back into the library.
            override fun onException(data: JSONObject) {
                try {
                    serviceStatus = UpgradeServiceStatus.CHECK_EXCEPTION
                    val intent = Intent()
                    intent.action = "com.baidu.voice.assistant.UPGRADE.SERVICE_UPGRADE_STATUS"
                    intent.putExtra("serviceStatus", serviceStatus)
                    intent.putExtra("exception", data.toString())
                    LocalBroadcastManager.getInstance(ApplicationDelegate.getApplication())
                        .sendBroadcast(intent)
                } catch (e: Exception) {
                    AppLogger.e(e)
                }
            }

            override fun onError(data: JSONObject) {
                try {
                    // 取错误信息
                    val msgId = data.optString("msgId")
                    var descMgs = data.optString("messageDetail")
                    when (msgId) {
                        "1" -> {
                            serviceStatus = UpgradeServiceStatus.CHECK_ERROR_PERMISSION
                        }
                        "2" -> {
                            serviceStatus = UpgradeServiceStatus.CHECK_ERROR_NETWORK
                        }
                        "3" -> {
                            serviceStatus = UpgradeServiceStatus.CHECK_ERROR_SERVER
                        }
                        else -> {
                            serviceStatus = UpgradeServiceStatus.CHECK_ERROR_UNKNOW
                        }
                    }
                    val intent = Intent()
                    intent.action = "com.baidu.voice.assistant.UPGRADE.SERVICE_UPGRADE_STATUS"
                    intent.putExtra("serviceStatus", serviceStatus)
                    intent.putExtra("messageDetail", descMgs)
                    LocalBroadcastManager.getInstance(ApplicationDelegate.getApplication())
                        .sendBroadcast(intent)
                } catch (e: Exception) {
                    AppLogger.e(e)
                }
            }

            // Not wrapped in try, unlike the error paths; info and rule may be null, and info
            // replaces any earlier result, so the next download uses the latest check.
            override fun onCompleted(info: ClientUpdateInfo?, rule: RuleInfo?) {
                serviceStatus = UpgradeServiceStatus.CHECK_COMPLETE
                clientInfo = info
                val intent = Intent()
                intent.action = "com.baidu.voice.assistant.UPGRADE.SERVICE_UPGRADE_STATUS"
                intent.putExtra("serviceStatus", serviceStatus)
                val bundle = Bundle()
                bundle.putSerializable("clientInfo", info)
                bundle.putSerializable("ruleInfo", rule)
                intent.putExtras(bundle)
                LocalBroadcastManager.getInstance(ApplicationDelegate.getApplication())
                    .sendBroadcast(intent)
            }

            // Fetched data is ignored; only completed, error and exception results change the
            // status.
            override fun onFetched(data: JSONObject) {
            }
        }

    /**********************************************************Service START**********************************************************/
    inner class Upgradebiner : Binder() {
        /**
         * Each call replaces the stored check task handle.
         */
        fun upgradeCheck() {//通过客户端手动调用更新检测，服务创建时已调用过一次
            upgradeCheckAsync()
        }

        fun dowload() {//手动下载
            dowloadApkAsync()
        }

        fun pauseDownload() {//apk暂停
            // Set before the library call, so getServiceStatus reports a pause at once; the next
            // STATUS_CHANGE broadcast overwrites it with the library's own state.
            this@UpgradeService.serviceStatus = UpgradeServiceStatus.DOWNLOAD_PAUSE
            this@UpgradeService.clientUpdater.pauseDownload(clientId)
        }

        fun resumeDownload() {//apk继续下载
            // DOWNLOAD_RESUME is only ever set here and lasts until the next status broadcast.
            this@UpgradeService.serviceStatus = UpgradeServiceStatus.DOWNLOAD_RESUME
            this@UpgradeService.clientUpdater.resumeDownload(clientId)
        }

        fun deleteDownload() {//删除下载
            this@UpgradeService.serviceStatus = UpgradeServiceStatus.DOWNLOAD_DELETE
            this@UpgradeService.clientUpdater.deleteDownload(clientId)
        }

        /**
         * 服务阶段状态描述
         */
        fun getServiceStatus(): Int {
            return this@UpgradeService.serviceStatus
        }

        /**
         * Decimal megabytes as text, formatted by downloadFileTotalLength.
         */
        fun getDownloadFileTotalLength(): String {//获取下载文件总长(MB)
            return this@UpgradeService.downloadFileTotalLength()
        }

        /**
         * Estimated from the total size and the percentage, not from the bytes on disk.
         */
        fun getDownLoadFileCurLength(): String {//获取已下载文件当前长度
            return this@UpgradeService.downLoadFileCurLength()
        }

        fun getCurProgress(): Int {//获取当前apk下载进度（百分比）
            return this@UpgradeService.curProgress
        }

        fun getClientUpdateInfo(): ClientUpdateInfo? {//获取版本更新检测信息
            return this@UpgradeService.clientInfo
        }

        fun install() {
            this@UpgradeService.installApk()
        }

    }

    override fun onCreate() {
        super.onCreate()
        // Must run before upgradeCheckAsync, because the check task uses the lateinit
        // clientUpdater, and the receiver has to be registered before any download broadcast can
        // arrive.
        initClientUpdater()
        // 注册网络变化的回调
        mConnectivityManager?.registerNetworkCallback(
            NetworkRequest.Builder().build(),
            mNetworkCallback
        )
        upgradeCheckAsync()
    }

    override fun onBind(intent: Intent?): IBinder? {
        // A new binder for every bind; all of them share the service's state through the inner
        // class.
        return Upgradebiner()
    }

    override fun onUnbind(intent: Intent?): Boolean {
        return super.onUnbind(intent)
    }


    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        return super.onStartCommand(intent, flags, startId)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels pending work before unregistering; the receiver is removed from the same
        // application context it was registered on, which unregisterReceiver requires.
        asyncWorkThread.cancelTask(downloadTask)
        asyncWorkThread.cancelTask(udpateCheckTask)
        downloadTask = null
        udpateCheckTask = null
        ApplicationDelegate.getApplication().unregisterReceiver(receiver)
        // 注销网络状态的回调
        mConnectivityManager?.unregisterNetworkCallback(mNetworkCallback)
    }

    /**********************************************************Service END**********************************************************/

    /**********************************************************Upgrade START**********************************************************/
    /**
     * 初始化ClientUpdater SDK，在服务调用OnCreate启动
     */
    fun initClientUpdater() {
        filter.addAction("com.baidu.clientupdate.download.PROGRESS_CHANGE")//进度变化
        filter.addAction("com.baidu.clientupdate.download.STATUS_CHANGE")// 下载状态变化
        filter.addAction("com.baidu.clientupdate.download.STATUS_MERGE")// 下载合成
        filter.addAction("com.baidu.clientupdate.RSA.STATUS_FAIL")// 下载文件RSA验证失败
        // Registered on the application context; from Android 13 as not exported, so only
        // broadcasts sent from inside this app reach the receiver.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            ApplicationDelegate.getApplication().registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED)
        } else {
            ApplicationDelegate.getApplication().registerReceiver(receiver, filter)
        }
        // Settings below are applied to the instance that getInstance returns for the application
        // context.
        clientUpdater = ClientUpdater.getInstance(ApplicationDelegate.getApplication())
        clientUpdater.setUseCFG(false)// 是否使用云控
        clientUpdater.setUseRSA(true)// 是否对更新包使用RSA验签
        clientUpdater.setDownloadPublicKey(true)// 是否下载/更新RSA公钥
        // The authority string is built from this app's package name.
        clientUpdater.setFileProvider(ApplicationDelegate.getApplication().packageName + ".fileProvider")// 文件下载成功后的静默安装时，provider 路径设置
        clientUpdater.setOsName(ApplicationDelegate.getApplication().resources.getString(R.string.app_nick_name))// 更新请求中需要客户端提供，用于区别不同软件
        clientUpdater.setTypeId(CLIENT_UPDATE_TYPE_ID_ZERO)// 更新请求中需要客户端提供，用于区别不同软件
        clientUpdater.setFrom(FileUtils.getChannel(ApplicationDelegate.getApplication()))// 设置渠道唯一ID
    }

    /**
     * 手动下载
     */
    fun dowloadApkAsync() {
        try {
            val task: NormalTask =
                object : NormalTask() {
                    override fun doTask(): Boolean {
                        // 取消任何未完成的下载任务
                        clientUpdater.deleteDownload(0)
                        // Starts from the clientInfo of the last completed check and saves into
                        // UpgradeConstant.DOWNLOAD_SAVE_PATH, which installApk later scans.
                        ClientUpdater.getInstance(ApplicationDelegate.getApplication())
                            .startDownload(
                                clientInfo, UpgradeConstant.DOWNLOAD_SAVE_PATH,
                                true
                            )
                        return true
                    }
                }
            downloadTask = task
            // The try only guards building and queuing the task; it does not cover doTask itself.
            asyncWorkThread.doTask(task)
        } catch (e: Exception) {
            AppLogger.e("dowload Apk Async fail: ", e)
        }
    }

    /**
     * 更新版本检测
     */
    fun upgradeCheckAsync() {
        // Status goes CHECK_START, then CHECK_INVOKING once the task is queued; if queuing throws,
        // it stays CHECK_START. The callback later sets complete, error or exception.
        serviceStatus = UpgradeServiceStatus.CHECK_START
        try {
            val task: NormalTask =
                object : NormalTask() {
                    override fun doTask(): Boolean {
                        if (clientUpdater != null) {
                            clientUpdater.checkUpdate(iClientUpdaterCallback)
                        }
                        return true
                    }
                }
            udpateCheckTask = task
            asyncWorkThread.doTask(task)
            serviceStatus = UpgradeServiceStatus.CHECK_INVOKING
        } catch (e: Exception) {
            AppLogger.e("upgrade Check Async fail: ", e)
        }
    }

    /**
     * 安装apk
     */
    fun installApk() {
        // Installs only when the save directory holds exactly one file and a Download is known; a
        // missing directory (listFiles gives null), an empty one or several files do nothing.
        val dir = File(UpgradeConstant.DOWNLOAD_SAVE_PATH)
        val fileArray: Array<File>? = dir.listFiles()
        if (fileArray != null) {
            if (fileArray.size == 1) {
                val file = fileArray[0]
                val filePath = file.absolutePath
                if (clientDownload != null) {
                    clientUpdater.launchSystemInstalller(filePath, clientDownload)
                }
            }
        }
    }
    /**********************************************************Upgrade END**********************************************************/

    /**********************************************************UI START**********************************************************/
    /**
     * 获取当前下载文件的总大小
     */
    fun downloadFileTotalLength(): String {
        var length = ""
        try {
            // mSize is divided by 1,000,000, giving decimal megabytes; with no clientInfo or size
            // the result is "0.00".
            var totalLen: Double = if (clientInfo?.mSize != null) {
                (clientInfo?.mSize!!.toDouble() / 1000000)
            } else {
                0.0
            }
            // Example: a size of 25,600,000 gives 25.6, formatted as "25.60". DecimalFormat uses
            // the default locale's symbols, so the separator may be a comma; a conversion failure
            // is logged and the empty initial string is returned.
            length = DecimalFormat("0.00").format(totalLen)
        } catch (e: Exception) {
            AppLogger.e(TAG, e)
        }
        return length
    }

    /**
     * 获取当前下载文件的已经下载的大小
     */
    fun downLoadFileCurLength(): String {
        var length = ""
        try {
            var totalLen: Double = if (clientInfo?.mSize != null) {
                (clientInfo?.mSize!!.toDouble() / 1000000)
            } else {
                0.0
            }
            // Example: with a total of 25.6 and progress 40, 25.6 / 100 * 40 = 10.24, shown as
            // "10.24".
            val curLen = totalLen / 100 * curProgress
            length = DecimalFormat("0.00").format(curLen)
        } catch (e: Exception) {
            AppLogger.e(TAG, e)
        }
        return length
    }

    //UI END
}
