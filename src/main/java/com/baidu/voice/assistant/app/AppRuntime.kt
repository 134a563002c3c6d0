/*
 * Holds the Application passed to init so other code can get an app Context; it stays null until
 * init runs.
 */
package com.baidu.voice.assistant.app

import android.app.Application
import android.content.Context

object AppRuntime {
    var application: Application? = null
    fun init(application: Application) {
        this.application = application
    }
    /** 获取应用 Context（未初始化时为 null） */
    fun getAppContext(): Context? {
        return application
    }
}
