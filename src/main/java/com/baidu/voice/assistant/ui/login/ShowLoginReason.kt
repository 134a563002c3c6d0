package com.baidu.voice.assistant.ui.login

/**
 * A source-only annotation whose companion holds the int codes 0 through 5 for why a login prompt
 * is shown.
 */
@Retention(AnnotationRetention.SOURCE)
annotation class ShowLoginReason {
    companion object {
        const val REPLACED = 0 // 被顶下线
        const val EXPIRED = 1 // 登录过期
        const val NO_LOGIN = 2 // 未登录
        const val USER_LOGOUT = 3 // 注销登录
        const val LOGIN_FAILED = 4 // 登录失败
        const val LOGIN_PASSERROR = 5 // 密码错误
    }
}
