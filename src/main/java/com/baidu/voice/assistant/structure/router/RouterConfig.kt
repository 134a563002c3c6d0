/*
 * Keeps one shared, mutable list of router interceptors, exposed to Java callers as a static
 * field.
 */
package com.baidu.voice.assistant.structure.router

import com.baidu.voice.assistant.structure.router.interceptor.RouterInterceptor

import java.util.ArrayList

class RouterConfig {
    companion object {

        @JvmField
        val interceptors = ArrayList<RouterInterceptor>()

    }
}
