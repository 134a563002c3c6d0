/*
 * Fetches a recommendation list for an interaction and tab on the caller's coroutine scope, then
 * returns it as RecVo objects through callbacks.
 */
package com.baidu.voice.assistant.ui.recommend.next.presenter

import com.baidu.voice.assistant.ui.recommend.next.api.RecCloudManager
import com.baidu.voice.assistant.ui.recommend.next.model.RecVo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class RecItemPresenter(private val viewModelScope: CoroutineScope) {
    fun getRefreshData(interact: String, tab: String, playTts: Boolean, onSuccess: (List<RecVo>) -> Unit, onError: () -> Unit) {
        viewModelScope.launch {
            // The error callback goes to RecCloudManager.getList, which decides when it fires; a
            // null result just skips onSuccess.
            val data = RecCloudManager.getList(interact, tab, playTts) { onError() }
            data?.let {
                val recVoList = it.item_list.map { vo -> RecVo(vo.tpldata, vo.tplinfo, vo.tplname) }
                onSuccess(recVoList)
            }
        }
    }
}
