/*
 * Drives the text-mode chat list. Each public entry point wraps its work in a liveData block added
 * as a source of _textChatMsgListVo, so the work runs only while that mediator is observed, and
 * its results are forwarded by the observer object passed with it. History is read from ChatMsgDao
 * in pages of PAGE_SIZE with an offset kept in mLoadedCount. requestSession stores each new
 * session before its network call and updates the row with the reply. mChatMsgList is the one list
 * every step edits; each emitted TextChatMsgListVo carries a copy plus a ListOp naming the changed
 * range, and directives and hints from replies go to callbacks set by the host.
 */
package com.baidu.voice.assistant.textmode.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.LiveDataScope
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import com.baidu.searchbox.common.runtime.AppRuntime
import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.cloud.model.ACTION_ID_ACTIVITY
import com.baidu.voice.assistant.cloud.model.ACTION_ID_DIRECTIVE
import com.baidu.voice.assistant.cloud.model.ACTION_ID_GUIDES
import com.baidu.voice.assistant.cloud.model.ACTION_ID_SURPRISE
import com.baidu.voice.assistant.cloud.model.ACTION_ID_TOAST
import com.baidu.voice.assistant.cloud.model.Action
import com.baidu.voice.assistant.cloud.model.BaseModel
import com.baidu.voice.assistant.cloud.model.BizDataDTO
import com.baidu.voice.assistant.cloud.model.DxxTaskData
import com.baidu.voice.assistant.cloud.model.GuideActionData
import com.baidu.voice.assistant.cloud.model.SurpriseActionData
import com.baidu.voice.assistant.cloud.model.ToastActionData
import com.baidu.voice.assistant.cloud.model.getMuteTtsAction
import com.baidu.voice.assistant.cloud.model.getTtsAction
import com.baidu.voice.assistant.cloud.model.parseActionById
import com.baidu.voice.assistant.cloud.withServerCatch
import com.baidu.voice.assistant.network.ResponseException
import com.baidu.voice.assistant.textmode.TextModeConfig
import com.baidu.voice.assistant.textmode.database.ChatMsgDao
import com.baidu.voice.assistant.textmode.holder.TYPE_DXX
import com.baidu.voice.assistant.textmode.holder.TYPE_DXX_DIRECTIVE
import com.baidu.voice.assistant.textmode.holder.TYPE_DXX_LOADING
import com.baidu.voice.assistant.textmode.holder.TYPE_DXX_TEXT
import com.baidu.voice.assistant.textmode.holder.TYPE_TIME
import com.baidu.voice.assistant.textmode.holder.TYPE_USER
import com.baidu.voice.assistant.textmode.model.Audio
import com.baidu.voice.assistant.textmode.model.ChatSession
import com.baidu.voice.assistant.textmode.model.ChatSessionStarter
import com.baidu.voice.assistant.textmode.model.Directive
import com.baidu.voice.assistant.textmode.model.DxxMsg
import com.baidu.voice.assistant.textmode.model.DxxMsgStatus
import com.baidu.voice.assistant.textmode.model.ListOp
import com.baidu.voice.assistant.textmode.model.ListOpType
import com.baidu.voice.assistant.textmode.model.Popover
import com.baidu.voice.assistant.textmode.model.Result
import com.baidu.voice.assistant.textmode.model.TextChatActionData
import com.baidu.voice.assistant.textmode.model.TextChatGuideModel
import com.baidu.voice.assistant.textmode.model.TextChatHintsData
import com.baidu.voice.assistant.textmode.model.TextChatMsgListUserOp
import com.baidu.voice.assistant.textmode.model.TextChatMsgListVo
import com.baidu.voice.assistant.textmode.model.TextChatMsgVo
import com.baidu.voice.assistant.textmode.model.TextChatSessionEntity
import com.baidu.voice.assistant.textmode.model.UserMsg
import com.baidu.voice.assistant.textmode.server.AntiPornCheckDTO
import com.baidu.voice.assistant.textmode.server.ApiCmd
import com.baidu.voice.assistant.textmode.server.CmdCtl
import com.baidu.voice.assistant.utils.GsonUtils
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import java.lang.reflect.Type
import java.sql.Date
import java.text.SimpleDateFormat
import java.util.Locale
import kotlin.jvm.internal.Ref

const val ACTION_ID_TXT_CHAT = "txt_chat"
/**
 * A session younger than this shows its time as HH:mm; older ones add the date.
 */
