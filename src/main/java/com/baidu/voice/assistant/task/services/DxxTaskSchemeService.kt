/*
 * Turns scheme strings from the task framework into activity launches. A non-empty scheme goes to
 * IntentUtils.startActivityByAction with the application context and true. A null or empty one is
 * only logged, and the type argument is ignored.
 */
package com.baidu.voice.assistant.task.services

import android.content.Context

import com.baidu.bdtask.framework.service.router.SchemeService
import com.baidu.voice.assistant.log.AppLogger
import com.baidu.voice.assistant.structure.utils.IntentUtils

/**
 * 路由跳转
 */
class DxxTaskSchemeService(private val appContext: Context) : SchemeService {

    override fun onIntercept(scheme: String?, type: Int) {
        if (scheme != null && scheme.isNotEmpty()) {
            IntentUtils.startActivityByAction(appContext, scheme, true)
        }else{
            AppLogger.d("TaskSchemeService", "scheme is null")
        }
    }

}
