package com.baidu.voice.assistant.structure.dialog

/**
 * 显示模式
 */
enum class ShowPattern {
    /**
     * 仅当前 Activity 页面展示
     */
    CURRENT_ACTIVITY,
    /**
     * 仅当前 Fragment 展示
     */
    CURRENT_FRAGMENT,
    /**
     * 仅前台展示
     */
    FOREGROUND,
    /**
     * 仅后台的时候展示
     */
    BACKGROUND,
    /**
     * 后台一直存在
     */
    ALL_TIME
}
