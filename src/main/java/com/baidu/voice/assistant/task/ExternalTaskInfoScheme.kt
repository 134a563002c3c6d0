/*
 * Handles a DuScheme that carries task parameters. If its account token differs from
 * AssistantEncryptUtils.encryptUidSHA256(), it broadcasts "intent_filter_login_passerror" and
 * stops. Otherwise it registers the taskInfo string through DxxTaskActionUtils and asks the home
 * fragment to run its start-up task actions. It returns false only when the scheme has no params.
 */
package com.baidu.voice.assistant.task

import android.content.Intent
import android.text.TextUtils

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.baidu.voice.assistant.log.AppLogger
import com.baidu.voice.assistant.structure.ApplicationDelegate
import com.baidu.voice.assistant.structure.router.DuScheme
import com.baidu.voice.assistant.ui.HomeFragment
import com.baidu.voice.assistant.utils.AssistantEncryptUtils

/**
 * 解析外部传入的任务scheme，注册任务
 */
object ExternalTaskInfoScheme {

    const val PARAM_TASK_INFO = "taskInfo"

    const val PARAM_ACCOUNT_TOKEN = "accountToken"

    fun parseTaskInfoScheme(duScheme: DuScheme): Boolean {
        duScheme.params ?: return false
        // Any exception in the token check, including a null application, is logged, and handling
        // falls through to task registration.
        try {
            // 传入的账号token与当前账号不一致时，通知登录失效
            val token = duScheme.params?.optString(PARAM_ACCOUNT_TOKEN)
            if (!TextUtils.isEmpty(token) && token != AssistantEncryptUtils.encryptUidSHA256()) {
                LocalBroadcastManager.getInstance(ApplicationDelegate.getApplication()!!).sendBroadcast(Intent("intent_filter_login_passerror").apply {
                    putExtra("msg", "")
                })
                // True here marks the scheme as handled even though its task is not registered.
                return true
            }
        } catch (e: Exception) {
            AppLogger.w("ExternalTaskInfoScheme", e)
        }
        val taskInfo = duScheme.params?.optString(PARAM_TASK_INFO)
        if (taskInfo?.isNotEmpty() == true) {
            DxxTaskActionUtils.registerTaskWithInfo(taskInfo)
            HomeFragment.getHomeFragment()?.doAppStartTaskAction()
        }
        return true
    }
}
