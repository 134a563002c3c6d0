/*
 * Declares the view, presenter and model roles of a paged feed screen. The presenter asks the
 * model for deferred results of a first load or a next-page load, then passes the data or the
 * error to the matching view callback.
 */
package com.baidu.voice.assistant.ui.recommend.landing.base

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

import com.baidu.voice.assistant.network.ResponseException

import kotlinx.coroutines.Deferred

interface BaseFeedContract {

    interface View<T> {

        fun showLoading()

        fun hideLoading()

        fun onShowView(viewModel: T)

        fun onShowMoreView(viewModel: T)

        fun onShowErrorView(errorInfo: ResponseException)

        fun onShowMoreErrorView(errorInfo: ResponseException)
    }

    /**
     * Since Present is a LifecycleObserver, destroy is called on ON_DESTROY once the presenter is
     * added as an observer.
     */
    interface Present : LifecycleObserver {

        // 初始化监听生命周期
        fun init()

        // 加载
        fun load()

        // 加载更多
        fun loadMore(nextUrl: String)

        // 销毁，取消请求
        @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        fun destroy()
    }

    interface Model<T> {

        fun loadDataAsync(): Deferred<T>

        fun loadMoreAsync(nextUrl: String): Deferred<T>
    }

}
