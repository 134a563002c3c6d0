/*
 * Declares the callbacks a main-screen view implements, so callers can switch it between login,
 * home, loading and tip displays and ask whether home is showing.
 */
package com.baidu.voice.assistant.ui.main

/**
 * Description: 主界面 View
 */
interface IMainView {

    fun showLoginView(showLoginReason: Int, msg: String = "")

    /**
     * 首页界面被展示出来了，如果首页为空，说明有问题，需要显示 loadingLayout
     */
    fun showHomeView()

    /**
     * 非首页加载进度条被展示出来
     */
    fun showLoadingView()

    /**
     * 非首页加载进度条被隐藏
     */
    fun hideLoadingView()

    fun showTips(tips: String)

    /**
     * 业务是否展示首页
     */
    fun isHomeDisplayed() : Boolean
}
