package com.baidu.voice.assistant.ui.topicchat

import com.baidu.voice.assistant.utils.PermissionManager

/**
 * The camera permission asked when babysit starts for the first time: whatever the answer, it
 * is asked only once, and babysit goes on (without the camera window when refused).
 */
internal class BabysitPermissionResultCallback(private val view: TopicChatInteractionView) :
    PermissionManager.PermissionResultCallback {
    override fun onPermissionResult(requestCode: Int, hasPermissions: Boolean) {
        view.isFirstRequestCamera = false
        view.checkIsFirst()
    }
}
