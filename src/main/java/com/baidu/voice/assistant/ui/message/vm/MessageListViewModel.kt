/*
 * Loads a contact's paged message history and requests reward compensation for a message, exposing
 * each outcome through read-only LiveData backed by private mutable holders. Both requests go
 * through one lazily created repository, which also supplies the anchor for the next page.
 */
package com.baidu.voice.assistant.ui.message.vm

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.baidu.android.imsdk.chatmessage.messages.ChatMsg
import com.baidu.voice.assistant.structure.mvvm.BaseViewModel
import com.baidu.voice.assistant.structure.mvvm.Result
import com.baidu.voice.assistant.structure.sugaradapter.model.DuDataList
import com.baidu.voice.assistant.ui.message.model.MessageContent
import com.baidu.voice.assistant.ui.message.model.RewardCompensate
import com.baidu.voice.assistant.ui.message.repo.MessageListRepository
import com.baidu.voice.assistant.utils.AssistantEncryptUtils

/**
 * 历史消息ViewModel
 */
class MessageListViewModel : BaseViewModel() {

    private val _messageListLiveData = MutableLiveData<Result<DuDataList<MessageContent>>>()
    val messageListLiveData: LiveData<Result<DuDataList<MessageContent>>>
        get() = _messageListLiveData

    private val _rewardLiveData = MutableLiveData<Result<RewardCompensate>>()
    val rewardLiveData: LiveData<Result<RewardCompensate>> get() = _rewardLiveData


    /**
     * 获取消息历史列表
     * @param anchor 用来拉取消息的锚点
     * @param count 拉取记录条数
     */
    @JvmOverloads
    fun getMessageList(contacter: Long, anchor: ChatMsg? = null, count: Int = MessageListRepository.COUNT_PAGE) {

        launchOnUI {
            // Loading is emitted only for the first page, so later page loads with an anchor do
            // not replace the shown list with a loading state.
            if (anchor == null) _messageListLiveData.value = Result.loading()
            launchOnIO {
                val result = mRepo.getMessageList(contacter, anchor, count)
                // postValue is used because this runs inside the IO block rather than on the main
                // thread.
                _messageListLiveData.postValue(result)
            }
        }
    }

    fun requestRewardCompensate(content: MessageContent) {

        launchOnUI {
            _rewardLiveData.value = Result.loading()
            // The double-bang throws if the type is null, before any signing or request happens.
            val encryptType = content.type!!
            val encryptCardId = content.id
            val encryptExpire = content.expire
            val encryptTime = content.timeStamp
            // The signature is written into the content itself, so the repository receives it
            // together with the other fields.
            content.sign = AssistantEncryptUtils.encryptSHA256(encryptType, encryptCardId, encryptExpire, encryptTime)
            val result = mRepo.requestRewardCompensate(content)
            result.data?.apply {
                // The reply gets the original message attached, so observers know which message
                // the reward belongs to.
                messageContent = content
            }
            _rewardLiveData.value = result
        }
    }

    fun getAnchor(): ChatMsg? = mRepo.getAnchor()

    /**
     * Created on first use.
     */
    private val mRepo by lazy { MessageListRepository() }
}
