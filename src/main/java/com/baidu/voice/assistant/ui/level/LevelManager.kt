/*
 * Receives level and menu-dot pushes from the IM layer, parses them, and stores the user's level,
 * name and image in preferences. Toast entries from a pushed message's JSON become LevelMsg
 * objects. These travel as one Message through mHandler on the main looper, then reach
 * imManagerCallback as showLevel or showRewards calls. Menu-dot entries post view updates straight
 * onto the HomeFragment root view. requestLevelSyncInfo fetches level data over HTTP and hands its
 * "data" object to CommandPrase on the main activity's SafetyHandler. The object registers itself
 * both as the IM observer and as the handler delegate, so all of these paths go through one shared
 * singleton.
 */
package com.baidu.voice.assistant.ui.level

import android.os.Looper
import android.os.Message
import android.view.View
import android.widget.ImageView
import com.baidu.android.imsdk.chatmessage.messages.ChatMsg
import com.baidu.searchbox.common.runtime.AppRuntime
import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.im.CONTACTER_LEVEL_DOT
import com.baidu.voice.assistant.im.IMManager
import com.baidu.voice.assistant.im.IMObserver
import com.baidu.voice.assistant.log.AppLogger
import com.baidu.voice.assistant.request.CommandPrase
import com.baidu.voice.assistant.structure.ActivityStack
import com.baidu.voice.assistant.structure.SafetyHandler
import com.baidu.voice.assistant.ui.HomeFragment
import com.baidu.voice.assistant.utils.DelegatesExt
import com.baidu.voice.assistant.utils.NetWorkUtils
import com.baidu.voice.assistant.utils.UrlUtils
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

object LevelManager : IMObserver, SafetyHandler.Delegate {

    const val TAG = "LevelManager"
    const val KEY_LEVEL = "level"
    const val KEY_NAME = "name"
    const val KEY_IMG = "img"
    const val KEY_SKILL = "skill"
    /**
     * Backed by app preferences under KEY_LEVEL, so the value survives restarts. It reads "0"
     * until handleLevelSync writes one; name and img below work the same way with their own keys
     * and defaults.
     */
    var level: String by DelegatesExt.preference(AppRuntime.getAppContext(), KEY_LEVEL, "0")
    var name: String by DelegatesExt.preference(AppRuntime.getAppContext(), KEY_NAME, "萌芽")
    var img: String by DelegatesExt.preference(AppRuntime.getAppContext(), KEY_IMG, "https://static.example/level/level0.png")


    /**
     * Implemented by the UI that shows level-up and task toasts; both methods are called from
     * onReceivedHandlerMessage on the main looper.
     */
    interface IMLevelCallback {
        fun showLevel(levelMsg: LevelMsg)
        fun showRewards(levelMsg: LevelMsg)
    }

    /**
     * Nullable: while unset, parsed toasts still go through the handler but are dropped without
     * being shown.
     */
    var imManagerCallback: IMLevelCallback? = null

    /**
     * Passes this object to the contact-specific fetch and to the contact registration, then
     * starts a separate HTTP level sync. The IM steps and the network request do not depend on
     * each other's results.
     */
    fun fetchAndRegisterIMData() {
        IMManager.fetchMsgDataSync(CONTACTER_LEVEL_DOT, null, this)
        IMManager.registerContacter(CONTACTER_LEVEL_DOT, this)
        requestLevelSyncInfo()
    }

    /**
     * Every IM push goes down the path that sends handler messages with what = 1.
     */
    override fun onReceiveIM(data: List<ChatMsg>?) {
        handlerFetchMsg(data, 1)
    }

    /**
     * 处理消息
     */
    private fun handlerFetchMsg(chatMsgList: List<ChatMsg>?, msgType: Int) {
        if (chatMsgList != null) {
            for (chatMsg in chatMsgList) {
                // Each message is deleted from IM storage before it is parsed. A message whose
                // JSON fails to parse is therefore still removed and not processed again.
                IMManager.deleteMsgsByIds(longArrayOf(chatMsg.msgId))
                parseMsg(chatMsg, msgType)
            }
        }
    }

