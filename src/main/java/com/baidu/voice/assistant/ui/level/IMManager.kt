/*
 * Connects to the Baidu IM SDK, pulls the chat messages of one fixed contacter and parses their
 * JSON into LevelMsg items, which are handed to a callback as level or reward toasts. Messages
 * arrive two ways: fetchMsgData reads up to COUNT stored messages, and the message broadcast
 * receiver catches new ones. Both paths go through handlerFetchMsg, which deletes each message
 * from IM, parses it and posts the result to a main-looper handler that dispatches by type. The
 * connect listener and the network receiver reconnect and log in again when the link returns, and
 * unregister undoes what register set up.
 */
package com.baidu.voice.assistant.ui.level

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.Message
import com.baidu.android.imsdk.BIMManager
import com.baidu.android.imsdk.account.IConnectListener
import com.baidu.android.imsdk.account.ILoginListener
import com.baidu.android.imsdk.chatmessage.ChatMsgManager
import com.baidu.android.imsdk.chatmessage.messages.ChatMsg
import com.baidu.common.param.CommonParamRuntime
import com.baidu.sapi2.SapiAccountManager
import com.baidu.voice.assistant.log.AppLogger
import com.baidu.voice.assistant.ui.login.AccountManager
import org.json.JSONObject

/**
 * The constructor context is kept for deleteMsgs in handlerFetchMsg, while register, unregister
 * and fetchMsgData use the context passed to them.
 */
class IMManager(var context: Context) {
    private val TAG: String = "IMManager"

    /**
     * While this is null, messages are still fetched, deleted and parsed, but the handler shows
     * nothing.
     */
    private var imManagerCallback: IMManagerCallback? = null

    //handler消息：取消息
    private val MSG_ID_FETCH_MSG = 1
    //handler消息：收到消息
    private val MSG_ID_RECEIVE_MSG = 2
    //IM appid
    private val APPID = 0L
    //联系人id（取质量点消息）
    private val CONTACTER = 17592186062543L
    //取历史消息总数
    private val COUNT = 20

    /**
     * Any non-zero response code counts as a failed login and triggers logout, so the SDK stays
     * logged out until login is called again.
     */
    private var loginListener: ILoginListener = object : ILoginListener {
        override fun onLoginResult(responseCode: Int, errMsg: String) {
            AppLogger.d(TAG, "login at " + System.currentTimeMillis() / 1000 + " " + responseCode)
            if (responseCode != 0) {
                logout()
            }
        }

        override fun onResponse(key: String, value: String) {
            AppLogger.d(TAG, key + "*" + value)
        }
    }

    /**
     * Passed to BIMManager in register; it logs in again only when the link is up and the app
     * account is logged in.
     */
    private var connectListener = object : IConnectListener {
        override fun connectionstatus(connected: Boolean) {
            AppLogger.d(TAG, "onConnect callback*b=$connected")
            if (connected && AccountManager.isLogin()) {
                login()
            }
        }
    }

