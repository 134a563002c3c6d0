/*
 * Gives the task framework's HTTP layer one extra request parameter, "zid", whose value is
 * FH.gz(appContext).
 */
package com.baidu.voice.assistant.task.services

import android.content.Context

import com.baidu.bdtask.framework.service.http.HttpService
import com.baidu.sofire.ac.FH

import java.util.HashMap

// 添加自定义参数
class DxxTaskHttpService(private val appContext: Context) : HttpService {

    override fun getExtraRequestParams(): Map<String, Any> {
        return HashMap<String, Any>().apply {
            put("zid", FH.gz(appContext))
        }
    }
}