const val ONE_DAY = 24 * 3600 * 1000 // 24小时的毫秒数
/**
 * A time line is shown before a session created more than this after the previous message.
 */
const val FIVE_MIN = 5 * 60 * 1000 // 5分钟的毫秒数
/**
 * Rows read per history page, including the first page shown on entry.
 */
const val PAGE_SIZE = 20

/**
 * The text chat: keeps the shown messages (oldest first), stores every exchange with the assistant
 * in the account's Room database and pages the history back in. Each operation hands its states to
 * observableChatMsgListVo as START, SUCCESS (possibly several) and COMPLETE.
 */
class TextChatViewModel : ViewModel() {

    private val mApiCmd: ApiCmd by lazy(ApiCmdProvider)

    private val mChatMsgDao: ChatMsgDao by lazy(ChatMsgDaoProvider)

    /**
     * Internal, so code in this module, such as the observers given this view model, can set it.
     */
    internal val _textChatMsgListVo = MediatorLiveData<Result<TextChatMsgListVo>>()

    val observableChatMsgListVo: LiveData<Result<TextChatMsgListVo>>
        get() = _textChatMsgListVo

    /**
     * Every emission copies it with toList, so an already emitted snapshot is not changed by later
     * edits.
     */
    private val mChatMsgList = mutableListOf<TextChatMsgVo>()

    /** History rows read so far; the next page skips them. */
    private var mLoadedCount = 0

    /** The reply of the newest stored session, for its guides. */
    private var mLastHostMsg: String? = null

    /**
     * Both callbacks are called from handleActions inside the liveData blocks, which run on the
     * main thread.
     */
    private var mHandleDirectiveCallback: ((JsonElement) -> Unit)? = null
    private var mHandleTextChatHintsCallback: ((TextChatHintsData) -> Unit)? = null

    fun setHandleDirectiveCallback(callback: (JsonElement) -> Unit) {
        mHandleDirectiveCallback = callback
    }

    fun setHandleTextChatHintsCallback(callback: (TextChatHintsData) -> Unit) {
        mHandleTextChatHintsCallback = callback
    }

    /**
     * Shows the latest history; a session that text mode has just run (input and reply) is stored
     * and shown after it.
     */
    fun getChatMsgListData(currentChatSession: ChatSession?) {
        // Emits the whole list as one ADD from 0, then runs the stored session's actions only
        // after the list has been emitted.
        val data = liveData(viewModelScope.coroutineContext) {
            emit(Result.start())
            val actions = loadInit(currentChatSession)
            emit(Result.success(buildListVo(TextChatMsgListUserOp.INIT, ListOp(ListOpType.ADD, 0, mChatMsgList.size),
                    actions, GetChatMsgDefaultGuidesDataType().type)))
            handleActions(actions)
            emit(Result.complete())
        }
        _textChatMsgListVo.addSource(data, GetChatMsgListDataObserver(this, data))
    }

    /**
     * Shows the latest history, then starts a session: the guest's message is sent, or without one
     * the assistant opens the session for userAction.
     */
    fun getChatMsgAndStartNewSession(starter: ChatSessionStarter, userAction: String?, guestMsg: String?) {
        // Only history is loaded here; the empty action list makes the guides come from the newest
        // stored reply.
        val data = liveData(viewModelScope.coroutineContext) {
            emit(Result.start())
            loadInit(null)
            emit(Result.success(buildListVo(TextChatMsgListUserOp.INIT, ListOp(ListOpType.ADD, 0, mChatMsgList.size),
                    emptyList(), GetChatMsgDefaultGuidesDataType().type)))
            // Both error captures receive this same holder.
            val responseException = Ref.ObjectRef<ResponseException?>()
            if (starter == ChatSessionStarter.GUEST) {
                // A null or empty guestMsg reaches requestSession as "", which makes it a
                // host-started session with no user bubble.
                sendSession(guestMsg.orEmpty(), null, CheckErrorCapture(responseException),
                        CmdErrorCapture(responseException), sendChatMsgGuidesType)
            } else {
                requestSession(startNewSessionByHostGuidesType) {
                    mApiCmd.parseInputCmdAsync(CmdCtl.TXT_MODE.ctl, act = userAction.orEmpty())
                            .withServerCatch(startNewSessionByHostResponseCapture(responseException))
                }
            }
            emit(Result.complete())
        }
        _textChatMsgListVo.addSource(data, GetChatMsgAndStartNewSessionObserver(this, data))
    }

