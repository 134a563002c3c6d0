/*
 * Supplies fixed user-agent settings: the app name as the scheme header, the caller's user agent
 * unchanged, no extension info and unified mode on.
 */
package com.baidu.voice.assistant.utils

import com.baidu.common.config.AppIdentityManager
import com.baidu.common.ua.IUserAgentContext

/**
 * IUserAgentContext 的默认实现
 */
class UserAgentContextImpl : IUserAgentContext {
    override fun getSchemeHeader(): String = AppIdentityManager.getInstance().appName

    /**
     * The business tags are ignored, and the input comes back as given, null included.
     */
    override fun composeUserAgentExternal(userAgent: String?, vararg bussinessTags: String): String? = userAgent

    override fun getUserAgentExtensionInfo(): String? = null

    override fun isUnifiedUserAgent() = true

}
