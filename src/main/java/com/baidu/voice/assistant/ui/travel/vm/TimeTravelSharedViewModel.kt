/*
 * Keeps shared time-travel state in two LiveData streams fed by IM messages. registerIMData
 * subscribes to the IM contacter; each batch of messages goes straight to the chat list, and the
 * last message of a non-empty batch is parsed through DuringTravelRepository into a
 * TravelSharedInfo. setTravelInfoValue pushes caller-built info into that same stream, and
 * onCleared drops the subscription.
 */
package com.baidu.voice.assistant.ui.travel.vm

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.baidu.android.imsdk.chatmessage.messages.ChatMsg
import com.baidu.voice.assistant.im.CONTACTER_TIME_TRAVEL
import com.baidu.voice.assistant.im.IMManager
import com.baidu.voice.assistant.im.IMObserver
import com.baidu.voice.assistant.structure.mvvm.BaseViewModel
import com.baidu.voice.assistant.structure.mvvm.FixedLiveData
import com.baidu.voice.assistant.ui.travel.data.DuringTravelRepository
import com.baidu.voice.assistant.ui.travel.model.TravelSharedInfo

class TimeTravelSharedViewModel : BaseViewModel() {
    private var _travelInfoLiveData: MutableLiveData<TravelSharedInfo> = MutableLiveData()
    private var _chatListLiveData: FixedLiveData<List<ChatMsg>> =
        FixedLiveData.Builder<List<ChatMsg>>()
            .setAllowNullValue(false)
            .create()

    val travelInfoLiveData: LiveData<TravelSharedInfo>
        get() = _travelInfoLiveData

    val chatListLiveData: LiveData<List<ChatMsg>>
        get() = _chatListLiveData

    /**
     * The anonymous observer stays registered with IMManager under CONTACTER_TIME_TRAVEL until
     * onCleared unregisters that key.
     */
    fun registerIMData() {
        IMManager.registerContacter(
            CONTACTER_TIME_TRAVEL,
            object : IMObserver {
                override fun onReceiveIM(data: List<ChatMsg>?) {
                    _chatListLiveData.value = data
                    // A null or empty batch still replaces the chat list but leaves the travel
                    // info as it was.
                    if (!data.isNullOrEmpty()) {
                        // Only the newest message in the batch drives the shared info.
                        val content = data[data.size - 1].msgContent
                        val imWrapper = DuringTravelRepository.getIMWrapper(content)
                        val imContent = DuringTravelRepository.getIMContent(imWrapper)
                        // The type is set before the check below, so the comparison uses what
                        // getIMType returns; if imContent is null the check fails and the info
                        // gets 2 with null texts.
                        imContent?.type = DuringTravelRepository.getIMType(imWrapper)

                        // type 40 shows the card, anything else shows the text
                        _travelInfoLiveData.value =
                            TravelSharedInfo(
                                if (imContent?.type == 40) 3
                                else 2,
                                imContent?.bubbleText,
                                imContent?.cardText,
                                imContent?.cardImage,
                            )
                    }
                }
            },
        )
    }

    fun setTravelInfoValue(info: TravelSharedInfo) {
        _travelInfoLiveData.value = info
    }

    override fun onCleared() {
        super.onCleared()

        IMManager.unregisterContacter(CONTACTER_TIME_TRAVEL)
    }
}
