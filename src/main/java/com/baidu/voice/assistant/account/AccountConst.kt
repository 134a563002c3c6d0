package com.baidu.voice.assistant.account

/**
 * 新浪登录回调uri
 */
const val SINA_REDIRECT_URI = "https://passport.baidu.com"
