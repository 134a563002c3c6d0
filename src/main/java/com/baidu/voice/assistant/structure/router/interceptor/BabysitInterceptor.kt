/*
 * Interceptor that handles every scheme the same way: it shows a fixed toast on the main activity
 * and returns true without reading the scheme.
 */
package com.baidu.voice.assistant.structure.router.interceptor

import com.baidu.voice.assistant.structure.ActivityStack
import com.baidu.voice.assistant.structure.router.DuScheme
import com.baidu.voice.assistant.ui.widget.toast.UniversalToast

class BabysitInterceptor : RouterInterceptor {
    override fun intercept(duScheme: DuScheme): Boolean {
        UniversalToast.showToast(ActivityStack.getMainActivity(), "带娃模式中，推送消息无法执行~", 0)
        return true
    }
}