    /**
     * Any exception from the JSON constructor or from handLevelData is logged here. It ends the
     * processing of this one message only, and later messages in the list still run.
     */
    private fun parseMsg(chatMsg: ChatMsg, msgType: Int) {
        try {
            val msgJson = JSONObject(chatMsg.msgContent)
            // A message can carry both keys; each recognised key is handled in the order the keys
            // are iterated, and unknown keys are ignored.
            for (key in msgJson.keys()) {
                when (key) {
                    "toast_list" -> handLevelData(msgJson.optJSONArray("toast_list"), msgType)
                    "menu_dopt" -> handDoptData(msgJson.optJSONObject("menu_dopt"))
                }
            }
        } catch (e: Exception) {
            AppLogger.e("exception: ", e)
        }
    }

    /**
     * The response body is parsed on the callback's thread, but CommandPrase runs on the main
     * activity's SafetyHandler. With no main activity on the ActivityStack, the parsed data is
     * dropped silently.
     */
    fun requestLevelSyncInfo() {
        NetWorkUtils.getRequest(UrlUtils.generateLevelSync(), null, object : NetWorkUtils.HttpRequestCallBack {
            override fun onSuccess(response: String?, errorCode: Int) {
                try {
                    // Blank or null responses are skipped. Only JSONException is caught, so other
                    // runtime exceptions from this block are not handled here.
                    if (!response.isNullOrBlank()) {
                        val responseJson = JSONObject(response)
                        val data = responseJson.optJSONObject("data")
                        val mainActivity = ActivityStack.getMainActivity()
                        mainActivity?.getSafetyHandler()?.post {
                            CommandPrase.parseCommand(null, data, null)
                        }
                    }
                } catch (jsonException: JSONException) {
                    AppLogger.e("exception: ", jsonException)
                }
            }

            override fun onFail(e: Exception?) {
                e?.let {
                    AppLogger.e("exception: ", it)
                }
            }
        })
    }

    /**
     * optString yields an empty string for missing keys. A payload lacking "name", for example,
     * overwrites the stored name with "" rather than keeping the previous value.
     */
    fun handleLevelSync(data: String) {
        try {
            val dataJson = JSONObject(data)
            level = dataJson.optString(KEY_LEVEL)
            name = dataJson.optString(KEY_NAME)
            img = dataJson.optString(KEY_IMG)
        } catch (e: Exception) {
            AppLogger.e("exception: ", e)
        }
    }

