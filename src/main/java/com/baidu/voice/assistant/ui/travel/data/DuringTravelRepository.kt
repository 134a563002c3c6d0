/*
 * Turns time-travel IM chat messages, whose msgContent holds IMWrapper JSON, into
 * TimeTravelContent list items, builds local placeholder items for messages the user sends, builds
 * report maps, and sends messages. Incoming messages pass through getIMWrapper, then getIMContent
 * and getIMType, then buildDataFromChatMsg, which stamps id, time, sender and side.
 * transformIMFetch also fills the shared anchor state (isFindAnchor, anchorMsg), so
 * findFirstAnchorData is only meaningful after a fetch has been transformed. Outgoing text goes
 * through buildSendTravelContent, then sendIMMessage, which serialises the wrapper into a TextMsg.
 */
package com.baidu.voice.assistant.ui.travel.data

import android.text.TextUtils
import com.baidu.android.imsdk.chatmessage.messages.ChatMsg
import com.baidu.android.imsdk.chatmessage.messages.TextMsg
import com.baidu.voice.assistant.im.CONTACTER_TIME_TRAVEL
import com.baidu.voice.assistant.im.IMManager
import com.baidu.voice.assistant.im.IMObserver
import com.baidu.voice.assistant.im.IMSendListener
import com.baidu.voice.assistant.log.AppLogger
import com.baidu.voice.assistant.structure.ApplicationDelegate
import com.baidu.voice.assistant.structure.sugaradapter.model.DuAny
import com.baidu.voice.assistant.structure.sugaradapter.model.DuDataList
import com.baidu.voice.assistant.structure.sugaradapter.model.Paging
import com.baidu.voice.assistant.structure.utils.GsonUtils
import com.baidu.voice.assistant.ui.login.AccountManager
import com.baidu.voice.assistant.ui.travel.model.DxxExt
import com.baidu.voice.assistant.ui.travel.model.Ext
import com.baidu.voice.assistant.ui.travel.model.GoodsItem
import com.baidu.voice.assistant.ui.travel.model.IMImage
import com.baidu.voice.assistant.ui.travel.model.IMTime
import com.baidu.voice.assistant.ui.travel.model.IMWrapper
import com.baidu.voice.assistant.ui.travel.model.Item
import com.baidu.voice.assistant.ui.travel.model.Params
import com.baidu.voice.assistant.ui.travel.model.RetryData
import com.baidu.voice.assistant.ui.travel.model.SuitcaseGoodsModel
import com.baidu.voice.assistant.ui.travel.model.TimeTravelContent
import com.baidu.voice.assistant.ui.travel.model.TravelMsgDesc
import com.baidu.voice.assistant.ui.travel.utils.IMTimeUtils
import com.baidu.voice.assistant.utils.NetWorkUtils

object DuringTravelRepository {
    const val TAG = "DuringTravelRepository"

    /**
     * Reset to false at the start of every transformIMFetch call and set true once the first
     * matching message has been taken as the anchor.
     */
    var isFindAnchor = true
    var anchorMsg: ChatMsg? = null
    const val OUTWARD_UID = "outward_uid"

    @JvmOverloads
    fun fetchIMData(observer: IMObserver, anchor: ChatMsg?, count: Int = 20) {
        IMManager.fetchMsgDataSync(CONTACTER_TIME_TRAVEL, anchor, observer, count)
    }

