/*
 * Keeps the message screen's state in three LiveData streams, all backed by one MessageRepository.
 * getMessageAccountList posts a loading state, fetches four contact previews at the same time and
 * posts them newest first. receiveChatMsgList turns one incoming chat list into a single preview.
 * getIsHaveRewardInfo publishes reward status only when the request succeeds. Each private mutable
 * holder is exposed read-only through a getter.
 */
package com.baidu.voice.assistant.ui.message.vm

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.baidu.voice.assistant.im.CONTACTER_ACTIVITY
import com.baidu.voice.assistant.im.CONTACTER_COMPENSATE
import com.baidu.voice.assistant.im.CONTACTER_MARKET
import com.baidu.voice.assistant.im.CONTACTER_UPDATE
import com.baidu.voice.assistant.structure.mvvm.BaseViewModel
import com.baidu.voice.assistant.structure.mvvm.Result
import com.baidu.voice.assistant.ui.message.model.ChatMsgList
import com.baidu.voice.assistant.ui.message.model.HaveReward
import com.baidu.voice.assistant.ui.message.model.MessagePreview
import com.baidu.voice.assistant.ui.message.repo.MessageRepository

import kotlinx.coroutines.async

class MessageViewModel : BaseViewModel() {

    /**
     * Created lazily, so the repository is built only when the first request needs it.
     */
    private val mRepo by lazy {
        MessageRepository()
    }

    /**
     * Only loading and success results are posted to this holder.
     */
    private var _messageListLiveData = MutableLiveData<Result<List<MessagePreview>>>()

    private var _messagePreviewLiveData = MutableLiveData<MessagePreview>()

    //是否有奖励的状态
    private var _haveRewardLiveData = MutableLiveData<HaveReward>()

    val messageListLiveData: LiveData<Result<List<MessagePreview>>>
        get() = _messageListLiveData

    val messagePreviewLiveData: LiveData<MessagePreview>
        get() = _messagePreviewLiveData

    val haveRewardLiveData: LiveData<HaveReward>
        get() = _haveRewardLiveData

    /**
     * Passes 53 to the repository unchanged; any state other than 0 leaves observers with the
     * previous reward status.
     */
    fun getIsHaveRewardInfo() {
        launchOnUI(
            block = {
                val result = mRepo.requestIsHaveReward(53)

                // 0 表示请求成功
                if (result.state == 0) {
                    // Set directly rather than posted, because this runs inside launchOnUI.
                    _haveRewardLiveData.value = result.data
                }
            }
        )
    }

    /**
     * Sorting by time replaces the insertion order, so previews with times 5, 9, 2 and 7 are
     * posted as 9, 7, 5, 2.
     */
    fun getMessageAccountList() {
        launchOnUI(
            block = {
                _messageListLiveData.value = Result.loading()
                launchOnIO(
                    block = {
                        val tempList = ArrayList<MessagePreview>()

                        val updateDeferred = async {
                            mRepo.getMessagePreview(CONTACTER_UPDATE)
                        }

                        val marketDeferred = async {
                            mRepo.getMessagePreview(CONTACTER_MARKET)
                        }

                        val activityDeferred = async {
                            mRepo.getMessagePreview(CONTACTER_ACTIVITY)
                        }

                        val compensateDeferred = async {
                            mRepo.getMessagePreview(CONTACTER_COMPENSATE)
                        }

                        tempList.add(updateDeferred.await())
                        tempList.add(marketDeferred.await())
                        tempList.add(activityDeferred.await())
                        tempList.add(compensateDeferred.await())


                        val messagePreviewList = tempList.sortedByDescending { it.time }
                        _messageListLiveData.postValue(Result.success(messagePreviewList))
                    }
                )
            }
        )
    }

    /**
     * The !! on contacter throws if a chat list arrives without one.
     */
    fun receiveChatMsgList(chatMsgList: ChatMsgList) {
        launchOnIO(
            block = {
                val messagePreview = mRepo.getMessagePreview(
                    chatMsgList.contacter!!,
                    chatMsgList.data
                )
                if (chatMsgList.contacter == CONTACTER_COMPENSATE && messagePreview != null) {
                    // Only the compensate contact's preview is flagged as having a reward; a null
                    // preview is still posted unchanged.
                    messagePreview.haveReward = true
                }
                _messagePreviewLiveData.postValue(messagePreview)
            }
        )
    }

}
