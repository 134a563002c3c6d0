/*
 * Router hook contract: takes a scheme and returns a Boolean decision.
 */
package com.baidu.voice.assistant.structure.router.interceptor

import com.baidu.voice.assistant.structure.router.DuScheme

interface RouterInterceptor {
    fun intercept(duScheme: DuScheme): Boolean
}
