/*
 * Fetches a system service from the application context and casts it to the caller's reified type.
 */
package com.baidu.voice.assistant.app

import com.baidu.voice.assistant.structure.ApplicationDelegate

object SystemServiceManager {

    @SuppressWarnings("unchecked")
    inline fun <reified T> getService(serviceName: String): T {
        return ApplicationDelegate.getApplication().getSystemService(serviceName) as T
    }
}