    /**
     * Sends the user's message. With byUrl the reply is asked from url (a guide bubble's or a
     * jump's schema) instead of by the text.
     */
    fun sendChatMsg(msg: String, byUrl: Boolean = false, url: String? = null) {
        // url is used only when byUrl is true.
        val data = liveData(viewModelScope.coroutineContext) {
            emit(Result.start())
            val responseException = Ref.ObjectRef<ResponseException?>()
            sendSession(msg, if (byUrl) url else null, sendChatMsgResponseCapture(responseException),
                    sendChatMsgCmdResponseCapture(responseException), sendChatMsgGuidesType)
            emit(Result.complete())
        }
        _textChatMsgListVo.addSource(data, sendChatMsgObserver(this, data))
    }

    /** The assistant opens a session by itself (a tap on it, an idle prompt). */
    fun startNewSessionByHost(userAction: String) {
        val data = liveData(viewModelScope.coroutineContext) {
            emit(Result.start())
            val responseException = Ref.ObjectRef<ResponseException?>()
            requestSession(startNewSessionByHostGuidesType) {
                mApiCmd.parseInputCmdAsync(CmdCtl.TXT_MODE.ctl, act = userAction)
                        .withServerCatch(startNewSessionByHostResponseCapture(responseException))
            }
            emit(Result.complete())
        }
        _textChatMsgListVo.addSource(data, startNewSessionByHostObserver(this, data))
    }

    /** The session the last reply's hints asked for. */
    fun startNextSession(url: String) {
        val data = liveData(viewModelScope.coroutineContext) {
            emit(Result.start())
            val responseException = Ref.ObjectRef<ResponseException?>()
            requestSession(startNextSessionGuidesType) {
                mApiCmd.parseInputCmdAsync(url).withServerCatch(startNextSessionResponseCapture(responseException))
            }
            emit(Result.complete())
        }
        _textChatMsgListVo.addSource(data, startNextSessionObserver(this, data))
    }

    /** The page of history before the oldest message shown; NONE when there is none left. */
    fun getMoreChatMsg() {
        // Each page is prepended; with 20 messages shown and 20 new ones the ListOp is ADD from 0
        // with count 20. NONE is also sent when every row of the page was left out as invalid.
        val data = liveData(viewModelScope.coroutineContext) {
            emit(Result.start())
            val page = loadHistoryPage()
            mChatMsgList.addAll(0, page)
            val listOp = if (page.isEmpty()) ListOp(ListOpType.NONE) else ListOp(ListOpType.ADD, 0, page.size)
            emit(Result.success(TextChatMsgListVo(TextChatMsgListUserOp.LOAD_MORE, listOp, mChatMsgList.toList(), null)))
            emit(Result.complete())
        }
        _textChatMsgListVo.addSource(data, GetMoreChatMsgObserver(this, data))
    }

    /**
     * Resets the list and the offset, so calling it again reloads from the newest row.
     */
    private suspend fun loadInit(currentChatSession: ChatSession?): List<Action> {
        mChatMsgList.clear()
        mLoadedCount = 0
        mChatMsgList.addAll(loadHistoryPage())
        if (currentChatSession == null) {
            return emptyList()
        }
        val now = System.currentTimeMillis()
        // Missing request or reply times fall back to the current time.
        val guestTime = Date(currentChatSession.guestReqTime ?: now)
        val starter = if (currentChatSession.isGuestStarter) ChatSessionStarter.GUEST else ChatSessionStarter.HOST
        val entity = TextChatSessionEntity(0, starter.ordinal, currentChatSession.guestMsg.orEmpty(), guestTime,
                currentChatSession.hostMsg.orEmpty(), Date(currentChatSession.hostResTime ?: now),
                DxxMsgStatus.SUCCESS.ordinal, createTime = guestTime)
        // insert returns a list of row ids; this single entity's id is the first.
        entity.id = mChatMsgDao.insert(entity).first()
        // The inserted row is the newest, so counting it keeps the next history page from reading
        // it again.
        mLoadedCount++
        mChatMsgList.addAll(genSessionMsgList(entity, lastCreateTime(), true))
        // The hostMsg is expected to be a JSON action list; an unparsable or empty one gives no
        // actions.
        return GsonUtils.fromJson<List<Action>>(entity.hostMsg, GetChatMsgListActionListType().type) ?: emptyList()
    }

