/*
 * Applies server-pushed settings for the update/config command. The per-panel H5 share time limit
 * goes to TopicChatShareManager. The polling expiry is saved in the UPDATECONFIG preferences, and
 * then UpdateTrigger is restarted. The command is always reported as handled and adds nothing to
 * requests.
 */
package com.baidu.voice.assistant.utils.update

import android.content.Context
import androidx.core.content.edit

import com.baidu.voice.assistant.ui.share.topicChat.TopicChatShareManager

class UpdateConfigListener : UpdateListener() {

    companion object {
        val MODULE = "update"
        val ACTION = "config"
    }

    private val H5_SHARE_SINGLE_LIMIT = "h5ShareSingleLimit"

    override fun executeCommand(
        context: Context?,
        module: String?,
        action: String?,
        responseData: UpdateResponseData?
    ): Boolean {

        // h5分享每次面板的限时
        val h5ShareSingLimit = responseData?.data?.optInt(H5_SHARE_SINGLE_LIMIT)
        // 需要转成ms为单位
        h5ShareSingLimit.notNullElse {
            // Converts seconds to milliseconds, e.g. 15 becomes 15000; optInt gives 0 for an
            // absent key, and 0 passes this check.
            if (this >= 0) TopicChatShareManager.h5ShareSingleLimit = this * 1000L
        }

        // 定时轮询配置的过期时长
        val expireTime = responseData?.data?.optString(UpdateTrigger.EXPIRE)?.takeIf { it.isNotEmpty() }
        expireTime.notNullElse {
            if (context != null) {
                context.getSharedPreferences(UpdateTrigger.UPDATECONFIG, Context.MODE_PRIVATE).edit {
                    // Seconds in, milliseconds stored, e.g. "300" becomes 300000; a non-numeric
                    // string makes toLong throw.
                    putLong(UpdateTrigger.EXPIRE, this@notNullElse.toLong() * 1000)
                    // Written synchronously, so the new expiry is on disk before the trigger
                    // restarts.
                    commit()
                }
                // 更新process local进程的值
                UpdateTrigger.cancel()
                UpdateTrigger.start()
            }
        }
        // 返回true，标示指令被处理
        return true
    }

    override fun addPostData(
        context: Context?,
        module: String?,
        action: String?,
        postData: UpdateRequestData?
    ) {
    }
}
