/*
 * Central singleton that starts the IM SDK, logs the user in and routes incoming chat messages to
 * observers for each conversation. The first init registers the LCP broadcast receiver,
 * initializes the SDK and opens the long connection. That receiver calls loginIM once the
 * connection succeeds, and LoginListener records the outcome. Push registration runs from
 * checkRegisterNotify only when a PushBind has arrived over the event bus and login has succeeded,
 * in either order. Message broadcasts go through dispatchMsgsByContacters to the observers in
 * mIMContacters. Later init calls, from app foreground or MainActivity resume, only reconnect and
 * log in.
 */
package com.baidu.voice.assistant.im

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.IntentFilter
import android.os.Build
import android.os.Looper
import android.os.Message
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.baidu.android.imsdk.BIMManager
import com.baidu.android.imsdk.account.IConnectListener
import com.baidu.android.imsdk.account.ILoginListener
import com.baidu.android.imsdk.account.LoginManager
import com.baidu.android.imsdk.box.IMBoxManager
import com.baidu.android.imsdk.chatmessage.ChatMsgManager
import com.baidu.android.imsdk.chatmessage.IGetNewMsgCountListener
import com.baidu.android.imsdk.chatmessage.IOnRegisterNotifyListener
import com.baidu.android.imsdk.chatmessage.ISendMessageListener
import com.baidu.android.imsdk.chatmessage.messages.ChatMsg
import com.baidu.lcp.sdk.client.BLCPClient
import com.baidu.lcp.sdk.utils.LCPConstants
import com.baidu.sapi2.SapiAccountManager
import com.baidu.searchbox.bdeventbus.BdEventBus
import com.baidu.voice.assistant.components.basic.CUIDInfoUtil
import com.baidu.voice.assistant.config.DebugModeConfig
import com.baidu.voice.assistant.log.AppLogger
import com.baidu.voice.assistant.network.observer.NetworkObserver
import com.baidu.voice.assistant.network.observer.Observer
import com.baidu.voice.assistant.network.observer.type.NetworkType
import com.baidu.voice.assistant.structure.ActivityStack
import com.baidu.voice.assistant.structure.ApplicationDelegate
import com.baidu.voice.assistant.structure.SafetyHandler
import com.baidu.voice.assistant.structure.push.model.PushBind
import com.baidu.voice.assistant.ui.MainActivity
import com.baidu.voice.assistant.utils.system.SystemUtils
import java.util.concurrent.ConcurrentHashMap

/**
 * Implements the push registration, network change, activity resume and app foreground callbacks,
 * so these events can re-run init or retry the connection.
 */