    /**
     * On a connectivity change it asks BIMManager to retry the connection only if the active
     * network is connected; losing the network does nothing here.
     */
    private var netStatusReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val connectivityManager: ConnectivityManager? = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            connectivityManager?.apply {
                val networkInfo = connectivityManager.activeNetworkInfo
                networkInfo?.let {
                    AppLogger.d(TAG, "networkInfo：$networkInfo")
                }
                networkInfo?.apply {
                    if (isConnected) {
                        BIMManager.tryConnection(context)
                        AppLogger.d(TAG, "netWork connected")
                    }
                }
            }
        }

    }

    /**
     * Exceptions from reading the extra or from parsing are logged here and not rethrown, so one
     * bad broadcast does not stop later ones.
     */
    private val receiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if ("com.baidu.android.imsdk.message" == intent.getAction()) {
                try {
                    val chatMsgs = intent.getParcelableArrayListExtra<ChatMsg>("messagelist")
                    // The broadcast carries the messages of every contacter; only this helper's
                    // own are handled (and deleted), as in fetchMsgData.
                    handlerFetchMsg(chatMsgs?.filter { it.contacter == CONTACTER }, MSG_ID_RECEIVE_MSG)
                } catch (e: Exception) {
                    AppLogger.e("exception: ", e)
                }

            }
        }
    }

    /**
     * Runs on the main looper, so the callback can touch UI; both message ids are handled the same
     * way. For example, a toast_list whose entries have the types level and task calls showLevel
     * and then showRewards, in list order.
     */
    private val handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            when(msg.what){
                MSG_ID_RECEIVE_MSG,MSG_ID_FETCH_MSG -> {
                    msg.obj?.apply {
                         val msgList = msg.obj
                        // obj is the ArrayList<LevelMsg> built by parseMsg, so each item is cast
                        // to LevelMsg.
                        if (msgList != null && msgList is java.util.ArrayList<*>) {
                            for (item in msgList) {
                                item as LevelMsg
                                when (item.type) {
                                    "level" -> imManagerCallback?.showLevel(item)
                                    "task" -> imManagerCallback?.showRewards(item)
                                    else -> AppLogger.d(TAG, "unknow msg type")
                                }
                            }
                        }
                    }
                }
                else -> AppLogger.d(TAG, "unhander msg")
            }
        }
    }

    /**
     * 解析接受到的质量点数据
     * 支持一条消息中的多个质量点数据
     */
    fun parseMsg(chatMsg: ChatMsg): List<LevelMsg>? {
        // Returns null when the content is not valid JSON or has no toast_list, and an empty list
        // when toast_list is an empty array.
        try {
             val parameter = chatMsg.getMsgContent()  //消息
            val globalJsonObject = JSONObject(parameter)
            var toastJsonArray = globalJsonObject.optJSONArray("toast_list")
            if (toastJsonArray != null) {
                var levelMsgList = java.util.ArrayList<LevelMsg>()
                for( i in 0 until toastJsonArray.length()) {
                    var toastJsonObject = toastJsonArray.optJSONObject(i)
                    // Entries that are not JSON objects are skipped, because optJSONObject gives
                    // null for them.
                    toastJsonObject?.apply {
                        var levelMsg = LevelMsg()
                        levelMsg.type = optString("toast_type")
                        // Without toast_info the item is still added, with only its type set.
                        var toastInfoJsonObject = optJSONObject("toast_info")

                        toastInfoJsonObject?.apply {
                            levelMsg.status = optString("status")
                            levelMsg.task_des = optString("task_des")
                            levelMsg.task_img = optString("task_img")
                            levelMsg.priority = optString("priority")

                            levelMsg.level_img = optString("level_img")
                            levelMsg.level = optString("level")

                            levelMsg.goods_img = optString("goods_img")
                            levelMsg.goods_name = optString("goods_name")
                            levelMsg.goods_rare = optString("goods_rare")

                            var rewardsArray = optJSONArray("rewards")
                            rewardsArray?.apply {
                                var rewardsList = java.util.ArrayList<LevelMsg.Rewards>()
                                for( j in 0 until rewardsArray.length()) {
                                    // getJSONObject throws on a reward that is not an object,
                                    // which goes to the catch and makes the whole message return
                                    // null.
                                    val jsonObject = rewardsArray.getJSONObject(j)
                                    val rewards = LevelMsg.Rewards()
                                    rewards.rewards_img = jsonObject.optString("rewards_img")
                                    rewards.rewards_text = jsonObject.optString("rewards_text")
                                    rewardsList.add(rewards)
                                }
                                levelMsg.rewardsList = rewardsList
                            }
                        }
                        levelMsgList.add(levelMsg)
                    }
                }
                return levelMsgList
            }

        } catch (e: Exception) {
            AppLogger.e("exception: ", e)
        }
        return null
    }

    /**
     * init must come after setProductLine, and login needs the SDK initialized; login itself does
     * nothing without a SAPI session.
     */
    fun initIM(context: Context) {
        BIMManager.setProductLine(context, 1, "" + context.packageManager.getPackageInfo(context.packageName, 0).versionCode)
        BIMManager.enableDebugMode(true)
        BIMManager.init(context, APPID, 0, CommonParamRuntime.getCommonParamContext().getDeviceId())
        login() //初始化完就无脑login。
    }

    /**
     * Stored messages are fetched before the receivers are registered, and new messages then
     * arrive through the broadcast receiver.
     */
    fun invoke(activity: Activity) {
        fetchMsgData(activity)
        register(activity)
        LevelManager.fetchAndRegisterIMData()
        // The app-wide IM connection (contact observers of level, mall, messages, travel) starts with it.
        com.baidu.voice.assistant.im.IMManager.init(activity)
        com.baidu.voice.assistant.im.IMManager.invoke(activity)
    }

    /**
     * Only the message receiver gets RECEIVER_NOT_EXPORTED on Android 13 and later; the
     * connectivity receiver uses the plain call.
     */
    fun register(context: Context) {
        val netFilter = IntentFilter()
        netFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION)
        context.registerReceiver(netStatusReceiver, netFilter)

        var filter = IntentFilter()
        filter.addAction("com.baidu.android.imsdk.message")
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED)
        } else {
            context.registerReceiver(receiver, filter)
        }
        BIMManager.registerConnectListener(connectListener)
    }

    /**
     * All steps share one try, so if the first unregisterReceiver throws (for example, when
     * register was never called), the remaining steps, including logout, are skipped.
     */
    fun unregister(context: Context) {

        try {
            context.unregisterReceiver(netStatusReceiver)
            context.unregisterReceiver(receiver)
            BIMManager.unregisterConnectListener()
            cancelHandlerTask()
            logout()
        } catch (e: Exception) {
            AppLogger.e("exception: ", e)
        }
    }

    /**
     * Drops pending dispatches, so no callback fires after unregister for messages posted before
     * it.
     */
    fun cancelHandlerTask(){
        handler.removeCallbacksAndMessages(null)
    }

    /**
     * Without a session, or with a blank bduss or uid, no login is attempted and loginListener is
     * not called.
     */
    fun login() { //调用im提供的login方法
        val manager = SapiAccountManager.getInstance()
        manager.session?.apply {
            val bduss = this.bduss
            val uid = this.uid
            if (!bduss.isNullOrBlank() && !uid.isNullOrBlank()) {
                BIMManager.login(uid, bduss, 1, "", "", loginListener)
            }
        }

    }

    fun logout() {
        BIMManager.logout(loginListener)
    }

    fun fetchMsgData(context: Context) {
        // Asks for up to COUNT (20) messages of CONTACTER; the messages are the pair's second
        // value, and a null pair does nothing.
        val pair = ChatMsgManager.fetchMessageSyncWithState(context, 0, CONTACTER, COUNT, null)
        pair?.apply {
                handlerFetchMsg(second, MSG_ID_FETCH_MSG)
        }
    }

    /**
     * Each message is deleted from IM before it is parsed, so messages that fail to parse are
     * removed too and are not fetched again. Each message with a non-empty result becomes its own
     * handler message: three chat messages, one with bad JSON, give three deletions and two posts.
     */
    private fun handlerFetchMsg(chatMsgs: List<ChatMsg>?, msgId: Int) {
        chatMsgs?.apply {
            for (chatMsg in chatMsgs) {
                //取到的消息从IM中删除
                var ls = longArrayOf(chatMsg.getMsgId())
                BIMManager.deleteMsgs(context, 0, ls, false)
                var levelMsgList = parseMsg(chatMsg)
                levelMsgList?.apply{
                    if(size>0) {
                        var msg = handler.obtainMessage(msgId)
                        msg.obj = levelMsgList
                        msg.sendToTarget()
                    }
                }
            }
        }
    }

    fun getImManagerCallback(): IMManagerCallback? {
        return imManagerCallback
    }

    fun setImManagerCallback(imManagerCallback: IMManagerCallback?) {
        this.imManagerCallback = imManagerCallback
    }

    /**
     * Both methods are called on the main thread from the handler, once per parsed item whose type
     * matches.
     */
    interface IMManagerCallback {
        fun showLevel(levelMsg: LevelMsg)
        fun showRewards(levelMsg: LevelMsg)
    }

}
