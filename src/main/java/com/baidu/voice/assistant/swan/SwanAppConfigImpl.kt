package com.baidu.voice.assistant.swan

import com.baidu.swan.apps.adaptation.implementation.DefaultSwanAppConfigImpl
import com.baidu.voice.assistant.ui.SplashActivity

/**
 * 描述：小程序的配置，继承自 [DefaultSwanAppConfigImpl]并复写了某些方法
 *
 * */
class SwanAppConfigImpl : DefaultSwanAppConfigImpl() {

    /**
     * Mobile debugging follows the app's own debug flag.
     */
    override fun isMobileDebugOn(): Boolean {
        return isDebug()
    }

    /**
     * Launches go through SplashActivity, named by its fully qualified class name.
     */
    override fun getLaunchActivityClassName(): String {
        return SplashActivity::class.java.name
    }
}