object IMManager : IOnRegisterNotifyListener,
        Observer,
        ActivityStack.OnActivityActiveListenerListener,
        ActivityStack.OnAppForegroundListener,
        SafetyHandler.Delegate {

    const val TAG = "IMManager"

    var mPushBind: PushBind? = null     // 透传推送的channel和userid
    /**
     * Set true by LoginListener on a successful login and false on a successful logout;
     * checkRegisterNotify requires it.
     */
    var mIsLoginSuccess = false     // IM是否登录成功
    /**
     * Changed only by the push register and unregister callbacks when their result is 0; while
     * true, checkRegisterNotify does nothing, so registration is not repeated.
     */
    var mIsRegisterPush = false     // 是否注册了push
    /**
     * Becomes true after the first full init, so later init calls take the reconnect branch and
     * never run initIMSDK or registerLcpReceiver again.
     */
    var mIsImSdkInit = false

    /**
     * Created on first use and bound to the main looper; network changes are posted here so they
     * are handled on the main thread, and cancelHandlerTask drops anything still queued.
     */
    private val mHandler: SafetyHandler by lazy {
        SafetyHandler.create(Looper.getMainLooper(), this)
    }
    // 监听某个会话中的消息
    val mIMContacters = ConcurrentHashMap<Long, IMObserver>()

    /**
     * lcp client的链接状态广播
     */
    val iConnectListener: BroadcastReceiver = LcpConnectReceiver()

    /**
     * 用于IM数据接收的广播
     */
    val receiver: BroadcastReceiver = MessageReceiver()

    /**
     * im连接状态监听器
     */
    var connectListener: IConnectListener = ConnectListener

    /**
     * im的登陆监听器，监听是否登陆成功
     */
    var loginListener: ILoginListener = LoginListener()

    /**
     * 根据会话ID来分发消息，回调给实际的业务层
     */
    fun dispatchMsgsByContacters(msgs: ArrayList<ChatMsg>?) {
        // Null or empty lists return at once, so this method never calls an observer with an empty
        // batch.
        if (msgs == null || msgs.isEmpty()) {
            return
        }

        // Example: messages for conversations 5, 7 and 5 with only 5 registered give {5: [first,
        // third]}; the observer for 5 gets both in one call and the message for 7 is dropped.
        val hasMsgsCantacters = HashMap<Long, ArrayList<ChatMsg>>()
        // 把所有msg按contacter转成Map
        for (msg in msgs) {
            AppLogger.d(TAG, "msgs contacter:${msg.contacter}")
            if (isHasContacter(msg.contacter)) {
                if (hasMsgsCantacters.get(msg.contacter) == null) {
                    hasMsgsCantacters.put(msg.contacter, ArrayList())
                }

                hasMsgsCantacters.get(msg.contacter)?.add(msg)
            }
        }

        for ((key, value) in hasMsgsCantacters) {
            // Registration is checked again and the lookup is null-safe, so a conversation
            // unregistered after grouping receives nothing.
            if (isHasContacter(key)) {
                val observer = mIMContacters.get(key)
                observer?.onReceiveIM(value)
            }
        }
    }

    /**
     * 初始化IM 登录
     */
    fun init(context: Context?) {
        // A null context leaves all listeners and SDK state untouched.
        if (context == null) {
            return
        }

        // Runs on every init call, including those from onForeground and onResume.
        ActivityStack.addAppForegroundListener(this)
        ActivityStack.addActivityActiveListener(this)

        registerEventBus()

        // Repeat calls reconnect LCP and try login at once instead of waiting for the connect
        // broadcast; loginIM returns early if the SDK is already logged in.
        if (mIsImSdkInit) {
            // im sdk已经初始化时，重新连接lcp并登录im sdk
            loginToLCP(context, 2)
            loginIM()
        } else {
            // The receiver is registered before connecting so that the connection result
            // broadcast, which triggers login, is not missed.
            registerLcpReceiver(context)
            initIMSDK(context)
            loginToLCP(context, 1)
            mIsImSdkInit = true
        }
    }

    /**
     * 注册lcp connect 的回调接收器，连接lcp后再登录im sdk
     */
    private fun registerLcpReceiver(context: Context) {
        val intentFilter = IntentFilter()
        intentFilter.addAction("com.baidu.lcp.sdk.broadcast")
        // Registered through the local broadcast manager, so only broadcasts sent through it
        // inside this process reach LcpConnectReceiver.
        LocalBroadcastManager.getInstance(context).registerReceiver(iConnectListener, intentFilter)
    }

    private fun loginToLCP(context: Context, openType: Int) {
        if (DebugModeConfig.DEBUG) {
            LCPConstants.setLcpEnv(context, 1)
        }
        // 链接Lcp，lcp成功后再链接im
        BLCPClient.connect(context, APPID.toString(),
                CUIDInfoUtil.getCUID(context), openType)
    }

    /**
     * 初始化IMSDK，设置产品线和clientID，按配置打开debug模式
     */
    private fun initIMSDK(context: Context) {
        BIMManager.setProductLine(context, 1, SystemUtils
                .getPackageVersionCode(context).toString())
        // The third argument is 1 in debug mode and 0 otherwise; the same CUID is also used for
        // the LCP connection.
        BIMManager.init(context, APPID, if (DebugModeConfig.DEBUG)
            1 else 0,
                CUIDInfoUtil.getCUID(context))
        BIMManager.enableDebugMode(DebugModeConfig.DEBUG)
    }

    /**
     * Reads the SDK's own login state rather than mIsLoginSuccess.
     */
    private fun isIMLogined(): Boolean {
        val sLoginManager: LoginManager = LoginManager.getInstance(ApplicationDelegate.getApplication())
        return sLoginManager.isIMLogined
    }

    /**
     * Registers the network observer, the message receiver and the connect listener; this is
     * separate from init, which handles connection and login.
     */
    fun invoke(context: Activity) {
        register(context)
        AppLogger.d(TAG, "im register finish")
    }

    /**
     * On Wi-Fi or mobile data it asks the SDK to retry its connection; any other network type is
     * only logged.
     */
    override fun onChanged(newType: NetworkType, oldType: NetworkType) {
        mHandler.post {
            when (newType) {
                NetworkType.WIFI,
                NetworkType.MOBILE -> {
                    BIMManager.tryConnection(ApplicationDelegate.getApplication())

                    AppLogger.d(TAG, "tryConnection")
                }
                else -> {
                    AppLogger.d(TAG, "no network")
                }
            }
        }
    }

    private fun register(context: Context) {
        NetworkObserver.getDefault().addObserver(this)

        registerIMReceiver(context)

        BIMManager.registerConnectListener(connectListener)
    }

    private fun registerIMReceiver(context: Context) {
        val intentFilter = IntentFilter()
        intentFilter.addAction("com.baidu.android.imsdk.message")
        // From Android 13 the receiver is registered as not exported, so broadcasts from other
        // apps do not reach it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(receiver, intentFilter, Context.RECEIVER_NOT_EXPORTED)
        } else {
            context.registerReceiver(receiver, intentFilter)
        }
    }

    /**
     * 登出时移除所有监听
     */
    fun unregister(context: Context) {
        // All steps share one try block: if one throws, such as unregisterReceiver on a receiver
        // that was never registered, the later steps, logout included, are skipped and the
        // exception is only logged.
        try {
            NetworkObserver.getDefault().removeObserver(this)

            context.unregisterReceiver(receiver)

            BIMManager.unregisterConnectListener()

            // Drops queued network-change work, so no connection retry runs after this point.
            cancelHandlerTask()

            removeAllContacters()

            ActivityStack.removeAppForegroundListener(this)
            ActivityStack.removeActivityActiveListener(this)

            logout()
        } catch (exception: Exception) {
            AppLogger.e("exception: ", exception)
        }

    }

    /**
     * 注册会话
     */
    fun registerContacter(contacter: Long, observer: IMObserver) {
        // Synchronized on this object, so the check and the put form one step relative to the
        // other contacter methods.
        synchronized(this) {
            // On a ConcurrentHashMap, contains tests values, so this checks whether the same
            // observer is already registered under any conversation id; otherwise put replaces any
            // observer already held for this id.
            if (!mIMContacters.contains(observer)) {
                mIMContacters.put(contacter, observer)
            } else {
                AppLogger.e("contacter observer is added")
            }
        }
    }

    /**
     * 注销会话
     */
    fun unregisterContacter(contacter: Long) {
        synchronized(this) {
            // remove returns null when the id had no observer, and that case is only logged.
            if (mIMContacters.remove(contacter) == null) {
                AppLogger.e("contacter is not int mIMContacters")
            }
        }
    }

    fun removeAllContacters() {
        synchronized(this) {
            mIMContacters.clear()
        }
    }


    fun isHasContacter(contacter: Long): Boolean {
        synchronized(this) {
            return mIMContacters.get(contacter) != null
        }
    }

    /**
     * 取消所有任务
     */
    fun cancelHandlerTask() {
        // Passing null removes every pending callback and message on mHandler.
        mHandler.removeCallbacksAndMessages(null)
    }

    override fun onReceivedHandlerMessage(msg: Message) {

    }

    private fun registerEventBus() {
        // Each PushBind posted on the event bus goes to PushBindAction, which stores it and calls
        // checkRegisterNotify.
        BdEventBus.getDefault().register(this, PushBind::class.java, PushBindAction())
    }

    /**
     * Called after login success and after a PushBind arrives. Registration starts only when both
     * have happened and push is not yet registered, so whichever comes second triggers it; the
     * result arrives in onRegisterNotifyResult.
     */
    fun checkRegisterNotify() {
        if (!mIsRegisterPush && mPushBind != null && mIsLoginSuccess) {
            AppLogger.d(TAG, "registerNotify push")
            IMBoxManager.registerNotify(ApplicationDelegate.getApplication(),
                    mPushBind?.channelId, mPushBind?.userId, mPushBind?.appid, this)
        }
    }

    private fun unregisterEventBus() {
        BdEventBus.getDefault().unregister(this)
    }

    /**
     * Needs an account session with non-blank bduss and uid; without them it does nothing. The
     * outcome reaches LoginListener, not the caller.
     */
    fun loginIM() {
        if (isIMLogined()) {
            return
        }

        val accountManager = SapiAccountManager.getInstance()
        val session = accountManager.session
        if (session != null) {
            val bduss = session.bduss
            val uid = session.uid
            if (!bduss.isNullOrBlank() && !uid.isNullOrBlank()) {
                BIMManager.login(uid, bduss,
                        1, "", "", loginListener)
            }
        }
    }

    /**
     * 登出时解绑push，取消监听，释放资源
     */
    private fun logout() {
        // Results arrive later: onUnRegisterNotifyResult clears mIsRegisterPush, and
        // LoginListener.onLogoutResult clears the login flag and the push bind, each only on
        // result 0.
        unregisterEventBus()

        IMBoxManager.unRegisterNotify(ApplicationDelegate.getApplication(), this)

        BIMManager.logout(loginListener)
    }

    /**
     * 同步拉取消息
     *
     * @param contacter     会话
     * @param anchor        消息的起点
     * @param count         拉取的条数
     * @param observer      IMObserver
     */
    @JvmOverloads
    fun fetchMsgDataSync(contacter: Long, anchor: ChatMsg? = null, observer: IMObserver, count: Int = COUNT) {
        // Runs synchronously on the caller's thread and reports through the observer, not a return
        // value; from Java, @JvmOverloads also allows calls without count, or without both anchor
        // and count.
        val newMsgsWithExtData = ChatMsgManager.fetchMessageSyncWithState(ApplicationDelegate.getApplication(),
                0, contacter, count, anchor)
        if (newMsgsWithExtData != null) {
            val newMsg = newMsgsWithExtData.second
            AppLogger.d(TAG, "fetchMsgDataSync:$newMsg")
            observer.onReceiveIM(newMsg)
        } else {
            AppLogger.e(TAG, "fetchMsgDataSync is null")
            // A null result is still reported to the observer, as null.
            observer.onReceiveIM(null)
        }
    }

    fun deleteMsgsByIds(ids: LongArray): Int {
        val result = BIMManager.deleteMsgs(ApplicationDelegate.getApplication(),
                0L, ids, false)
        AppLogger.d(TAG, "deleteMsgs:$result")
        // Returns the SDK's result unchanged.
        return result
    }

    fun sendMessage(msg: ChatMsg, listener: IMSendListener) {
        BIMManager.sendMessage(ApplicationDelegate.getApplication(), msg, object : ISendMessageListener {
            override fun onSendMessageResult(errorCode: Int, chatMsg: ChatMsg) {
                AppLogger.d(TAG, "sendMessage:errorcode:$errorCode")
                // The message status is set before the listener sees it: 0 for error code 0, and 2
                // for any other code.
                if (errorCode == 0) {
                    chatMsg.status = 0
                } else {
                    chatMsg.status = 2
                }

                listener.onSendResult(errorCode, chatMsg)
            }
        })
    }

    fun setAllMsgRead(contacter: Long) {
        BIMManager.setAllMsgRead(ApplicationDelegate.getApplication(),
                0, contacter, false)
    }

    fun setMsgRead(contacter: Long, msgId: Long) {
        BIMManager.setMsgRead(ApplicationDelegate.getApplication(), contacter, msgId, false)
    }

    fun getNewMsgCount(contacter: Long, listener: IGetNewMsgCountListener) {
        IMBoxManager.getNewMsgCount(ApplicationDelegate.getApplication(), contacter, listener)
    }

    /**
     * Unlike deleteMsgsByIds, this discards the SDK's result.
     */
    fun deleteAllMsg(contacter: Long) {
        BIMManager.deleteMsgs(ApplicationDelegate.getApplication(),
                0, contacter, false)
    }

    /**
     * Coming to the foreground re-runs init with the application context; going to the background
     * does nothing.
     */
    override fun onForeground(isForeground: Boolean) {
        if (isForeground) {
            init(ApplicationDelegate.getApplication())
        }
    }

    /**
     * 注册透传push的结果回调
     */
    override fun onRegisterNotifyResult(result: Int, msg: String?) {
        AppLogger.d(TAG, "onRegisterNotifyResult:$result")

        // A non-zero result leaves the flag false, so the next checkRegisterNotify tries again.
        if (result == 0) {
            mIsRegisterPush = true
        }
    }

    override fun onUnRegisterNotifyResult(result: Int, msg: String?) {
        AppLogger.d(TAG, "onUnRegisterNotifyResult:$result")

        if (result == 0) {
            mIsRegisterPush = false
        }
    }

    override fun onResume(activity: Activity) {
        // Only a MainActivity resume re-runs init; other activities are ignored.
        if (activity is MainActivity) {
            init(ApplicationDelegate.getApplication())
        }
    }

    override fun onPause(activity: Activity) {

    }
}
