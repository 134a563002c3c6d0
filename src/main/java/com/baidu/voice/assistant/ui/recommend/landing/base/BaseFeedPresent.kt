/*
 * Supplies the shared presenter logic for feed screens. init registers it with the given
 * lifecycle, and subclasses start loads and route the results to the success or error handlers.
 * The success handlers convert the model with convertToViewModel, and a null result is shown as a
 * parse error instead of data. destroy cancels the scope and unregisters, and the lifecycle calls
 * it on ON_DESTROY.
 */
package com.baidu.voice.assistant.ui.recommend.landing.base

import androidx.lifecycle.Lifecycle

import com.baidu.voice.assistant.network.NetExceptionHandler
import com.baidu.voice.assistant.network.ResponseException

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel

abstract class BaseFeedPresent<V,M>(private val lifecycle: Lifecycle,
                                    val view: BaseFeedContract.View<V>, val model: BaseFeedContract.Model<M>
    ) : BaseFeedContract.Present {

    /**
     * Main-thread scope with a SupervisorJob, so one failed child job does not cancel sibling
     * requests. It is cancelled in destroy.
     */
    val mViewModelScope by lazy { CoroutineScope(SupervisorJob() + Dispatchers.Main) }

    override fun init() {
        lifecycle.addObserver(this)
    }

    /**
     * Empty by default, so subclasses override load and loadMore to fetch data.
     */
    override fun load() {
    }

    override fun loadMore(nextUrl: String) {

    }

    abstract fun convertToViewModel(model: M): V?

    open fun onLoadError(error: ResponseException) {
        view.hideLoading()
        view.onShowErrorView(error)
    }

    open fun onLoadSuccess(model: M) {
        view.hideLoading()
        val data = convertToViewModel(model) ?: run {
            view.onShowErrorView(ResponseException(NetExceptionHandler.PARSE_ERROR, "解析失败", Throwable()))
            return
        }
        view.onShowView(data)
    }

    open fun onLoadMoreError(error: ResponseException) {
        view.hideLoading()
        view.onShowMoreErrorView(error)
    }

    open fun onLoadMoreSuccess(model: M) {
        view.hideLoading()
        val data = convertToViewModel(model) ?: run {
            view.onShowMoreErrorView(ResponseException(NetExceptionHandler.PARSE_ERROR, "解析失败", Throwable()))
            return
        }
        view.onShowMoreView(data)
    }

    override fun destroy() {
        mViewModelScope.cancel()
        lifecycle.removeObserver(this)
    }

}
