/*
 * Loads a page of a contact's messages from the IM SDK and turns the raw ChatMsg list into
 * MessageContent items with a paging flag. For contacts other than CONTACTER_UPDATE and
 * CONTACTER_MARKET, it also asks the server for each message's status before returning.
 * getMessageList drives the flow: getMsgListFromIM suspends until the IM observer reports,
 * transformMsgList parses, filters and records the anchor, and requestCheckMsgIsExpire supplies
 * statuses that are copied back by position. The anchor is shared state: transformMsgList sets it
 * and getAnchor exposes it for the next page request. requestRewardCompensate is a separate server
 * call that attaches any update-data action to its result.
 */
package com.baidu.voice.assistant.ui.message.repo

import com.baidu.android.imsdk.chatmessage.messages.ChatMsg
import com.baidu.voice.assistant.cloud.withServerCatch
import com.baidu.voice.assistant.cloud.model.getUpateDataAction
import com.baidu.voice.assistant.cloud.model.parseActionById
import com.baidu.voice.assistant.cloud.model.UpdateDataActionData
import com.baidu.voice.assistant.im.CONTACTER_MARKET
import com.baidu.voice.assistant.im.CONTACTER_UPDATE
import com.baidu.voice.assistant.im.IMManager
import com.baidu.voice.assistant.im.IMObserver
import com.baidu.voice.assistant.network.DuHttpManager
import com.baidu.voice.assistant.network.ResponseException
import com.baidu.voice.assistant.structure.mvvm.Result
import com.baidu.voice.assistant.structure.sugaradapter.model.DuDataList
import com.baidu.voice.assistant.structure.sugaradapter.model.Paging
import com.baidu.voice.assistant.ui.message.api.MessageApi
import com.baidu.voice.assistant.ui.message.model.MessageContent
import com.baidu.voice.assistant.ui.message.model.MsgStatusList
import com.baidu.voice.assistant.ui.message.model.RewardCompensate
import com.baidu.voice.assistant.ui.message.utils.IMUtils
import com.baidu.voice.assistant.utils.DuHostImpl
import com.baidu.voice.assistant.utils.UrlUtils
import kotlin.coroutines.resume
import kotlinx.coroutines.isActive
import kotlinx.coroutines.suspendCancellableCoroutine

class MessageListRepository {

    /**
     * Created lazily, so the API service is built on the first server request rather than when the
     * repository is constructed.
     */
    private val api: MessageApi by lazy {
        DuHttpManager.createAPIService(DuHostImpl.DuXiaoXiao, MessageApi::class.java)
    }

    /**
     * Written only by transformMsgList, and stays null until a non-empty raw list has been
     * transformed.
     */
    private var mAnchor: ChatMsg? = null
    fun getAnchor() = mAnchor

    companion object {
        const val COUNT_PAGE = 10
        const val COUNT_PAGE_LOAD_MORE = -10
    }

    @JvmOverloads
    suspend fun getMsgListFromIM(
        imId: Long,
        anchor: ChatMsg? = null,
        imCount: Int = COUNT_PAGE
    ): List<ChatMsg>? {
        // Suspends the caller until the IM observer delivers a list, so getMessageList sees the
        // fetched messages in order.
        return suspendCancellableCoroutine { c ->
            IMManager.fetchMsgDataSync(
                imId,
                anchor,
                object : IMObserver {
                    override fun onReceiveIM(data: List<ChatMsg>?) {
                        // Once the caller's context is no longer active, the result is dropped and
                        // the coroutine ends through its cancellation. The continuation allows
                        // only one resume, so the observer must report once.
                        if (c.context.isActive) {
                            c.resume(data)
                        }
                    }
                },
                imCount
            )
        }
    }

