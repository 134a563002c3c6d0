/*
 * Fetches feed data from the server through the FeedApi service and publishes it to two LiveData
 * streams, one for pull-to-refresh and one for load-more. Both fetch methods run in viewModelScope
 * and gather any ResponseException through withServerCatch's callback. On an error they post an
 * error Result. Otherwise they turn the response action with id BUSINESS_FEED_ID into a FeedVo of
 * RecVo items plus the skin fields. Observers reach the streams through the two getters.
 */
package com.baidu.voice.assistant.hiboard.cards.feed

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.baidu.voice.assistant.cloud.model.parseActionById
import com.baidu.voice.assistant.cloud.withServerCatch
import com.baidu.voice.assistant.network.DuHttpManager
import com.baidu.voice.assistant.network.ResponseException
import com.baidu.voice.assistant.textmode.model.Result
import com.baidu.voice.assistant.utils.DuHostImpl
import kotlinx.coroutines.launch

class FeedCardViewModel : ViewModel() {
    /**
     * Built lazily on first access, so the HTTP service is only created once a fetch actually
     * runs.
     */
    private val mFeedApi: FeedApi by lazy {
        DuHttpManager.createAPIService(
            DuHostImpl.DuXiaoXiao,
            FeedApi::class.java
        )
    }
    //下拉刷新
    private var observableRefreshData = MutableLiveData<Result<FeedVo>>()
    //加载更多
    private var observableLoadMoreData = MutableLiveData<Result<FeedVo>>()
    /**
     * Action id that both fetch methods look up in the parsed response.
     */
    val BUSINESS_FEED_ID = "bulletin_rec"

    /**
     * 获取信息流
     * @param interect string 接口名
     * @param tab string tab 数据
     */
    fun getFeedData(interect: String = "rec_list_all", tab: String = "") {
        viewModelScope.launch {
            val serverResponse = mFeedApi.getFeedData(interect, tab)
            var error: ResponseException? = null
            // The callback only records the exception. It is checked after the call, so an error
            // is posted before any parsing is tried.
            val feedResponse = serverResponse.withServerCatch {
                error = it
            }
            if (error != null) {
                observableRefreshData.value = Result.error(msg = error?.msg)
                return@launch
            }
            val itemData = feedResponse?.parseActionById(BUSINESS_FEED_ID, NaActionData::class.java)
            // On refresh, a missing action posts nothing, so observers keep their previous value.
            // Load-more posts an error instead.
            itemData?.run {
                val list = itemList.map {
                    RecVo(it.tplname, it.tpldata, it.tplinfo)
                }
                val feedVo = FeedVo(list,skinColor,edgeColor,skinImg)
                observableRefreshData.value = Result.success(feedVo)
            }
        }
    }

    /**
     * Same flow as getFeedData, but it defaults to a different interface name and posts to the
     * load-more stream.
     */
    fun getFeedLoadMoreData(interect: String = "rec_list_all_change", tab: String = "") {
        viewModelScope.launch {
            val serverResponse = mFeedApi.getFeedData(interect, tab)
            var error: ResponseException? = null
            val feedResponse = serverResponse.withServerCatch {
                error = it
            }
            if (error != null) {
                observableLoadMoreData.value = Result.error(msg = error?.msg)
                return@launch
            }
            val itemData = feedResponse?.parseActionById(BUSINESS_FEED_ID, NaActionData::class.java)
            if (itemData == null) {
                // Here error is already known to be null, so this error Result carries a null
                // message.
                observableLoadMoreData.value = Result.error(msg = error?.msg)
                return@launch
            }
            itemData.run {
                val list = itemList.map {
                    RecVo(it.tplname, it.tpldata, it.tplinfo)
                }
                val feedVo = FeedVo(list,skinColor,edgeColor,skinImg)
                observableLoadMoreData.value = Result.success(feedVo)
            }
        }
    }

    /**
     * Returns the mutable instance itself, so callers can also set values on it.
     */
    fun getObservableRefreshData(): MutableLiveData<Result<FeedVo>> {
        return observableRefreshData
    }

    fun getObservableLoadMoreData(): MutableLiveData<Result<FeedVo>> {
        return observableLoadMoreData
    }
}
