/*
 * Supplies the log system's identity context with the app name, read from the shared
 * AppIdentityManager on each call.
 */
package com.baidu.voice.assistant.pyramid.Loki

import com.baidu.common.config.AppIdentityManager
import com.baidu.searchbox.logsystem.basic.upload.identity.ILokiIdentityNeedContext

class AssistantLokiContext : ILokiIdentityNeedContext {

    override fun getAppName(): String {
        return AppIdentityManager.getInstance().getAppName()
    }
}
