/*
 * Sets up the login SDK in one call: it sets the Sina redirect address, registers the share
 * listener, starts the SAPI component and then hides the bottom back control in its configuration.
 */
package com.baidu.voice.assistant.account

import android.content.Context

import com.baidu.android.app.account.PassSapiHelper
import com.baidu.sapi2.SapiAccountManager
import com.baidu.voice.assistant.structure.ApplicationDelegate

/**
 * 帐号管理
 */
object DuAccountManager {

    /**
     * 初始化登录sdk配置
     */
    @JvmStatic
    fun init() {
        // 新浪登录回调地址
        PassSapiHelper.SINA_REDIRECT_URI = SINA_REDIRECT_URI
        // 初始化登录sdk
        PassSapiHelper.registerShareListener(ApplicationDelegate.getApplication() as Context)
        PassSapiHelper.initSapiComponent(ApplicationDelegate.getApplication() as Context)
        SapiAccountManager.getInstance().confignation.showBottomBack = false
    }

}
