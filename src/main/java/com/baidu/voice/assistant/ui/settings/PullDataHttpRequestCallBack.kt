/*
 * Adapts a NetWorkUtils.HttpRequestCallBack to a PreferenceManager.PullCallback captured at
 * construction. Success and failure are forwarded to that callback unless the shared `$ic`
 * interceptor returns non-null for the call.
 */
package com.baidu.voice.assistant.ui.settings

import com.baidu.titan.sdk.runtime.FieldHolder
import com.baidu.titan.sdk.runtime.Interceptable
import com.baidu.titan.sdk.runtime.TitanRuntime
import com.baidu.voice.assistant.utils.NetWorkUtils

class `PreferenceManager$pullData$httpRequestCallBack$1`(callback: PreferenceManager.PullCallback) : NetWorkUtils.HttpRequestCallBack {
    @Transient
    @JvmField
    var `$fh`: FieldHolder? = null

    companion object {
        @JvmField
        var `$ic`: Interceptable? = null
    }

    /**
     * Assigned only when the constructor hook did not take over; if it is left unset, the first
     * callback throws UninitializedPropertyAccessException.
     */
    private lateinit var pullCallback: PreferenceManager.PullCallback

    init {
        // Titan hot-fix hook: a patch may replace the constructor body
        val interceptable = `$ic`
        var intercepted = false
        if (interceptable != null) {
            val context = TitanRuntime.newInitContext()
            context.initArgs = arrayOf<Any?>(callback)
            interceptable.invokeUnInit(65536, context)
            if ((context.flag and 1) != 0) {
                context.thisArg = this
                interceptable.invokeInitBody(65536, context)
                intercepted = true
            }
        }
        if (!intercepted) {
            pullCallback = callback
        }
    }

    override fun onSuccess(result: String?, statusCode: Int) {
        val interceptable = `$ic`
        if (interceptable == null || interceptable.invokeLI(1048577, this, result, statusCode) == null) {
            // statusCode is dropped, so only the response body reaches the pull callback.
            pullCallback.onSuccess(result)
        }
    }

    override fun onFail(e: Exception?) {
        val interceptable = `$ic`
        // The exception, which may be null, is passed straight through.
        if (interceptable == null || interceptable.invokeL(1048576, this, e) == null) {
            pullCallback.onFail(e)
        }
    }
}