    /**
     * The JSONException comes from getJSONObject on rewards or goods entries that are not objects.
     * It propagates to parseMsg, which abandons the whole toast list so that no handler message is
     * sent.
     */
    @Throws(JSONException::class)
    private fun handLevelData(levelInfoArray: JSONArray?, msgType: Int) {
        levelInfoArray?.let {
            val levelMsgList = ArrayList<LevelMsg>()
            // Items that are not JSON objects are skipped by optJSONObject's null result rather
            // than failing the batch.
            for (index in 0 until it.length()) {
                val itemLevelInfo = it.optJSONObject(index)
                // An item without "toast_info" still produces a LevelMsg that has only its type
                // set.
                itemLevelInfo?.let {
                    val levelMsg = LevelMsg()
                    levelMsg.type = it.optString("toast_type")
                    val info = it.optJSONObject("toast_info")
                    info?.let {
                        levelMsg.status = it.optString("status")
                        levelMsg.task_des = it.optString("task_des")
                        levelMsg.task_img = it.optString("task_img")
                        levelMsg.priority = it.optString("priority")
                        levelMsg.level_img = it.optString("level_img")
                        levelMsg.level_background = it.optString("level_background")
                        levelMsg.level = it.optString("level")
                        levelMsg.goods_img = it.optString("goods_img")
                        levelMsg.goods_name = it.optString("goods_name")
                        levelMsg.goods_rare = it.optString("goods_rare")
                        // Both arrays are optional. When absent, rewardsList and giftList keep
                        // whatever default LevelMsg gives them.
                        val goodsArray = it.optJSONArray("goods")
                        val rewardsArray = it.optJSONArray("rewards")
                        rewardsArray?.let {
                            val rewardsList = ArrayList<LevelMsg.Rewards>()
                            for (index in 0 until it.length()) {
                                val jsonObject = it.getJSONObject(index)
                                val rewards = LevelMsg.Rewards()
                                rewards.rewards_img = jsonObject.optString("rewards_img")
                                rewards.rewards_text = jsonObject.optString("rewards_text")
                                rewardsList.add(rewards)
                            }
                            levelMsg.rewardsList = rewardsList
                        }
                        goodsArray?.let {
                            val giftsList = ArrayList<LevelMsg.Gifts>()
                            for (index in 0 until it.length()) {
                                val jsonObject = it.getJSONObject(index)
                                val gifts = LevelMsg.Gifts()
                                gifts.img = jsonObject.optString("img")
                                gifts.name = jsonObject.optString("name")
                                gifts.quality = jsonObject.optString("quality")
                                gifts.count = jsonObject.optString("count")
                                gifts.flag = jsonObject.optString("flag")
                                giftsList.add(gifts)
                            }
                            levelMsg.giftList = giftsList
                        }
                        // The coin count is read per toast item, so with several items the home
                        // coin display ends up with the last non-empty value.
                        val coinNum = it.optString("user_coin")
                        updateHomeCoin(coinNum)
                    }
                    levelMsgList.add(levelMsg)
                }
            }
            // The whole batch goes as one Message whose what equals msgType (1 from onReceiveIM).
            // It reaches onReceivedHandlerMessage on the main looper, so callbacks never run on
            // the IM thread.
            if (levelMsgList.size > 0) {
                val msg = mHandler.obtainMessage(msgType)
                msg.obj = levelMsgList
                msg.sendToTarget()
            }
        }
    }

    /**
     * Maps lifeType to a popup dot: "house" to decoration, "dress" to dress, KEY_LEVEL to level,
     * KEY_SKILL to skill. A null payload or any other value changes nothing, as does the absence
     * of a HomeFragment instance or root view.
     */
    private fun handDoptData(doptInfo: JSONObject?) {
        val lifeTypea = doptInfo?.optString("lifeType")
        HomeFragment.homeFragment?.also { fragment ->
            if (lifeTypea == "house") {
                fragment.rootView?.let {
                    it.post {
                        val llMenuDot = it.findViewById<View>(R.id.ll_menu_dot)
                        // The menu dot is made visible in every matching branch; the check only
                        // avoids setting visibility again when the view is already visible.
                        if (llMenuDot == null || llMenuDot.visibility != View.VISIBLE) {
                            it.findViewById<View>(R.id.ll_menu_dot)?.visibility = View.VISIBLE
                        }
                        val decoration_dot = fragment.menuPopupWindow.contentView.findViewById<ImageView>(R.id.ll_decoration_dot)
                        if (decoration_dot.visibility != View.VISIBLE) {
                            fragment.menuPopupWindow.contentView.findViewById<ImageView>(R.id.ll_decoration_dot).visibility = View.VISIBLE
                        }
                    }
                }
            } else if (lifeTypea == "dress") {
                fragment.rootView?.let {
                    it.post {
                        val llMenuDot = it.findViewById<View>(R.id.ll_menu_dot)
                        if (llMenuDot == null || llMenuDot.visibility != View.VISIBLE) {
                            it.findViewById<View>(R.id.ll_menu_dot)?.visibility = View.VISIBLE
                        }
                        val dress_dot = fragment.menuPopupWindow.contentView.findViewById<ImageView>(R.id.ll_dress_dot)
                        if (dress_dot.visibility != View.VISIBLE) {
                            fragment.menuPopupWindow.contentView.findViewById<ImageView>(R.id.ll_dress_dot).visibility = View.VISIBLE
                        }
                    }
                }

            } else if (lifeTypea == KEY_LEVEL) {
                fragment.rootView?.let {
                    it.post {
                        val llMenuDot = it.findViewById<View>(R.id.ll_menu_dot)
                        if (llMenuDot == null || llMenuDot.visibility != View.VISIBLE) {
                            it.findViewById<View>(R.id.ll_menu_dot)?.visibility = View.VISIBLE
                        }
                        val level_dot = fragment.menuPopupWindow.contentView.findViewById<View>(R.id.ll_level_dot)
                        if (level_dot.visibility != View.VISIBLE) {
                            fragment.menuPopupWindow.contentView.findViewById<View>(R.id.ll_level_dot).visibility = View.VISIBLE
                        }
                    }
                }

            } else if (lifeTypea == KEY_SKILL) {
                fragment.rootView?.let {
                    it.post {
                        val llMenuDot = it.findViewById<View>(R.id.ll_menu_dot)
                        if (llMenuDot == null || llMenuDot.visibility != View.VISIBLE) {
                            it.findViewById<View>(R.id.ll_menu_dot)?.visibility = View.VISIBLE
                        }
                        val skill_dot = fragment.menuPopupWindow.contentView.findViewById<ImageView>(R.id.ll_skill_dot)
                        if (skill_dot.visibility != View.VISIBLE) {
                            fragment.menuPopupWindow.contentView.findViewById<ImageView>(R.id.ll_skill_dot).visibility = View.VISIBLE
                        }
                    }
                }

            }

        }

    }

