/*
 * Constant strings, one for each login event: session replaced, session expired, user logout and
 * password error.
 */
package com.baidu.voice.assistant.ui.login

const val INTENT_FILTER_LOGIN_REPLACED = "intent_filter_login_replaced"
const val INTENT_FILTER_LOGIN_EXPIRED = "intent_filter_login_expired"
const val INTENT_FILTER_USER_LOGOUT = "intent_filter_user_logout"
const val INTENT_FILTER_LOGIN_PASSERROR = "intent_filter_login_passerror"
