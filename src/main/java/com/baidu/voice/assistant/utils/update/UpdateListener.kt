/*
 * Base type for handlers keyed by module and action. Subclasses add request data before a request
 * and act on response data afterwards. Version reads and writes are delegated to UpdateManager
 * under the same module/action pair.
 */
package com.baidu.voice.assistant.utils.update

import android.content.Context

import org.json.JSONException

abstract class UpdateListener {
    @Throws(JSONException::class)
    fun getVersion(module: String?, action: String?): String? {
        return UpdateManager.getVersion(module, action)
    }

    fun setVersion(module: String?, action: String?, version: String?) {
        UpdateManager.setVersion(module, action, version)
    }

    @Throws(JSONException::class)
    abstract fun addPostData(context: Context?, module: String?, action: String?, postData: UpdateRequestData?)
    @Throws(JSONException::class)
    abstract fun executeCommand(context: Context?, module: String?, action: String?, responseData: UpdateResponseData?): Boolean
}