    /**
     * Messages with what 1 and 2 are dispatched the same way; toast type "level" calls showLevel
     * and "task" calls showRewards. Any other what value, or a null message, is only logged.
     */
    override fun onReceivedHandlerMessage(msg: Message?) {
        when {
            msg?.what == 2 -> {

                // The safe cast leaves the list null when obj is something else, so the loop is
                // skipped instead of throwing.
                val levelMsgList: ArrayList<LevelMsg>? = msg.obj as? ArrayList<LevelMsg>
                levelMsgList?.let {
                    for (levelMsg in it) {
                        when (levelMsg.type) {
                            "level" -> imManagerCallback?.showLevel(levelMsg)
                            "task" -> imManagerCallback?.showRewards(levelMsg)
                            else -> AppLogger.d(TAG, "unknow msg type")
                        }
                    }
                }
            }
            msg?.what == 1 -> {

                val levelMsgList: ArrayList<LevelMsg>? = msg.obj as? ArrayList<LevelMsg>
                levelMsgList?.let {
                    for (levelMsg in it) {
                        when (levelMsg.type) {
                            "level" -> imManagerCallback?.showLevel(levelMsg)
                            "task" -> imManagerCallback?.showRewards(levelMsg)
                            else -> AppLogger.d(TAG, "unknow msg type")
                        }
                    }
                }

            }
            else -> {
                AppLogger.w(TAG, "no handle msg")
            }
        }
    }

    /**
     * Created on first use in handLevelData; it is bound to the main looper with this object as
     * its delegate, which is how queued toast batches come back to onReceivedHandlerMessage.
     */
    private val mHandler: SafetyHandler by lazy {
        SafetyHandler.create(Looper.getMainLooper(), this)
    }


    /**
     * Null or empty values leave the current star number untouched. A value such as "12a" fails
     * toInt, and the exception is swallowed, so the display also stays unchanged.
     */
    private fun updateHomeCoin(coinNum: String?) {
        if (!coinNum.isNullOrEmpty()) {
            try {
                HomeFragment.homeFragment?.let {
                    it.starNumber = coinNum.toInt()
                }
            } catch (e: Exception) {

            }
        }
    }

}
