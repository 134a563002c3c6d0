/*
 * Groups integer loading-state codes in the companion of a SOURCE-retained annotation, which is
 * absent from compiled classes.
 */
package com.baidu.voice.assistant.structure.mvvm

/**
 * 加载状态的取值
 */

@Retention(AnnotationRetention.SOURCE)
annotation class LoadingState {
    companion object {
        const val LOADING = 1 // 加载中
        const val SUCCESS = 0 // 加载结束,成功
        const val ERROR = -1 // 加载结束,失败
        const val EMPTY = 2 //空样式
    }
}