    /**
     * Walks the messages from last to first, so the result list is in reverse order of data. It
     * skips unparseable and duplicate contents, and counts messages from another travel
     * separately. It returns null for null or empty input, but only after the anchor state has
     * been cleared.
     */
    fun transformIMFetch(data: List<ChatMsg>?, mTravelId: Int?): DuDataList<DuAny>? {
        isFindAnchor = false
        anchorMsg = null
        if (data.isNullOrEmpty()) {
            return null
        }
        val duDatas = DuDataList<DuAny>()
        val paging = Paging()
        val list = arrayListOf<DuAny>()
        var diffTravelCount = 0
        //从最后一条消息开始向前解析消息列表
        loop@ for (idx in data.size - 1 downTo 0) {
            val msgCnt = data[idx].msgContent
            val imWrapper = getIMWrapper(msgCnt)
            val content = getIMContent(imWrapper)
            // contains relies on TimeTravelContent equality against everything added so far,
            // including expanded card items.
            if (content == null || list.contains(content)) {
                AppLogger.d(TAG, "data reverse loop:data repeat")
                continue@loop
            }
            //注：时光记忆当前返回的数据travelId与当前列表的travelId不一致，则舍弃
            if (content.travelId != mTravelId) {
                AppLogger.d(
                    TAG,
                    "different time travel:content.travelId:${content.travelId},mTravelId:$mTravelId"
                )
                diffTravelCount += 1
                continue@loop
            }
            // The anchor is the highest-indexed message whose travelId matches. It is set before
            // the type-40 check, so a type-40 message can still become the anchor.
            if (!isFindAnchor) {
                anchorMsg = data[idx]
                isFindAnchor = true
            }
            buildDataFromChatMsg(content, data[idx])
            content.type = getIMType(imWrapper)
            AppLogger.d(TAG, "add data success:${content.travelId}")
            // Type-40 contents are stamped but never added to the list.
            if (content.type != null && content.type == 40) {
            } else {
                list.add(content)
                if (content.type != null && content.type == 30) {
                    //将图文卡的item展开，形成每个有item里的每个数据一个对象
                    content.item?.let { list.add(it) }
                }
            }
        }
        AppLogger.d(TAG, "diffTravelCount:$diffTravelCount,data.size:${data.size}")
        // Only mismatched travelIds count toward the end. With 3 messages all from another travel,
        // isEnd becomes true. With 2 mismatched and 1 unparseable, it stays false.
        if (diffTravelCount == data.size) {
            paging.isEnd = true
        }
        //如果时间戳需要显示，处理后插入分割类数据
        insertIMTime(list)
        duDatas.data = list
        duDatas.paging = paging
        return duDatas
    }

