/*
 * Adapts a NetWorkUtils.HttpRequestCallBack to an optional PreferenceManager.UploadCallBack, and
 * on success hands back a check flag fixed at construction. Each callback first offers the call to
 * the shared `$ic` interceptor. It forwards only when that interceptor returns null or does not
 * exist.
 */
package com.baidu.voice.assistant.ui.settings

import com.baidu.titan.sdk.runtime.FieldHolder
import com.baidu.titan.sdk.runtime.Interceptable
import com.baidu.titan.sdk.runtime.TitanRuntime
import com.baidu.voice.assistant.utils.NetWorkUtils

/**
 * 上传
 */
class `PreferenceManager$uploadData$httpRequestCallBack$1`(back: PreferenceManager.UploadCallBack?, check: Boolean) : NetWorkUtils.HttpRequestCallBack {
    @Transient
    @JvmField
    var `$fh`: FieldHolder? = null

    companion object {
        @JvmField
        var `$ic`: Interceptable? = null
    }

    private var uploadCallBack: PreferenceManager.UploadCallBack? = null
    /**
     * Stays false if the constructor hook took over and did not set it.
     */
    private var check: Boolean = false

    init {
        // Titan hot-fix hook: a patch may replace the constructor body
        val interceptable = `$ic`
        var intercepted = false
        if (interceptable != null) {
            val context = TitanRuntime.newInitContext()
            context.initArgs = arrayOf<Any?>(back, check)
            interceptable.invokeUnInit(65536, context)
            if ((context.flag and 1) != 0) {
                context.thisArg = this
                interceptable.invokeInitBody(65536, context)
                intercepted = true
            }
        }
        if (!intercepted) {
            this.uploadCallBack = back
            // Here check is the constructor parameter shadowing the property, so the argument is
            // copied into the field.
            this.check = check
        }
    }

    override fun onSuccess(result: String?, statusCode: Int) {
        val interceptable = `$ic`
        if (interceptable == null || interceptable.invokeLI(1048577, this, result, statusCode) == null) {
            // A null uploadCallBack makes both callbacks no-ops, and statusCode is never
            // forwarded.
            uploadCallBack?.onSuccess(check, result)
        }
    }

    override fun onFail(e: Exception?) {
        val interceptable = `$ic`
        if (interceptable == null || interceptable.invokeL(1048576, this, e) == null) {
            uploadCallBack?.onFail(e)
        }
    }
}