    /**
     * Returns null for a null or empty raw list, which getMessageList reports as an empty result.
     * Duplicates are found with contains, so they depend on MessageContent equality.
     */
    fun transformMsgList(rawList: List<ChatMsg>?): DuDataList<MessageContent>? {
        if (rawList.isNullOrEmpty()) return null
        val duDataList = DuDataList<MessageContent>()
        val paging = Paging()
        val messageDataList: MutableList<MessageContent> = arrayListOf()
        // counts only the messages whose content could be parsed and was not a duplicate
        var index = 0
        rawList.forEachIndexed { rawIndex, imMsg ->
            val imContent = IMUtils.getIMContent(imMsg.msgContent)
            if (imContent != null && !messageDataList.contains(imContent)) {
                // 回写ChatMsg的引用
                IMUtils.buildIMContent(imContent, imMsg)
                // A parsed message that fails the version check is hidden but still counted in
                // index, so the end-of-list decision counts parsed messages, not shown ones.
                if (IMUtils.checkVersionCode(imContent.minVersion)) {
                    messageDataList.add(imContent)
                }
                index++
            }
            // The anchor follows the raw list position, so it always moves to the last raw message.
            if (rawIndex == rawList.size - 1) {
                mAnchor = imMsg
            }
        }
        // Compares with COUNT_PAGE whatever count was requested. For example, 10 raw messages with
        // 3 unparsable give index 7, so the page is marked as the end.
        if (index < COUNT_PAGE) {
            paging.isEnd = true
        }
        duDataList.paging = paging
        duDataList.data = messageDataList
        return duDataList
    }

    /**
     * 端云一体校验消息状态接口
     */
    suspend fun requestCheckMsgIsExpire(bodyMap: Map<String, Any>): Result<MsgStatusList> {
        var msgStatusList: MsgStatusList? = null
        var e: ResponseException? = null
        val url = UrlUtils.generateUrl("/im/immsgstatus")
        val content = api.getMessageStatusAsync(
            url, MessageApi.jsonHeaders,
            bodyMap
        )
        // The error callback stores the server exception in e, and model may then be null.
        val model = content.withServerCatch({
            e = it
        })
        if (model != null) {
            msgStatusList = model.parseActionById(
                "im_msgstatus",
                MsgStatusList::class.java
            )
        }

        // Success can still carry a null list when the response has no im_msgstatus action.
        return if (e == null) {
            Result(msgStatusList, null, 0)
        } else {
            Result.error(e!!)
        }
    }

    /**
     * 补偿接口
     */
    suspend fun requestRewardCompensate(body: MessageContent): Result<RewardCompensate> {
        var compensate: RewardCompensate? = null
        var e: ResponseException? = null
        var action: UpdateDataActionData? = null
        val url = UrlUtils.generateUrl("/im/msgreward")
        val content = api.getRewardCompensateAsync(
            url, MessageApi.jsonHeaders,
            body
        )
        val baseModel = content.withServerCatch({
            e = it
        })
        if (baseModel != null) {
            compensate = baseModel.parseActionById(
                "im_msgreward",
                RewardCompensate::class.java
            )
            action = baseModel.getUpateDataAction()
        }
        // The update action is attached only when a RewardCompensate was parsed.
        compensate?.update = action
        return if (e == null) {
            Result(compensate, null, 0)
        } else {
            // On error, returns a RewardCompensate built with false, together with the exception
            // and state -1.
            Result(RewardCompensate(false), e, -1)
        }
    }

    suspend fun getMessageList(
        contacter: Long,
        anchor: ChatMsg? = null,
        count: Int = COUNT_PAGE
    ): Result<DuDataList<MessageContent>> {
        // 请求成功：success, data: MessageList， 没有更多消息：empty 异常 error
        val isLoadMore = anchor != null
        // isLoadMore is true whenever an anchor is passed, and is forwarded to every empty or
        // error result.
        val rawList = getMsgListFromIM(contacter, anchor, count)
        val result = transformMsgList(rawList)
            ?: return Result.empty(isLoadMore)

        // Reached when every parsed message failed the version check.
        if (result.data.isNullOrEmpty())
            return Result.empty(isLoadMore)


        if (contacter == CONTACTER_UPDATE || contacter == CONTACTER_MARKET) {
            return Result.success(result)
        } else {
            // 请求端云服务器，请求更新过期状态
            val requestMap = IMUtils.buildMsgStatusMap(result.data!!)
            val msgRequestResult = requestCheckMsgIsExpire(requestMap)
            // Either a failed request or a missing status list makes the whole page an error, even
            // though the messages themselves loaded.
            if (msgRequestResult.state == -1 || msgRequestResult.data == null) {
                return Result(null, msgRequestResult.exception, -1, isLoadMore)
            }
            // Statuses are matched by position: message 2 takes the status at entry 2. The server
            // list must therefore follow the order of the request map and be at least as long as
            // result.data.
            for (index in result.data!!.indices) {
                result.data!![index].msgStatus =
                    msgRequestResult.data.msgStatusList!![index].msgStatus
            }
        }

        return Result.success(result)
    }

}