    /**
     * Any parse failure yields null, which getIMType and getIMContent pass on as null.
     */
    fun getIMWrapper(json: String): IMWrapper? {
        return try {
            GsonUtils.fromJson(json, IMWrapper::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
            AppLogger.e(TAG, "e:$e")
            null
        }
    }

    fun getIMType(wrapper: IMWrapper?): Int? {
        return wrapper?.ext?.dxxExt?.type
    }

    fun getIMContent(wrapper: IMWrapper?): TimeTravelContent? {
        return wrapper?.ext?.dxxExt?.content
    }

    /**
     * When msgContent fails to parse, "type", travelId and eventId are null, but msgKey, msgId and
     * clkTimes are still filled from msg and msgDesc.
     */
    fun buildUploadMapByChatMsg(msg: ChatMsg, msgDesc: TravelMsgDesc): Map<String, Any?> {
        val msgCnt = msg.msgContent
        val imWrapper = getIMWrapper(msgCnt)
        val content = getIMContent(imWrapper)
        val data = mutableMapOf<String, Any?>()
        data["type"] = getIMType(imWrapper)
        val params = Params().apply {
            travelId = content?.travelId
            eventId = content?.eventId
            msgKey = msg.msgKey
            msgId = msgDesc.msgId
            clkTimes = msgDesc.clickTimes
        }
        data["params"] = params
        return data
    }

    /**
     * An Item is always attached, even with a null model, in which case resType and resId are
     * null. postcardId is set only for type 33.
     */
    fun buildUploadMapByTravelContent(
        data: TimeTravelContent,
        eventId: Int?,
        model: SuitcaseGoodsModel?
    ): Map<String, Any?> {
        val map = mutableMapOf<String, Any?>()
        map["type"] = data.type
        val params = Params().apply {
            travelId = data.travelId
            this.eventId = eventId
            msgKey = data.id
            eventRound = data.eventRound
            if (data.type == 33) {
                postcardId = data.postcard?.id
            }
            item = Item().apply {
                resType = model?.type
                resId = model?.id
            }
        }
        map["params"] = params
        return map
    }

    /**
     * msg_keys keeps the order of data and may contain null ids.
     */
    fun buildUpdateStatusMap(mTravelId: Int?, data: List<TimeTravelContent>): Map<String, Any?> {
        return mutableMapOf<String, Any?>().apply {
            put("travel_id", mTravelId)
            val ids = arrayListOf<String?>()
            data.forEach {
                ids.add(it.id)
            }
            put("msg_keys", ids)
        }
    }

    fun buildMsgProbeMap(mTravelId: Int?, sendMsgId: String?): Map<String, Any?> {
        return mutableMapOf<String, Any?>().apply {
            put("travel_id", mTravelId)
            put("msg_key", sendMsgId)
        }
    }

    /**
     * Unlike transformIMFetch, this keeps the order of data and does no travelId or type-40
     * filtering. It adds no time separators or paging. Each added item gets bubbleAnim set to
     * true.
     */
    fun transformIMReceive(data: List<ChatMsg>?, currentList: List<Any?>?): DuDataList<DuAny>? {
        if (data.isNullOrEmpty()) {
            return null
        }
        val duDatas = DuDataList<DuAny>()
        val list = arrayListOf<DuAny>()
        data.forEach {
            val msgKey = it.msgKey
            var isNew = true
            currentList?.forEach { data ->
                if (TextUtils.equals(msgKey, (data as? TimeTravelContent)?.id)) {
                    isNew = false
                }
            }
            if (isNew) {
                val msgCnt = it.msgContent
                val imWrapper = getIMWrapper(msgCnt)
                val content = getIMContent(imWrapper)
                if (content != null && !list.contains(content)) {
                    buildDataFromChatMsg(content, it)
                    content.type = getIMType(imWrapper)
                    content.bubbleAnim = true
                    list.add(content)
                    if (content.type != null && content.type == 30) {
                        //将图文卡的item展开，形成每个有item里的每个数据一个对象
                        content.item?.bubbleAnim = true
                        content.item?.let { item -> list.add(item) }
                    }
                }
            }
        }
        duDatas.data = list
        return duDatas
    }

    /**
     * Builds a single local bubble for a message being sent. The state argument becomes the item
     * type, state is fixed at 1, and from = 1 marks it as the user's own side. msgDesc.msgId is
     * kept in retryData.
     */
    fun buildOutwardC2BData(state: Int, msgDesc: TravelMsgDesc): DuDataList<DuAny> {
        val duDatas = DuDataList<DuAny>()
        val list = arrayListOf<DuAny>()
        val content = TimeTravelContent()
        val retryContent = RetryData()
        content.type = state
        content.text = msgDesc.msgText
        content.bubbleAnim = true
        content.state = 1
        content.id = msgDesc.uniqueID
        retryContent.msgId = msgDesc.msgId
        content.time = System.currentTimeMillis() / 1000
        content.retryData = retryContent
        content.sendUId = getAccountUid()
        content.from = 1
        list.add(content)
        duDatas.data = list
        return duDatas
    }

    /**
     * Creates one bubble per string in sendMsg, all sharing the same uuid as id. Each retryData
     * points back at the answered card through shouldUpdateId. An empty sendMsg gives an empty
     * list.
     */
    fun buildOutwardSelectionAction(
        selectedIndex: Int,
        data: TimeTravelContent,
        sendMsg: List<String?>,
        uuid: String
    ): DuDataList<DuAny> {
        val duDatas = DuDataList<DuAny>()
        val list = arrayListOf<DuAny>()
        sendMsg.forEach {
            val content = TimeTravelContent()
            val retryContent = RetryData()
            retryContent.selectIndex = selectedIndex
            content.type = data.type
            content.text = it
            content.bubbleAnim = true
            content.state = 1
            content.id = uuid
            retryContent.shouldUpdateId = data.id
            content.time = System.currentTimeMillis() / 1000
            content.sendUId = getAccountUid()
            content.from = 1
            content.retryData = retryContent
            list.add(content)
        }
        duDatas.data = list
        return duDatas
    }

    /**
     * Builds exactly one bubble; the run block only scopes the locals. The goods image comes from
     * model.imgUrl, and model is kept in retryData.
     */
    fun buildOutwardSendGoodsAction(
        selectedIndex: Int,
        data: TimeTravelContent,
        sendMsg: String,
        uuid: String,
        model: SuitcaseGoodsModel?
    ): DuDataList<DuAny> {
        val duDatas = DuDataList<DuAny>()
        val list = arrayListOf<DuAny>()
        run {
            val content = TimeTravelContent()
            val retryContent = RetryData()
            retryContent.selectIndex = selectedIndex
            content.type = data.type
            content.text = sendMsg
            content.bubbleAnim = true
            content.state = 1
            content.id = uuid
            content.item = GoodsItem().apply {
                image = IMImage().apply { url = model?.imgUrl }
            }
            retryContent.shouldUpdateId = data.id
            retryContent.model = model
            content.time = System.currentTimeMillis() / 1000
            content.sendUId = getAccountUid()
            content.from = 1
            content.retryData = retryContent
            list.add(content)
        }
        duDatas.data = list
        return duDatas
    }

    private fun buildDataFromChatMsg(
        content: TimeTravelContent,
        chatMsg: ChatMsg
    ) {
        content.id = chatMsg.msgKey
        content.time = chatMsg.msgTime
        content.sendUId = chatMsg.senderUid
        content.fromId = chatMsg.fromUser
        // from is 1 for the logged-in uid or the OUTWARD_UID fallback, and 0 otherwise. With no
        // account and a null senderUid, null == null also gives 1.
        content.from = if (content.sendUId == AccountManager.getAccount()?.uid
            || content.sendUId == OUTWARD_UID
        ) 1 else 0
    }

    fun findFirstAnchorData(): ChatMsg? {
        return anchorMsg
    }

    /**
     * The type is set on DxxExt, not on the content. An item is attached only when goods is
     * non-null.
     */
    @JvmOverloads
    fun buildSendTravelContent(
        type: Int,
        text: String,
        mTravelId: Int?,
        goods: SuitcaseGoodsModel? = null
    ): IMWrapper {
        return IMWrapper().apply {
            triggerReason = 1
            ext = Ext().apply {
                dxxExt = DxxExt().apply {
                    content = TimeTravelContent().apply {
                        this.text = text
                        this.travelId = mTravelId
                        this.item = buildSendGoodsItem(goods)
                    }
                    this.type = type
                }
            }
        }
    }

    private fun buildSendGoodsItem(goods: SuitcaseGoodsModel?): GoodsItem? {
        goods ?: return null
        return GoodsItem().apply {
            this.image = IMImage().apply {
                url = goods.imgUrl
            }
        }
    }

    fun sendIMMessage(wrapper: IMWrapper, listener: IMSendListener) {
        val message = buildSendMessage(wrapper)
        // The message is built before the network check. When offline, the listener gets -1 and
        // null, and IMManager is not called.
        if (NetWorkUtils.isNetworkConnected(ApplicationDelegate.getApplication())) {
            IMManager.sendMessage(message, listener)
        } else {
            listener.onSendResult(-1, null)
        }
    }

    /**
     * Inserts IMTime separators in place. It first puts a header at index 0 for the first item's
     * time, and returns early if that item is not a TimeTravelContent. A later item whose time is
     * out of range of the last recorded time gets a header placed before it.
     */
    private fun insertIMTime(duList: ArrayList<DuAny>) {
        if (duList.isEmpty()) {
            return
        }
        try {
            val firstData = duList[0] as? TimeTravelContent ?: return
            var recodeTime: Long? = firstData.time
            // Inserting the header first guarantees that every TimeTravelContent then sits at
            // index 1 or more, so duList[index - 1] below stays in bounds.
            duList.add(0, IMTime(IMTimeUtils.formatIMTime(recodeTime)))
            val map = mutableMapOf<Any, Long>()
            duList.forEachIndexed { index, any ->
                val content = any as? TimeTravelContent
                content ?: return@forEachIndexed
                if (IMTimeUtils.overTheTimeRange(recodeTime, content.time)) {
                    // Keys are the elements just before each break. Equal elements collapse into
                    // one key, so the last recorded time wins.
                    map[duList[index - 1]] = (content.time as Long)
                    recodeTime = content.time
                }
            }
            map.forEach {
                // ListIterator.add inserts right after the element just returned, which puts the
                // header before the item that opened the gap. For example, with times 100 and 500
                // out of range, the result is [T(100), A, T(500), B].
                duList.listIterator().apply {
                    forEach { any ->
                        if (any == it.key) {
                            add(IMTime(IMTimeUtils.formatIMTime(it.value)))
                        }
                    }
                }
            }
        } catch (ex: Exception) {
            // Any exception is only logged, so the list keeps whatever headers were inserted
            // before it.
            AppLogger.e(TAG, "ex:${ex.message}")
        }
    }

    private fun buildSendMessage(wrapper: IMWrapper): TextMsg {
        val msg = TextMsg()
        msg.contacter = CONTACTER_TIME_TRAVEL
        msg.senderUid = AccountManager.getAccount()?.uid
        // The wrapper travels as JSON in msgContent, the same field getIMWrapper parses on the
        // receive side.
        msg.msgContent = GsonUtils.toJson(wrapper)
        msg.status = 1
        msg.category = 0
        msg.chatType = 7
        // Message times here and in the local bubbles are in seconds.
        msg.msgTime = System.currentTimeMillis() / 1000
        return msg
    }

    /**
     * Returns OUTWARD_UID when the account uid is null or empty, a value that buildDataFromChatMsg
     * also treats as the user's own side.
     */
    private fun getAccountUid(): String {
        return if (TextUtils.isEmpty(AccountManager.getAccount()?.uid))
            OUTWARD_UID else AccountManager.getAccount()?.uid!!
    }
}
