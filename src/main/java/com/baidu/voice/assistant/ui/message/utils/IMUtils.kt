/*
 * Helpers for the message screens that turn IM chat data into app models and back. getIMContent
 * parses a JSON payload in two passes, first the wrapper and then the JSON string held in its text
 * field, and moves the type down onto the content. Contact ids and message types are mapped both
 * ways over the same four categories, which also pick the preview title. Version strings are
 * turned into comparable integers so that an item can be checked against the installed app's
 * version code. The object holds only constants and no mutable state.
 */
package com.baidu.voice.assistant.ui.message.utils

import com.baidu.android.imsdk.chatmessage.messages.ChatMsg
import com.baidu.voice.assistant.im.CONTACTER_ACTIVITY
import com.baidu.voice.assistant.im.CONTACTER_COMPENSATE
import com.baidu.voice.assistant.im.CONTACTER_MARKET
import com.baidu.voice.assistant.im.CONTACTER_UPDATE
import com.baidu.voice.assistant.structure.ApplicationDelegate
import com.baidu.voice.assistant.structure.sugaradapter.model.DuAny
import com.baidu.voice.assistant.structure.utils.GsonUtils
import com.baidu.voice.assistant.ui.login.AccountManager
import com.baidu.voice.assistant.ui.message.model.MessageContent
import com.baidu.voice.assistant.ui.message.model.MessageIMWrapper
import com.baidu.voice.assistant.ui.message.model.MessageJsonText
import com.baidu.voice.assistant.ui.message.model.MessagePreview
import com.baidu.voice.assistant.ui.message.model.MsgStatus
import com.baidu.voice.assistant.ui.message.model.TYPE_ACTIVITY
import com.baidu.voice.assistant.ui.message.model.TYPE_COMPENSATE
import com.baidu.voice.assistant.ui.message.model.TYPE_MARKET
import com.baidu.voice.assistant.ui.message.model.TYPE_UNKNOWN
import com.baidu.voice.assistant.ui.message.model.TYPE_UPDATE
import com.baidu.voice.assistant.ui.travel.model.IMContent
import com.baidu.voice.assistant.utils.system.SystemUtils

/**
 * @Description: IMUtils
 */
object IMUtils {
    const val MSG_STATUS = "msg_status"
    const val OUTWARD_UID = "outward_uid"

    /**
     * 将发送数据解析出来
     */
    fun getIMContent(json: String): MessageContent? {
        // The wrapper's text field carries the inner JSON, which is parsed in a second step below.
        val msgIMWrapper: MessageIMWrapper? = GsonUtils.fromJson<MessageIMWrapper>(
            json, MessageIMWrapper::class.java
        )

        // A null result from the inner parse ends the method with null.
        val msgJsonText: MessageJsonText = GsonUtils.fromJson<MessageJsonText>(
            msgIMWrapper?.text,
            MessageJsonText::class.java
        ) ?: return null

        // The type sits on ext rather than on content, so it is copied down and callers can read
        // it from content alone. If any link in the chain is null, the copy is skipped.
        msgJsonText.msg?.ext?.content?.type = msgJsonText.msg?.ext?.type

        return msgJsonText.msg?.ext?.content
    }

    /**
     * IMContent 数据内容改装
     */
    fun buildIMContent(data: IMContent, chatMsg: ChatMsg) {
        data.id = chatMsg.msgKey
        data.msgId = chatMsg.msgId
        data.time = chatMsg.msgTime
        data.sendUId = chatMsg.senderUid
        data.fromId = chatMsg.fromUser
        // from is 1 when the sender is the logged-in account or equals the OUTWARD_UID constant,
        // and 0 otherwise.
        data.from = if (data.sendUId == AccountManager.getAccount()?.uid ||
            data.sendUId == OUTWARD_UID
        ) {
            1
        } else {
            0
        }
    }

    /**
     * MessagePreview 人名标题设置
     */
    fun setMessagePreviewName(data: MessagePreview, contacter: Long) {
        // Any contacter id outside the four known ones gets TYPE_UNKNOWN.
        when (contacter) {
            CONTACTER_UPDATE -> {
                data.type = TYPE_UPDATE
                data.name = "更新通知"
            }
            CONTACTER_MARKET -> {
                data.type = TYPE_MARKET
                data.name = "商城通知"
            }
            CONTACTER_ACTIVITY -> {
                data.type = TYPE_ACTIVITY
                data.name = "活动通知"
            }
            CONTACTER_COMPENSATE -> {
                data.type = TYPE_COMPENSATE
                data.name = "补偿通知"
            }
            else -> {
                data.type = TYPE_UNKNOWN
                data.name = "未知"
            }
        }
    }

    /**
     * 将MsgContent数据转换为MsgStatus数据
     */
    fun buildMsgStatusMap(data: List<DuAny>): MutableMap<String, Any> {
        // Only MessageContent items are collected, and other DuAny entries are skipped. Empty
        // input still yields a map with an empty list under MSG_STATUS.
        val notifyMap = mutableMapOf<String, Any>()
        val notifyStatusList = mutableListOf<MsgStatus>()
        data.forEach {
            if (it is MessageContent) {
                notifyStatusList.add(MsgStatus(it.id, it.type,
                    expire = it.expire))
            }
        }
        notifyMap[MSG_STATUS] = notifyStatusList
        return notifyMap
    }

    /**
     * This is the inverse of getTypeByContacts. A null or unmatched type gives 0.
     */
    fun getContactsByType(type: Int?): Long {
        return when (type) {
            TYPE_UPDATE -> CONTACTER_UPDATE
            TYPE_MARKET -> CONTACTER_MARKET
            TYPE_ACTIVITY -> CONTACTER_ACTIVITY
            TYPE_COMPENSATE -> CONTACTER_COMPENSATE
            else -> 0
        }
    }

    /**
     * A null or unmatched contact id gives TYPE_UNKNOWN.
     */
    fun getTypeByContacts(contacts: Long?): Int {
        return when (contacts) {
            CONTACTER_UPDATE -> TYPE_UPDATE
            CONTACTER_MARKET -> TYPE_MARKET
            CONTACTER_ACTIVITY -> TYPE_ACTIVITY
            CONTACTER_COMPENSATE -> TYPE_COMPENSATE
            else -> TYPE_UNKNOWN
        }
    }

    /**
     * 检查版本
     */
    fun checkVersionCode(name: String?): Boolean {
        // A null or empty name means there is no version requirement, so the check passes.
        if (name.isNullOrEmpty()) return true
        return SystemUtils.getPackageVersionCode(
            ApplicationDelegate.getApplication()
        ) >= getVersionCodeByName(
            name
        )
    }

    /**
     * 通过进行名称得到版本代码
     */
    fun getVersionCodeByName(name: String): Int {
        //解析字符串
        val list = name.split(".")
        // Each dot-separated part is left-padded with zeros to two digits, or to three for the
        // last part, and the parts are concatenated. For example, "1.2.3" becomes "01" + "02" +
        // "003" = "0102003", which parses to 102003.
        val builder = StringBuilder()
        //进行数据进行补偿
        for (i in list.indices) {
            var count = 2
            //最后一位补齐3位数
            if (i == list.size - 1) count = 3
            //左侧补零后追加到结果中
            var compensate = StringBuilder(list[i])
            // Parts already longer than count are kept whole, not truncated.
            while (compensate.length < count) {
                compensate = compensate.insert(0, "0")
            }
            builder.append(compensate.toString())
        }
        // toInt throws NumberFormatException if a part is not numeric or the joined digits exceed
        // the Int range.
        return builder.toString().toInt()
    }

}
