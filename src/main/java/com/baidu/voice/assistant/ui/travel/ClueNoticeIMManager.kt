/*
 * Keeps an in-memory list of clue notices: it is restored from the account store when first used,
 * replaced whole when Flutter sends a list over the message channel, and grown when IM messages
 * arrive from the clue contacter. After a change it tells registered callbacks whether a dot
 * should show and saves the list as JSON, and IM updates also push the list to Flutter when
 * plugins are registered. fetchAndRegisterIMData pulls pending IM messages and then subscribes to
 * new ones.
 */
package com.baidu.voice.assistant.ui.travel

import android.text.TextUtils
import com.baidu.android.imsdk.chatmessage.messages.ChatMsg
import com.baidu.voice.assistant.account.AccountDataStore
import com.baidu.voice.assistant.account.DuBiz
import com.baidu.voice.assistant.flutter.core.FlutterEngineHelper
import com.baidu.voice.assistant.flutter.core.message.MessagePlugin
import com.baidu.voice.assistant.im.CONTACTER_TRAVEL_ACHIEVEMENT_CLUE
import com.baidu.voice.assistant.im.IMManager
import com.baidu.voice.assistant.im.IMObserver
import com.baidu.voice.assistant.log.AppLogger
import com.baidu.voice.assistant.ui.travel.model.IMClueNoticeModel
import com.baidu.voice.assistant.ui.travel.model.NoticeData
import com.baidu.voice.assistant.utils.GsonUtils
import com.google.gson.reflect.TypeToken
import io.flutter.plugin.common.MethodChannel

object ClueNoticeIMManager : IMObserver {

    const val MESSAGE_TRAVEL_CLUE_NOTICE = "achievement_clue_notice"

    private val clueNoticeList: MutableList<NoticeData> = mutableListOf()

    private var imCallback: MutableList<IMCallback> = mutableListOf()

    init {
        // Flutter sends the full list, so it replaces the local one; observers and storage are
        // updated but nothing is sent back. Null arguments skip the update, and the call is still
        // answered.
        MessagePlugin.registerMessageHandler(MESSAGE_TRAVEL_CLUE_NOTICE,
            object : MessagePlugin.MessageHandler {
                override fun handleMessage(name: String, arguments: Any?, result: MethodChannel.Result) {
                    arguments?.let {
                        val list =
                            GsonUtils.fromJson<List<NoticeData>>(it.toString(),
                                object : TypeToken<List<NoticeData>>() {}.type)
                        clueNoticeList.clear()
                        clueNoticeList.addAll(list)
                        notifyObserver()
                        updateSpData()
                    }
                    result.success(null)
                }
            })

        //从sp中读
        val json = AccountDataStore.get("knowledge_achievement_notice", "", DuBiz.DEFAULT)
        if (!TextUtils.isEmpty(json)) {
            val clueNotices: MutableList<NoticeData> =
                GsonUtils.fromJson(json, object : TypeToken<List<NoticeData>>() {}.type)
            clueNoticeList.clear()
            clueNoticeList.addAll(clueNotices)
        }
        //FlutterEngine创建时注册
        FlutterEngineHelper.registerEngineLifecycleListener(object :
            FlutterEngineHelper.SimpleEngineLifecycleListener() {
            override fun onPluginsRegistered() {
                super.onPluginsRegistered()
                syncToFlutter()
            }
        })
        notifyObserver()
    }

    private fun notifyObserver() {
        imCallback.forEach {
            it.onShowDot(clueNoticeList.isNotEmpty())
        }
    }

    fun hasNotice(): Boolean {
        return clueNoticeList.isNotEmpty()
    }

    private fun updateSpData() {
        val clueJson = GsonUtils.toJson(clueNoticeList)
        AccountDataStore.put("knowledge_achievement_notice", clueJson, DuBiz.DEFAULT)
    }

    fun fetchAndRegisterIMData() {
        // Fetching first handles messages already waiting before this observer is registered for
        // new ones.
        IMManager.fetchMsgDataSync(CONTACTER_TRAVEL_ACHIEVEMENT_CLUE, null, this)
        IMManager.registerContacter(CONTACTER_TRAVEL_ACHIEVEMENT_CLUE, this)
    }

    override fun onReceiveIM(data: List<ChatMsg>?) {
        // Every message id is collected, even when its content has no data, and all are deleted
        // afterwards. Notices are appended without deduplication: three messages, two with data,
        // add two notices and delete three ids.
        if (!data.isNullOrEmpty()) {
            val ids: MutableList<Long> = mutableListOf()
            data.forEach { chatMsg ->
                ids.add(chatMsg.msgId)
                val jsonContent = chatMsg.jsonContent
                AppLogger.d("jsonContent : $jsonContent")
                val model = GsonUtils.fromJson(jsonContent, IMClueNoticeModel::class.java)
                model.content?.data?.let {
                    clueNoticeList.add(it)
                    syncToFlutter()
                    notifyObserver()
                    updateSpData()
                }
            }
            deleteAllMsg(ids)
        }
    }

    private fun deleteAllMsg(ids: List<Long>) {
        IMManager.deleteMsgsByIds(ids.toLongArray())
    }

    fun syncToFlutter() {
        // When the engine is not ready the push is skipped; the lifecycle listener sends the whole
        // list later.
        if (FlutterEngineHelper.getCurrentEngineState() == FlutterEngineHelper.EngineState.PLUGINS_REGISTERED) {
            val noticeJson = GsonUtils.toJson(clueNoticeList)
            MessagePlugin.sendMessage(MESSAGE_TRAVEL_CLUE_NOTICE, noticeJson)
        }
    }

    /**
     * A new callback is not told the current state; hasNotice gives that.
     */
    fun registerIMCallback(callback: IMCallback) {
        imCallback.add(callback)
    }

    fun removeIMCallback(callback: IMCallback) {
        imCallback.remove(callback)
    }

    /**
     * Receives true while at least one notice is held and false once the list is empty.
     */
    interface IMCallback {
        fun onShowDot(isShow: Boolean)
    }
}
