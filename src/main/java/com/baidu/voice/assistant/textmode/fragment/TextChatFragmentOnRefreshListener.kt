/*
 * Pull-to-refresh on the chat asks the view model for older messages; the result returns to
 * handleChatListData as a load-more update.
 */
package com.baidu.voice.assistant.textmode.fragment

import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener

/**
 * 刷新事件监听
 */
class TextChatFragmentOnRefreshListener
    (private val fragment: TextChatFragment) : OnRefreshListener {
    override fun onRefresh(refreshLayout: RefreshLayout) {
        fragment.mTextChatViewModel.getMoreChatMsg()
    }
}
