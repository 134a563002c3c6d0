/*
 * Singleton holding launch state shared across the app; isNewUser is read and written through a
 * preference delegate.
 */
package com.baidu.voice.assistant.structure.launch

import com.baidu.voice.assistant.structure.ApplicationDelegate
import com.baidu.voice.assistant.ui.guide.GuideManager
import com.baidu.voice.assistant.utils.DelegatesExt

object LaunchManager {
    /**
     * JvmStatic exposes static accessors to Java callers.
     */
    @JvmStatic
    var userStatus = -3
    const val SP_KEY_IS_NEW_USER = "sp_key_is_new_user"
    // 持久化保存，默认值为引导状态取反
    var isNewUser by DelegatesExt.preference(ApplicationDelegate.getApplication(), SP_KEY_IS_NEW_USER, !GuideManager.guideStatus)
    @JvmStatic
    var isShowing = false
}
