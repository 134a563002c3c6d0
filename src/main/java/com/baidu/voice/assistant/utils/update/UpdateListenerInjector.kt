/*
 * Stores listeners in UpdateManager.mListenerMap keyed by the (module, action) pair;
 * collectListener asks UpdateListenerRegister to perform the registrations.
 */
package com.baidu.voice.assistant.utils.update

import com.baidu.voice.assistant.utils.updateRegister.UpdateListenerRegister

object UpdateListenerInjector {
    fun registerListener(module: String?, action: String?, listener: UpdateListener?) {
        // Null or empty keys and null listeners are silently ignored, and a repeated pair replaces
        // the earlier listener.
        if (!module.isNullOrEmpty() && !action.isNullOrEmpty() &&
                listener != null) {
            UpdateManager.mListenerMap[Pair(module, action)] = listener
        }
    }

    fun collectListener() {
        UpdateListenerRegister.registerUpdateListerers()
    }

}