    /** The user's message with the anti-porn check first; a flagged message never reaches /api/cmd. */
    private suspend fun LiveDataScope<Result<TextChatMsgListVo>>.sendSession(
            msg: String, url: String?, checkCapture: (ResponseException) -> Unit,
            cmdCapture: (ResponseException) -> Unit, defaultGuidesType: Type) {
        // Each check response resets TextModeConfig.enableAntiPornCheck, so a failed check
        // switches it off and lets the message through.
        requestSession(defaultGuidesType, msg) { entity ->
            val check = mApiCmd.postAntiPornCheckAsync(dto = AntiPornCheckDTO(listOf(msg))).withServerCatch(checkCapture)
            TextModeConfig.enableAntiPornCheck = check?.data?.switch == true
            // Index 0 is the only message in the list sent to the check.
            if (TextModeConfig.enableAntiPornCheck && check?.data?.antiPornQueryIdxList?.contains(0) == true) {
                entity.antiPornWord = true
                null
            } else {
                val deferred = if (url.isNullOrEmpty()) mApiCmd.parseInputCmdAsync(CmdCtl.TXT_MODE.ctl, msg)
                        else mApiCmd.parseInputCmdAsync(url)
                deferred.withServerCatch(cmdCapture)
            }
        }
    }

    /**
     * One exchange: the guest's message (if any) and a loading bubble show at once, then the reply
     * (or the failure) replaces the loading bubble. The session is stored before the request and
     * updated with its reply.
     */
    private suspend fun LiveDataScope<Result<TextChatMsgListVo>>.requestSession(
            defaultGuidesType: Type, guestMsg: String = "",
            request: suspend (TextChatSessionEntity) -> BaseModel<BizDataDTO>?) {
        // A non-empty guestMsg marks the session as started by the guest; otherwise the host
        // started it.
        val reqTime = Date(System.currentTimeMillis())
        val starter = if (guestMsg.isEmpty()) ChatSessionStarter.HOST else ChatSessionStarter.GUEST
        val entity = TextChatSessionEntity(0, starter.ordinal, guestMsg, reqTime, "", reqTime,
                DxxMsgStatus.LOADING.ordinal, createTime = reqTime)
        // Stored as LOADING first; if the process ends before the update, history later shows this
        // row as failed.
        entity.id = mChatMsgDao.insert(entity).first()
        mLoadedCount++
        val start = mChatMsgList.size
        // sending is an optional time line, the optional user bubble and the loading bubble, in
        // that order.
        val sending = genSessionMsgList(entity, lastCreateTime(), true)
        mChatMsgList.addAll(sending)
        emit(Result.success(TextChatMsgListVo(TextChatMsgListUserOp.SEND, ListOp(ListOpType.ADD, start, sending.size), mChatMsgList.toList())))

        val response = request(entity)
        val actions = response?.data?.actions ?: emptyList()
        // A flagged message counts as answered; a missing body or a non-zero status marks the
        // reply as failed.
        entity.hostMsgState = when {
            entity.antiPornWord -> DxxMsgStatus.SUCCESS.ordinal
            response?.data == null || response.status != 0 -> DxxMsgStatus.FAIL.ordinal
            else -> DxxMsgStatus.SUCCESS.ordinal
        }
        entity.hostMsg = if (actions.isEmpty()) "" else GsonUtils.toJson(actions)
        entity.hostMsgTime = Date(System.currentTimeMillis())
        mChatMsgDao.update(entity)

        // The loading bubble is found by identity because pages prepended meanwhile shift its
        // index; if it is gone, the reply goes to the end.
        val at = mChatMsgList.indexOfFirst { it === sending.last() }.takeIf { it >= 0 } ?: mChatMsgList.size
        // Removing the loading bubble leaves at pointing where it stood, so the reply takes its
        // place.
        mChatMsgList.removeAll(sending.filter { it.type == TYPE_DXX })
        val reply = genDxxMsgList(entity, true)
        mChatMsgList.addAll(at, reply)
        // Example: sending of 3 at indexes 10 to 12 gives at 12 and changeStart 10; a one-item
        // reply gives a CHANGE of 3, an empty reply a CHANGE of 2.
        val changeStart = at - sending.size + 1
        emit(Result.success(buildListVo(TextChatMsgListUserOp.SEND, ListOp(ListOpType.CHANGE, changeStart, sending.size + reply.size - 1),
                actions, defaultGuidesType)))
        handleActions(actions)
    }

