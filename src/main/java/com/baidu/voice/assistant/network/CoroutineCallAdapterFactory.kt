/*
 * Retrofit asks this factory about each service method's return type. It handles only Deferred
 * results and passes the Call, with the inner type, to DuHttpManager.adaptCall.
 */
package com.baidu.voice.assistant.network

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import kotlinx.coroutines.Deferred
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Retrofit

/**
 * 让 Retrofit 接口方法返回 Deferred<T>：请求交给 DuHttpManager.adaptCall 发出。
 */
class CoroutineCallAdapterFactory private constructor() : CallAdapter.Factory() {

    companion object {
        @JvmStatic
        fun create(): CoroutineCallAdapterFactory = CoroutineCallAdapterFactory()
    }

    override fun get(returnType: Type, annotations: Array<out Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
        // Returning null lets Retrofit try the next registered adapter factory for methods that do
        // not return Deferred.
        if (getRawType(returnType) != Deferred::class.java) {
            return null
        }
        check(returnType is ParameterizedType) { "Deferred return type must be parameterized as Deferred<Foo>" }
        // The inner type, such as Foo for Deferred<Foo>, is the type Retrofit converts the body
        // into.
        val responseType = getParameterUpperBound(0, returnType)
        return object : CallAdapter<Any, Deferred<Any>> {
            override fun responseType(): Type = responseType

            override fun adapt(call: Call<Any>): Deferred<Any> = DuHttpManager.adaptCall(call, responseType)
        }
    }
}
