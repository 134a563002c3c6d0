/*
 * Fetches the hot-list card data from the server and publishes it to observers as a Result through
 * LiveData. getHotlistData runs the request in viewModelScope and captures any server error
 * through withServerCatch. When there is no error, it extracts the action stored under
 * BUSINESS_HOTLIST_ID and copies its fields into a HotListVO for the card.
 */
package com.baidu.voice.assistant.hiboard.cards.hotlist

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

class HotlistCardViewModel : ViewModel() {

    val BUSINESS_HOTLIST_ID = "bulletin_hotboard"

    /**
     * Built on first use, so no service object exists until getHotlistData runs.
     */
    private val mHotlistApi: HotlistApi by lazy {
        DuHttpManager.createAPIService(DuHostImpl.DuXiaoXiao, HotlistApi::class.java)
    }

    /**
     * Only an error or a successfully parsed action is posted; a null payload or a missing action
     * leaves the previous value unchanged.
     */
    val observableHotlistData = MutableLiveData<Result<HotListVO>>()


    fun getHotlistData() {
        viewModelScope.launch {
            var responseException: ResponseException? = null

            val oriHotlistData = mHotlistApi.getHotListData()
            // The callback runs only on a server-side failure; storing it in responseException
            // lets the branch below choose between posting an error and parsing data.
            val adData = oriHotlistData.withServerCatch {
                responseException = it
            }
            if (responseException != null) {
                observableHotlistData.value = Result.error<HotListVO>(msg = responseException?.msg)
            } else {
                // 正常获取数据
                if (adData != null) {
                    // Yields null when the payload has no action under BUSINESS_HOTLIST_ID, so the
                    // let below posts nothing.
                    val hotlistActionData  =
                        adData.parseActionById(BUSINESS_HOTLIST_ID, HotListActionData::class.java)

                    hotlistActionData?.let { actionData ->
                        val hotListVO = HotListVO(
                            actionData.itemList,
                            actionData.moreUrl,
                            actionData.skinColor,
                            actionData.edgeColor,
                            actionData.skinImg,
                            actionData.moreIconImg
                        )
                        observableHotlistData.value = Result.success(hotListVO)
                    }
                }
            }
        }
    }
}