    /** The next page of history (newest first in the database), as messages oldest first. */
    private suspend fun loadHistoryPage(): List<TextChatMsgVo> {
        // Reads rows created up to now, skipping the mLoadedCount newest already read.
        val entities = mChatMsgDao.queryPage(Date(0), Date(System.currentTimeMillis()), mLoadedCount, PAGE_SIZE)
        // Only the first page sets mLastHostMsg, so it keeps the reply stored at that time and is
        // not updated by later sessions.
        if (mLoadedCount == 0) {
            mLastHostMsg = entities.firstOrNull()?.hostMsg
        }
        // Invalid rows are counted too, so the offset matches the rows in the database.
        mLoadedCount += entities.size
        val page = mutableListOf<TextChatMsgVo>()
        var lastTime: Long? = null
        // lastTime starts as null, so each page begins with a time line before its first session.
        entities.sortedWith(CreateTimeComparator()).forEach { entity ->
            val actions = GsonUtils.fromJson<List<Action>>(entity.hostMsg, FilterHistoryTxtChatActionDataType().type)
            // A session with neither a message of the guest nor anything to show from the host is
            // left out.
            entity.invalid = entity.guestMsg.isEmpty() && entity.hostMsgState == DxxMsgStatus.SUCCESS.ordinal
                    && !entity.antiPornWord && actions.isNullOrEmpty()
            if (!entity.invalid) {
                page.addAll(genSessionMsgList(entity, lastTime, false))
                lastTime = entity.createTime.time
            }
        }
        return page
    }

    /** The guides of the reply (or of the newest stored one), else the default guides. */
    private fun buildListVo(userOp: TextChatMsgListUserOp, listOp: ListOp, actions: List<Action>,
                            defaultGuidesType: Type): TextChatMsgListVo {
        // The reply's own actions win when there are any; otherwise the newest stored reply
        // supplies the guides.
        val guideActions = if (actions.isNotEmpty() || mLastHostMsg.isNullOrEmpty()) actions
                else GsonUtils.fromJson<List<Action>>(mLastHostMsg, BuildGuideVoListActionMapType().type) ?: emptyList()
        // Without a guides action, or when its data does not parse, the default guides from the
        // string resource are used.
        val guides = guideActions.find { it.id == ACTION_ID_GUIDES }?.let { action ->
            GsonUtils.fromJson<List<GuideActionData>>(action.data, BuildGuideVoListGuideActionDataType().type)?.map {
                TextChatGuideModel(it.word.orEmpty(), it.url.orEmpty(), it.query, it.searchMore, it.elementId ?: 0, it.needLoupe ?: 0)
            }
        } ?: GsonUtils.fromJson<List<TextChatGuideModel>>(
                AppRuntime.getAppContext().getString(R.string.text_chat_default_guides), defaultGuidesType)
        // Surprise and activity data come only from this reply's actions, never from the stored
        // one.
        return TextChatMsgListVo(userOp, listOp, mChatMsgList.toList(), guides,
                actions.parseActionById(ACTION_ID_SURPRISE, SurpriseActionData::class.java),
                actions.parseActionById(ACTION_ID_ACTIVITY, DxxTaskData::class.java))
    }

    /** A directive with no confirmation to ask goes to the host; the hints say what comes next. */
    private fun handleActions(actions: List<Action>) {
        // A directive paired with a toast is shown as a confirmation bubble by genDxxChatMsg
        // instead of being run here.
        val directive = actions.parseActionById(ACTION_ID_DIRECTIVE, JsonElement::class.java)
        if (directive != null && actions.parseActionById(ACTION_ID_TOAST, ToastActionData::class.java) == null) {
            mHandleDirectiveCallback?.invoke(directive)
        }
        actions.parseActionById(ACTION_ID_TXT_CHAT, TextChatActionData::class.java)?.hintsData?.let {
            mHandleTextChatHintsCallback?.invoke(it)
        }
    }

    /** A time line when the session is the first or comes more than five minutes after the last. */
    private fun genSessionMsgList(entity: TextChatSessionEntity, lastTime: Long?, isNew: Boolean): List<TextChatMsgVo> {
        // Example: previous message at 10:00:00, this one at 10:04:59 gives no time line; at
        // 10:05:01 it gets one; exactly five minutes apart gives none.
        val list = mutableListOf<TextChatMsgVo>()
        val createTime = entity.createTime.time
        if (lastTime == null || createTime - lastTime > FIVE_MIN) {
            val pattern = if (System.currentTimeMillis() - createTime < ONE_DAY) "HH:mm" else "MM-dd HH:mm"
            list.add(TextChatMsgVo(time = SimpleDateFormat(pattern, Locale.getDefault()).format(entity.createTime),
                    type = TYPE_TIME, createTime = createTime))
        }
        // Host-started sessions have no guest text and so no user bubble.
        if (entity.guestMsg.isNotEmpty()) {
            list.add(TextChatMsgVo(entity.id, type = TYPE_USER, user = UserMsg(null, entity.guestMsg),
                    isNewSession = isNew, createTime = createTime))
        }
        list.addAll(genDxxMsgList(entity, isNew))
        return list
    }

