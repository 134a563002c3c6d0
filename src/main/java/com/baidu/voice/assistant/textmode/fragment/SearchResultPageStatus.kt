package com.baidu.voice.assistant.textmode.fragment

/**
 * 搜索结果页状态接口
 */
interface SearchResultPageStatus {
    /**
     * 展示LOADING
     */
    fun onShowLoading() {}

    /**
     * 展示内容
     */
    fun onShowContent() {}

    /**
     * 展示错误提示
     */
    fun onShowError() {}

    /**
     * 搜索主键变更
     */
    fun onChangeSearchWord(originSearchWord: String) {}

    /**
     * 结果页被关闭
     */
    fun onClosed()
}
