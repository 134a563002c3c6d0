/*
 * Runs CommandPrase.parseCommand on the JSON returned by uploadData, once
 * UploadDataHttpRequestCallBack has posted it to the UI thread.
 */
package com.baidu.voice.assistant.ui.decoration

import com.baidu.voice.assistant.request.CommandPrase

import org.json.JSONObject

/**
 * 在UI线程解析上传返回的命令
 */
internal class UploadDataResultRunnable(val commandJson: JSONObject?) : Runnable{

    override fun run() {
        CommandPrase.parseCommand(null, commandJson, null)
    }
}
