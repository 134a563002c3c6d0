/*
 * Watches IM messages from the daily task contact and asks the callback to show a dot when the
 * newest batch's first message is stamped today. fetchAndRegisterIMData first pulls existing
 * messages, then registers for new ones, and both paths arrive at onReceiveIM. Each batch replaces
 * the stored message ids, which deleteAllMsg later deletes. The callback must be set before a
 * batch arrives, or the dot signal is lost.
 */
package com.baidu.voice.assistant.ui.dailytask

import com.baidu.android.imsdk.chatmessage.messages.ChatMsg
import com.baidu.voice.assistant.im.CONTACTER_DAILY_TASK
import com.baidu.voice.assistant.im.IMManager
import com.baidu.voice.assistant.im.IMObserver
import com.baidu.voice.assistant.log.AppLogger
import com.baidu.voice.assistant.ui.dailytask.model.DilyTaskIMModel
import com.baidu.voice.assistant.utils.GsonUtils
import java.text.SimpleDateFormat
import java.util.Date

object DailyTaskIMManager : IMObserver {

    /**
     * Holds a single callback; setting a new one replaces the old one.
     */
    private var callback: IMTaskCallback? = null
    private val msgIds = mutableListOf<Long>()


    fun fetchAndRegisterIMData() {
        IMManager.fetchMsgDataSync(CONTACTER_DAILY_TASK, null, this)
        IMManager.registerContacter(CONTACTER_DAILY_TASK, this)
    }

    override fun onReceiveIM(data: List<ChatMsg>?) {
        if (data.isNullOrEmpty()) {
            return
        }
        // Only ids from the latest batch are kept, so deleteAllMsg cannot reach ids from earlier
        // batches.
        msgIds.clear()
        data.forEach {
            msgIds.add(it.msgId)
        }
        // Only the first message of the batch is parsed.
        val msgContent = data[0].jsonContent
        AppLogger.d("msgContent : $msgContent")
        val taskEntity = GsonUtils.fromJson(msgContent, DilyTaskIMModel::class.java).data
        taskEntity?.let {
            val dateFormat = SimpleDateFormat("yyyy-MM-dd")
            // ts is in seconds, so it is multiplied by 1000 to get milliseconds. The two days are
            // compared as formatted strings in the device's default time zone.
            val msgDate = dateFormat.format(Date(it.ts * 1000L))
            val todayDate = dateFormat.format(Date(System.currentTimeMillis()))
            if (msgDate == todayDate) {
                callback?.onShowDot()
            }
        }

    }

    fun deleteAllMsg() {
        IMManager.deleteMsgsByIds(msgIds.toLongArray())
    }


    fun setCallback(callback: IMTaskCallback) {
        DailyTaskIMManager.callback = callback
    }

    interface IMTaskCallback {
        fun onShowDot()
    }
}