    private fun genDxxMsgList(entity: TextChatSessionEntity, isNew: Boolean): List<TextChatMsgVo> {
        val context = AppRuntime.getAppContext()
        val dxx = when {
            // Only a new session shows the loading bubble; the state is checked before
            // antiPornWord, so a failed flagged session still shows failure.
            entity.hostMsgState == DxxMsgStatus.LOADING.ordinal && isNew ->
                DxxMsg(status = DxxMsgStatus.LOADING, type = TYPE_DXX_LOADING)
            // A stored session still loading never got its reply.
            entity.hostMsgState != DxxMsgStatus.SUCCESS.ordinal ->
                DxxMsg(status = DxxMsgStatus.FAIL, text = context.getString(R.string.text_chat_reply_failed), type = TYPE_DXX_TEXT)
            entity.antiPornWord ->
                DxxMsg(status = DxxMsgStatus.SUCCESS, text = context.getString(R.string.text_chat_reply_anti_porn), type = TYPE_DXX_TEXT)
            else -> genDxxChatMsg(entity.hostMsg)
        } ?: return emptyList()
        return listOf(TextChatMsgVo(entity.id, type = TYPE_DXX, dxx = dxx, isNewSession = isNew,
                createTime = entity.createTime.time))
    }

    /**
     * The assistant's bubble from the reply's actions: the txt_chat text (with its picture or
     * audio), the speech of the assistant action, and a directive that asks for confirmation.
     */
    private fun genDxxChatMsg(hostMsg: String): DxxMsg? {
        // Returns null for a hostMsg that does not parse as an action list.
        val actions = GsonUtils.fromJson<List<Action>>(hostMsg, GenDxxChatMsgActionMapType().type) ?: return null
        val txtChat = actions.parseActionById(ACTION_ID_TXT_CHAT, TextChatActionData::class.java)
        val directive = actions.parseActionById(ACTION_ID_DIRECTIVE, JsonElement::class.java)
        val toast = actions.parseActionById(ACTION_ID_TOAST, ToastActionData::class.java)
        // A bubble needs txt_chat text or a directive with its confirmation toast; a directive
        // alone is only run by handleActions.
        if (txtChat == null && (directive == null || toast == null)) {
            return null
        }
        // Falls back to the mute TTS action when there is no spoken one; modelData defaults to an
        // empty JSON object.
        val tts = actions.getTtsAction() ?: actions.getMuteTtsAction()
        val content = txtChat?.txtChatData?.content
        val dxx = DxxMsg(session_id = txtChat?.sessionId, status = DxxMsgStatus.SUCCESS,
                text = content?.text.orEmpty(), type = txtChat?.txtChatData?.type.takeUnless { it.isNullOrEmpty() } ?: TYPE_DXX_TEXT,
                input = txtChat?.input, isSupportShare = txtChat?.isSupportShare, shareInfo = txtChat?.shareInfo,
                modelTag = tts?.tag, modelData = tts?.modelcontrol ?: JsonObject())
        // Audio is attached only with a URL, and the popover only with an image.
        content?.audio?.takeUnless { it.url.isNullOrEmpty() }?.let {
            dxx.audio = Audio(it.duration ?: 0, it.url.orEmpty())
        }
        content?.popover?.takeUnless { it.img.isNullOrEmpty() }?.let {
            dxx.popover = Popover(it.img, it.imgHeight ?: 0, it.imgWidth ?: 0, it.source, it.sourceUrl, content.text)
        }
        // A confirmation overrides the bubble type, whatever txt_chat set.
        if (directive != null && toast != null) {
            dxx.type = TYPE_DXX_DIRECTIVE
            dxx.directive = Directive(directive, toast.tplData?.desc,
                    toast.tplData?.selections?.map { Directive.Selection(it.iconText, it.schema, it.query, it.type) }?.toMutableList(),
                    toast.tplData?.title)
        }
        return dxx
    }

    /**
     * Null when the list is empty, which makes genSessionMsgList add a time line.
     */
    private fun lastCreateTime(): Long? = mChatMsgList.lastOrNull()?.createTime
}
