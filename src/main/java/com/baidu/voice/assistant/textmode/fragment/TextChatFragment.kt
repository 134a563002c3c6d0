/*
 * Hosts the text chat panel as a child of a parent fragment and wires it to three view models.
 * Arguments choose whether to load the latest session or also start a new one. Results flow from
 * TextChatViewModel through ChatListObserver into handleChatListData, which rewrites the backing
 * lists that the chat and bubble adapters read. Messages to the parent go through a parent-scoped
 * FragmentActionViewModel: hiding or showing its input, directives, searches, and child created or
 * closing. Hint callbacks feed postTask, which schedules a next-topic request or an idle prompt on
 * the view; sending and pausing cancel these.
 */
package com.baidu.voice.assistant.textmode.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.MarginLayoutParams
import android.view.animation.AnimationUtils
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.cloud.model.DxxTaskData
import com.baidu.voice.assistant.cloud.model.SurpriseActionData
import com.baidu.voice.assistant.log.AppLogger
import com.baidu.voice.assistant.structure.ActivityStack
import com.baidu.voice.assistant.structure.BackPressedConcerned
import com.baidu.voice.assistant.structure.DuRouter
import com.baidu.voice.assistant.structure.sugaradapter.SugarAdapter
import com.baidu.voice.assistant.structure.sugaradapter.SugarHolder
import com.baidu.voice.assistant.textmode.holder.TextChatBubbleHolder
import com.baidu.voice.assistant.textmode.holder.TextChatDXXImageHolder
import com.baidu.voice.assistant.textmode.holder.TextChatDXXJumpHolder
import com.baidu.voice.assistant.textmode.holder.TextChatDXXLoadingHolder
import com.baidu.voice.assistant.textmode.holder.TextChatDXXTextHolder
import com.baidu.voice.assistant.textmode.holder.TextChatDXXVoiceHolder
import com.baidu.voice.assistant.textmode.holder.TextChatTimeHolder
import com.baidu.voice.assistant.textmode.holder.TextChatUserHolder
import com.baidu.voice.assistant.textmode.model.ChatSession
import com.baidu.voice.assistant.textmode.model.ChatSessionStarter
import com.baidu.voice.assistant.textmode.model.ListOpType
import com.baidu.voice.assistant.textmode.model.Result
import com.baidu.voice.assistant.textmode.model.TextChatGuideModel
import com.baidu.voice.assistant.textmode.model.TextChatMsgListUserOp
import com.baidu.voice.assistant.textmode.model.TextChatMsgListVo
import com.baidu.voice.assistant.textmode.model.TextChatMsgVo
import com.baidu.voice.assistant.textmode.tracker.TextModeTracker
import com.baidu.voice.assistant.textmode.tts.TextChatTtsManager
import com.baidu.voice.assistant.textmode.viewmodel.FragmentActionEntity
import com.baidu.voice.assistant.textmode.viewmodel.FragmentActionViewModel
import com.baidu.voice.assistant.textmode.viewmodel.TextChatViewModel
import com.baidu.voice.assistant.textmode.viewmodel.TextModeViewModel
import com.baidu.voice.assistant.textmode.widget.DuInputBox
import com.baidu.voice.assistant.textmode.widget.TextChatDragLayout
import com.baidu.voice.assistant.textmode.widget.TextChatRefreshHeader
import com.baidu.voice.assistant.textmode.widget.TextModeInputMethodManager
import com.baidu.voice.assistant.ui.home.DirectiveData
import com.baidu.voice.assistant.ui.share.topicChat.TopicChatShareFragment
import com.baidu.voice.assistant.ui.share.topicChat.TopicChatShareManager
import com.baidu.voice.assistant.ui.widget.decoration.LinearItemDecoration
import com.baidu.voice.assistant.ui.widget.toast.UniversalToast
import com.baidu.voice.assistant.utils.DisplayUtil
import com.baidu.voice.assistant.utils.ImmersionHelper
import com.baidu.voice.assistant.utils.SoftKeyboardUtil
import com.baidu.voice.assistant.utils.UbcManager
import com.baidu.voice.assistant.utils.addClickScaleEffect
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import org.json.JSONObject

/**
 * 文字聊天晕界面触发入口，显示或显示+新建会话
 */
const val TEXT_CHAT_ACTION_SHOW = "text_chat_action_show"

/**
 * 显示聊天界面再展示新的会话聊天内容
 */
const val TEXT_CHAT_ACTION_SHOW_AND_START_SESSION = "text_chat_action_show_and_start_session"

/**
 * 唤醒词打开聊天界面
 */
const val FROM_CHAT = "chat"

/**
 * 唤醒词打开聊天界面KEY
 */
const val KEY_TEXT_CHAT_FROM = "from"

/**
 * 唤醒动作参数
 */
const val ARG_USER_ACTION = "userAction"

/**
 * 会话参数
 */
const val ARG_CURRENT_CHAT_SESSION = "currentChatSession"

/**
 * 默认查询
 */
const val ARG_DEFAULT_ACTION = "defaultAction"

/**
 * 客人信息参数
 */
const val ARG_GUEST_MSG = "guestMsg"

/**
 * Implements BackPressedConcerned so back presses reach onBackPressedCompat, which always consumes
 * them.
 */
class TextChatFragment : Fragment(), BackPressedConcerned {
    /**
     * Scoped to this fragment, so each panel instance gets its own chat state; the listener
     * classes in this package reach it through this internal property.
     */
    internal val mTextChatViewModel: TextChatViewModel by lazy {
        ViewModelProvider(this).get(TextChatViewModel::class.java)
    }

    /**
     * Scoped to the parent fragment, so the parent sees every action posted here;
     * requireParentFragment throws if this fragment is not nested.
     */
    private val mFragmentActionViewModel: FragmentActionViewModel by lazy {
        ViewModelProvider(requireParentFragment()).get(FragmentActionViewModel::class.java)
    }

    /**
     * Also parent-scoped; used here only to pass surprise awards and DXX tasks on.
     */
    private val mTextModeViewModel: TextModeViewModel by lazy {
        ViewModelProvider(requireParentFragment()).get(TextModeViewModel::class.java)
    }

    /**
     * These key strings equal the values of the top-level ARG_ constants and KEY_TEXT_CHAT_FROM,
     * so a bundle built with either set is read the same way.
     */
    companion object {
        private const val KEY_DEFAULT_ACTION = "defaultAction"
        private const val KEY_USER_ACTION = "userAction"
        private const val KEY_GUEST_MSG = "guestMsg"
        private const val KEY_CHAT_SESSION = "currentChatSession"
        private const val KEY_FROM = "from"

        /**
         * Every argument is put into the bundle even when null; trackerFrom is required, so the
         * UBC_FROM_HOME fallback in onCreate only matters for bundles that lack the key.
         */
        fun newInstance(
            defaultAction: String? = null,
            userAction: String? = null,
            guestMsg: String? = null,
            currentChatSession: ChatSession? = null,
            trackerFrom: String
        ): TextChatFragment {
            return TextChatFragment().apply {
                arguments = Bundle().apply {
                    putString(KEY_DEFAULT_ACTION, defaultAction)
                    putString(KEY_USER_ACTION, userAction)
                    putString(KEY_GUEST_MSG, guestMsg)
                    putParcelable(KEY_CHAT_SESSION, currentChatSession)
                    putString(KEY_FROM, trackerFrom)
                }
            }
        }
    }

    /**
     * Filled from the arguments in onCreate and read once in initData.
     */
    private var mDefaultAction: String? = null
    private var mUserAction: String? = null
    private var mGuestMsg: String? = null
    private var mCurrentChatSession: ChatSession? = null
    /**
     * Created in initInputManager and bound to this fragment's lifecycle.
     */
    private var mInputManager: TextModeInputMethodManager? = null
    internal var mTrackerFrom: String = TextModeTracker.UBC_FROM_HOME

    /**
     * Written by the hints callback: whether to move to the next topic, the delay in seconds
     * before doing so, and the URL passed to startNextSession; requestNextSession clears the flag
     * and URL.
     */
    private var needEnterNext = false
    private var nextTimeGap: Long = 0
    private var nextUrl: String = ""

    /**
     * Shared by reference with the two adapters built in initAdapter; handleChatListData and
     * bindGuideData change them in place and then notify, never replacing the adapters.
     */
    private val textChatList = mutableListOf<TextChatMsgVo>()
    private val textChatGuideList = mutableListOf<TextChatGuideModel>()

    //ask for next chat task 闲聊进入下一题Runnable
    private var nextTask: Runnable? = null

    //task for idle time interactive 闲时交互Runnable
    private var idleTask: Runnable? = null

    //30s for default delay task 默认闲时间隔是30s
    private var DEFAULT_DELAY_TASK_TIME = 30L

    //闲时交互超过2次认为无效
    internal var idleTaskNum = 0

    /**
     * Bundle.getString with a default returns UBC_FROM_HOME when the key is missing or maps to
     * null.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            mDefaultAction = it.getString(KEY_DEFAULT_ACTION)
            mUserAction = it.getString(KEY_USER_ACTION)
            mGuestMsg = it.getString(KEY_GUEST_MSG)
            mCurrentChatSession = it.getParcelable(KEY_CHAT_SESSION)
            mTrackerFrom = it.getString(KEY_FROM, TextModeTracker.UBC_FROM_HOME)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_text_chat, container, false)
    }

    /**
     * Order matters: the views are configured and both adapters attached before initData registers
     * the observer, because a delivered result notifies the chat adapter and scrolls the list. The
     * parent's own input is then hidden, the panel slides in, and the parent finally learns a
     * child was created.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView(view)
        initAdapter()
        initData()
        doHideInputBoxAction()
        doEnterAnim(requireView().findViewById(R.id.cl_container))
        //注册一个TTS监听器
        TextChatTtsManager.registerTtsListener()
        // observer ties the parent-scoped action model to this fragment's lifecycle. The two
        // registered actions let the parent start a host session or log a tracker event; the event
        // value is the action data when it is a String and an empty string otherwise.
        mFragmentActionViewModel.apply {
            observer(this@TextChatFragment)
            registerAction(this@TextChatFragment, "click_assistant") {
                mTextChatViewModel.startNewSessionByHost("click_assistant")
            }
            registerAction(this@TextChatFragment, "action_ubc") {
                TextModeTracker.ubcTextModeChat(mTrackerFrom, value = (it.data as? String) ?: "")
            }
        }.doAction(FragmentActionEntity("child_create", "chat"))
    }

    /**
     * initTask must run first so that postTask, called from the hints callback and onResume, finds
     * both runnables.
     */
    private fun initData() {
        //task data
        initTask()

        mTextChatViewModel.apply {
            setHandleDirectiveCallback {
                doDirectiveAction(it)
            }
            // Each hint result overwrites the next-topic state and reschedules the timers.
            setHandleTextChatHintsCallback {
                needEnterNext = it.needEnterNext
                nextTimeGap = it.needTimeGap
                nextUrl = it.url
                postTask()
            }
            // Observing with viewLifecycleOwner stops deliveries once the view is destroyed, which
            // matters because the handlers call requireView.
            observableChatMsgListVo.observe(viewLifecycleOwner, ChatListObserver(this@TextChatFragment))
        }

        // These literals equal TEXT_CHAT_ACTION_SHOW and TEXT_CHAT_ACTION_SHOW_AND_START_SESSION;
        // any other value, null included, loads nothing here.
        if (TextUtils.equals(mDefaultAction, "text_chat_action_show")) {
            // 首页文本模式按钮的唤醒，查询最近的会话，并展示
            mTextChatViewModel.getChatMsgListData(mCurrentChatSession)
        } else if (TextUtils.equals(
                mDefaultAction,
                "text_chat_action_show_and_start_session"
            )
        ) {
            // 非首页文本模式的文本/语音搜索唤醒，查询最近的会话，并发起新的会话
            val starter =
                if (TextUtils.isEmpty(mGuestMsg)) ChatSessionStarter.HOST else ChatSessionStarter.GUEST
            // TextUtils.isEmpty treats null and an empty string alike, so either one makes HOST
            // the starter, while any non-empty guest message gives GUEST.
            mTextChatViewModel.getChatMsgAndStartNewSession(
                starter,
                mUserAction,
                mGuestMsg
            )
        }
    }


    /**
     * Both runnables hold this fragment and are posted on its view, so removeAllTask can cancel
     * them by identity with removeCallbacks.
     */
    private fun initTask() {
        nextTask = RequestNextSessionTask(this)
        idleTask = StartAskTopicSessionTask(this)
    }

    /**
     * 下题和闲时交互任务
     */
    private fun postTask() {
        // 如果文本模式的支撑Fragment，非文本模式Fragment，则不进行闲时/下题
        val fragment = ActivityStack.getCurrentDisplayingFragment()
        // If the displayed fragment is not a TextModeFragment, this returns early without
        // cancelling anything, so callbacks already posted stay pending.
        if (fragment !is TextModeFragment) {
            return
        }

        // Next-topic branch. For example, nextTimeGap 5 posts the request after 5000 ms, while 0
        // requests at once without posting.
        if (needEnterNext) {
            //进入下一题，收起各种闲时交互的任务
            resetIdelTaskNum()
            removeAllTask()
            nextTask?.let {
                if (nextTimeGap == 0L) {
                    requestNextSession()
                } else {
                    requireView().postDelayed(it, nextTimeGap * 1000L)
                }
                idleTaskNum = 0
            }
        } else {
            // Idle branch: each hint result cancels and re-arms the idle prompt, restarting the 30
            // s wait. Once the count reaches 2, nothing is cancelled or posted.
            if (idleTaskNum < 2) {
                removeAllTask()
                idleTask?.let {
                    requireView().postDelayed(it, DEFAULT_DELAY_TASK_TIME * 1000L)
                }
            }
        }
    }


    /**
     * Goes through the nullable view, so calls after the view is gone do nothing; removing a
     * runnable that was never posted is harmless.
     */
    internal fun removeAllTask() {
        nextTask?.let {
            view?.removeCallbacks(it)
        }
        idleTask?.let {
            view?.removeCallbacks(it)
        }
    }

    internal fun resetIdelTaskNum() {
        idleTaskNum = 0
    }

    /**
     * 请求下一个会话
     */
    internal fun requestNextSession() {
        // Clearing the flag and URL afterwards keeps a later postTask, such as the one in
        // onResume, from requesting the same next topic again.
        mTextChatViewModel.startNextSession(nextUrl)
        needEnterNext = false
        nextUrl = ""
    }

    /**
     * handle chat data
     */
    internal fun handleChatListData(result: Result<TextChatMsgListVo>) {
        // A result with null data is ignored entirely.
        result.data?.let { vo ->
            val rvChat = requireView().findViewById<RecyclerView>(R.id.rv_chat)
            val srlRefresh = requireView().findViewById<SmartRefreshLayout>(R.id.srl_refresh)
            val vDrag = requireView().findViewById<TextChatDragLayout>(R.id.view_drag)

            val userOp = vo.chatMsgListUserOp
            val listOp = vo.chatMsgListOp
            val list = vo.chatMsgList

            // ADD and CHANGE replace the whole backing list with the view model's list, so
            // incremental updates must describe the inserted range relative to that new list. For
            // example, 20 shown messages plus 10 older ones loaded at the top gives positionStart
            // 0 and itemCount 10.
            if (listOp.type == ListOpType.ADD || listOp.type == ListOpType.CHANGE) {
                // This return leaves handleChatListData itself, not just the lambda, so the guide
                // bubbles are not rebound for an empty list either.
                if (list.isNullOrEmpty()) {
                    //如果是空列表则不做处理
                    return
                }

                //累加模式下的列表更新
                textChatList.clear()
                textChatList.addAll(vo.chatMsgList)
                val position = listOp.positionStart
                val count = listOp.itemCount
                // INIT jumps to the end without animation after 30 ms, while SEND animates the
                // scroll.
                if (userOp == TextChatMsgListUserOp.INIT || userOp == TextChatMsgListUserOp.SEND) {
                    //初始化数据或者发送消息更新会全刷新处理
                    rvChat.adapter?.notifyDataSetChanged()
                    if (userOp == TextChatMsgListUserOp.SEND) {
                        //发送消息需要滑动到尾部位置
                        smoothScrollToEnd()
                    } else {
                        //初始化加载则直接滑动到尾部，且不产生动画效果
                        scrollToEnd(30L)
                    }
                } else {
                    //加载更多或者快捷恢复数据加载后会增量更新处理
                    srlRefresh.finishRefresh()
                    // finishRefresh closes the pull header opened by the refresh listener before
                    // the inserted range is announced.
                    rvChat.adapter?.notifyItemRangeInserted(position, count)
                }
            } else if (listOp.type == ListOpType.NONE && userOp == TextChatMsgListUserOp.LOAD_MORE) {
                //无新数据，结束加载框
                srlRefresh.finishRefresh()
                // With no older messages left, pull-to-refresh is switched off; nothing in this
                // file turns it back on.
                vDrag.setRefreshEnable(false)
            }

            // The bubble row is rebuilt for every result that reaches this point, whatever the
            // operation type.
            bindGuideData(vo.guideMsgVoList, listOp.type)
        }
    }


    /**
     * 发奖活动
     */
    internal fun handleSurprise(data: SurpriseActionData?) {
        // Null data is ignored; otherwise the parent-scoped TextModeViewModel handles the award.
        data?.let {
            mTextModeViewModel.getAward(it)
        }
    }

    /**
     * 聊天任务
     */
    internal fun handleDXXActivityTask(dxxTaskData: DxxTaskData?) {
        dxxTaskData?.let {
            mTextModeViewModel.handleDXXActivityTask(it)
        }
    }

    /**
     * Always clears and fully refreshes the bubble row, so a null or empty list hides every
     * bubble. A show event carrying the bubble count is logged only when bubbles exist; for
     * example, 3 bubbles log "3".
     */
    private fun bindGuideData(guideMsgVoList: List<TextChatGuideModel>?, type: ListOpType) {

        textChatGuideList.clear()
        if (!guideMsgVoList.isNullOrEmpty()) {
            textChatGuideList.addAll(guideMsgVoList)
            UbcManager.ubcEvent(
                UbcManager.UBC_ID_GUIDE_BUBBLE,
                UbcManager.UBC_TYPE_SHOW,
                null,
                guideMsgVoList.size.toString(),
                null,
                mTrackerFrom
            )
        }
        requireView().findViewById<RecyclerView>(R.id.rv_bubbles).adapter?.notifyDataSetChanged()
    }

    /**
     * Places the panel below the status bar plus 13 dp, and sets the container to a fixed fraction
     * of screen height; for example, a 1000 px screen gives a 541 px container.
     */
    private fun initView(contentView: View) {
        var topMargin = DisplayUtil.getStatusBarHeight(context)
        topMargin += DisplayUtil.dip2px(context, 13.0f)
        (contentView.layoutParams as MarginLayoutParams).topMargin = topMargin

        contentView.findViewById<ConstraintLayout>(R.id.cl_container).layoutParams.height =
            (DisplayUtil.getScreenHeight(context) * 0.5414529914529914).toInt()
        // The drag layout drags the chat list but leaves gestures on the bubble row alone;
        // DragCallback also receives the content view.
        contentView.findViewById<TextChatDragLayout>(R.id.view_drag).setTargetView(contentView.findViewById(R.id.rv_chat))
        contentView.findViewById<TextChatDragLayout>(R.id.view_drag).setExcludeDragView(contentView.findViewById(R.id.ll_bubble))
        contentView.findViewById<TextChatDragLayout>(R.id.view_drag).setCallback(DragCallback(this, contentView))

        contentView.findViewById<SmartRefreshLayout>(R.id.srl_refresh)
            .setRefreshHeader(TextChatRefreshHeader(contentView.context))
        contentView.findViewById<SmartRefreshLayout>(R.id.srl_refresh)
            .setHeaderHeight(51f)
        contentView.findViewById<SmartRefreshLayout>(R.id.srl_refresh)
            .setOnRefreshListener(TextChatFragmentOnRefreshListener(this))

        contentView.findViewById<RecyclerView>(R.id.rv_chat)?.let {
            val layoutManager = LinearLayoutManager(it.context, RecyclerView.VERTICAL, false)
            (it.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
            it.layoutManager = layoutManager
        }

        // The bubble row is horizontal, with transparent 5.5 dp gaps between items.
        val layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        contentView.findViewById<RecyclerView>(R.id.rv_bubbles).let { rv ->
            rv.layoutManager = layoutManager
            rv.addItemDecoration(
                LinearItemDecoration(
                    layoutManager.orientation,
                    ContextCompat.getColor(rv.context, R.color.transparent),
                    DisplayUtil.dip2px(contentView.context, 5.5f)
                )
            )
        }

        contentView.findViewById<DuInputBox>(R.id.view_input_box).setHintText(R.string.text_mode_hint_chat)
        // Every relayout of the input box moves the bubble row above it and scrolls the chat to
        // its end.
        contentView.findViewById<DuInputBox>(R.id.view_input_box).addOnLayoutChangeListener(TextChatFragmentLayoutChangeListener(this))
        // Sending cancels the pending next-topic and idle timers and resets the idle count before
        // handing the text to the view model, then empties the box.
        contentView.findViewById<DuInputBox>(R.id.view_input_box).setActionCallBack({ text ->
            AppLogger.d("input text : $text")
            //各种task取消逻辑
            removeAllTask()
            resetIdelTaskNum()

            mTextChatViewModel.sendChatMsg(text)
            contentView.findViewById<DuInputBox>(R.id.view_input_box).clearText()

            TextModeTracker.ubcTextModeChat(mTrackerFrom, value = "send")
        })

        //close page
        contentView.findViewById<ImageView>(R.id.iv_close).addClickScaleEffect {
            // When hideSoftKeyboard returns true, the tap only dismisses the keyboard; a false
            // result starts the exit animation and logs the close.
            if (!SoftKeyboardUtil.hideSoftKeyboard(it.context)) {
                onBackPress()
                TextModeTracker.ubcTextModeChat(mTrackerFrom, value = "close")
            }
        }

        //share page
        contentView.findViewById<ImageView>(R.id.iv_share).addClickScaleEffect {
            handleShare(it)
            TextModeTracker.ubcTextModeChat(mTrackerFrom, value = "share")
        }

        // Touches on the full indicator go to TextChatFragmentTouchListener, which never consumes
        // them.
        contentView.findViewById<ImageView>(R.id.iv_full_indicator).setOnTouchListener(TextChatFragmentTouchListener(this))

        //initInputMethod
        initInputManager(contentView)
    }

    /**
     * Rebuilds the share history from scratch on every tap. Only messages of type "dxx" that are
     * marked shareable and have a JsonObject shareInfo are added, converted from Gson to org.json
     * through a string round trip. A toast appears both when there are no messages and when none
     * qualify; otherwise the share page opens with the collected history.
     */
    private fun handleShare(view: View){
        TopicChatShareManager.clear()
        if (textChatList.isEmpty()) {
            UniversalToast.showToast(view.context, view.context.getString(R.string.notice_share_no_data))
            return
        }

        textChatList.forEach { info ->
            val viewType = info.type
            val dxx = info.dxx
            val isSupportShare = dxx?.isSupportShare ?: false
            val shareInfo = dxx?.shareInfo
            val sessionId = dxx?.session_id.orEmpty()
            if (viewType == "dxx" && isSupportShare && shareInfo != null && shareInfo is JsonObject) {
                TopicChatShareManager.addChatContent(sessionId, JSONObject(shareInfo.toString()))
            }
        }

        val shareHistory = TopicChatShareManager.getHistory()
        if (shareHistory.isEmpty()) {
            UniversalToast.showToast(view.context, view.context.getString(R.string.notice_share_no_data))
            return
        }
        DuRouter.open(view.context, TopicChatShareFragment.buildIntent(shareHistory, "text_chat"))
    }

    /**
     * The chat adapter maps each TextChatMsgVo to one of seven holders through
     * TextChatHolderDispatcher. Both adapters read the fields' lists directly, which is why
     * updates change those lists in place.
     */
    private fun initAdapter() {
        SugarAdapter.Builder
            .with(textChatList)
            .add(TextChatUserHolder::class.java, null, UserHolderCreatedCallback)
            .add(TextChatDXXTextHolder::class.java, null, DXXTextHolderCreatedCallback<SugarHolder<Any>>(this))
            .add(TextChatDXXImageHolder::class.java, null, ImageHolderCreatedCallback<SugarHolder<Any>>(this))
            .add(TextChatDXXVoiceHolder::class.java, null, VoiceHolderCreatedCallback<SugarHolder<Any>>(this))
            .add(TextChatDXXJumpHolder::class.java, null, JumpHolderCreatedCallback<SugarHolder<Any>>(this))
            .add(TextChatDXXLoadingHolder::class.java, null, LoadingHolderCreatedCallback)
            .add(TextChatTimeHolder::class.java, null, TextChatTimeHolderCallback)
            .build()
            .apply {
                addDispatcher(
                    TextChatMsgVo::class.java, TextChatHolderDispatcher()
                )
                requireView().findViewById<RecyclerView>(R.id.rv_chat).adapter = this@apply
            }

        SugarAdapter.Builder
            .with(textChatGuideList)
            .add(TextChatBubbleHolder::class.java, null, BubbleHolderCreatedCallback<SugarHolder<Any>>(this))
            .build()
            .apply {
                requireView().findViewById<RecyclerView>(R.id.rv_bubbles).adapter = this@apply
            }
    }

    /**
     * Forwards the directive to the parent as its serialized JSON string inside DirectiveData,
     * with a null first field.
     */
    internal fun doDirectiveAction(directiveJson: JsonElement) {
        mFragmentActionViewModel.doAction(
            FragmentActionEntity(
                "directive",
                DirectiveData(null, directiveJson.toString())
            )
        )
    }

    /**
     * Passes whether immersion is supported, and InputMethodChangeListener receives the keyboard
     * changes detected on the content view.
     */
    private fun initInputManager(contentView: View) {
        mInputManager = TextModeInputMethodManager(requireContext(), lifecycle).apply {
            initOnGlobalLayoutListener(
                contentView,
                ImmersionHelper.SUPPORT_IMMERSION,
                InputMethodChangeListener(this@TextChatFragment, contentView)
            )
        }
    }

    /**
     * Reassigning the same params object is what makes the view lay itself out again; changing the
     * margin alone would not.
     */
    internal fun setInputBoxBottom(contentView: View, value: Int) {
        (contentView.layoutParams as MarginLayoutParams).bottomMargin = value
        contentView.layoutParams = contentView.layoutParams
    }

    /**
     * 输入法弹起/收起时调整输入框位置和聊天区域高度
     */
    internal fun updateTextChatViewHeight(
        isSoftKeyBoardShowing: Boolean,
        contentView: View,
        keyboardHeight: Int,
        oldHeight: Int
    ) {
        // The bottom margin follows keyboardHeight in both states. The container shrinks by
        // keyboardHeight when the keyboard shows and grows by oldHeight when it hides; for
        // example, 1200 px with an 800 px keyboard becomes 400 px, and returns to 1200 px if
        // oldHeight is 800.
        setInputBoxBottom(
            contentView,
            keyboardHeight
        )
        // The nullable view means a keyboard event arriving after the view is destroyed is
        // ignored.
        view?.findViewById<ConstraintLayout>(R.id.cl_container)?.let {
            val params = it.layoutParams
            if (isSoftKeyBoardShowing) {
                params.height -= keyboardHeight
            } else {
                params.height += oldHeight
            }
            it.layoutParams = params
        }
    }

    /**
     * Reads the item count now and performs the animated scroll 30 ms later on the list's message
     * queue.
     */
    private fun smoothScrollToEnd() {
        val rvChat = requireView().findViewById<RecyclerView>(R.id.rv_chat)
        val itemCount = rvChat.adapter?.itemCount ?: 0
        rvChat.postDelayed(
            TextChatFragmentSmoothScrollRunnable(rvChat, itemCount),
            30L
        )
    }

    /**
     * Targets itemCount - 1; an empty list gives -1, which the runnable clamps to 0.
     */
    internal fun scrollToEnd(delayMillis: Long = 0) {
        val rvChat = requireView().findViewById<RecyclerView>(R.id.rv_chat)
        val itemCount = rvChat.adapter?.itemCount ?: 0
        scrollToPosition(itemCount - 1, delayMillis)
    }

    private fun scrollToPosition(position: Int, delayMillis: Long = 0) {
        val rvChat = requireView().findViewById<RecyclerView>(R.id.rv_chat)
        rvChat.postDelayed(
            TextChatFragmentScrollToPositionRunnable(rvChat, position),
            delayMillis
        )
    }

    /**
     * 隐藏底部搜索输入框
     */
    private fun doHideInputBoxAction() {
        mFragmentActionViewModel.doAction(FragmentActionEntity("hide_input"))
    }

    /**
     * 显示底部搜索输入框
     */
    private fun doShowInputBoxAction() {
        mFragmentActionViewModel.doAction(FragmentActionEntity("show_input"))
    }


    /**
     * 发起搜索请求
     */
    internal fun doSearchAction(word: String, url: String? = null) {
        // Puts the word under "input" and the optional URL under "search_result_search_url"; a
        // null URL is still written to the bundle.
        mFragmentActionViewModel.doAction(
            FragmentActionEntity(
                "search",
                Bundle().apply {
                    putString("input", word)
                    putString("search_result_search_url", url)
                })
        )
    }

    /**
     * The parent is told the child is closing before the view is torn down. The TTS listener and
     * cached TTS are then released, and the share manager is cleared whether or not a share was
     * opened.
     */
    override fun onDestroyView() {
        mFragmentActionViewModel.doAction(FragmentActionEntity("child_close"))
        super.onDestroyView()
        TextChatTtsManager.unregisterTtsListener()
        TextChatTtsManager.clear()
        TopicChatShareManager.clear()
    }

    /**
     * Always returns true, so back never passes on; removal is left to the listener on the exit
     * animation.
     */
    override fun onBackPressedCompat(): Boolean {
        onBackPress()
        return true
    }

    /**
     * 处理回退按钮
     */
    private fun onBackPress() {
        // With no view or container, back does nothing at all.
        view?.findViewById<ConstraintLayout>(R.id.cl_container)?.let {
            doExitAnim(it)
        }
    }

    private fun doEnterAnim(contentView: View) {
        contentView.startAnimation(
            AnimationUtils.loadAnimation(
                contentView.context,
                R.anim.dialog_daily_task_bottom_in
            )
        )
    }

    private fun doExitAnim(contentView: View) {
        val anim = AnimationUtils.loadAnimation(
            contentView.context,
            R.anim.dialog_daily_task_bottom_out
        )
        anim.setAnimationListener(
            ExitAnimCloseListener(this@TextChatFragment)
        )
        contentView.startAnimation(anim)
    }

    /**
     * Restores the parent's input before removing this fragment. commitNowAllowingStateLoss runs
     * the removal synchronously and does not throw if state was already saved.
     */
    internal fun close() {
        doShowInputBoxAction()
        parentFragmentManager.beginTransaction()
            .remove(this@TextChatFragment)
            .commitNowAllowingStateLoss()
    }

    /**
     * Re-arms the timers with the last hint values, balancing removeAllTask in onPause.
     */
    override fun onResume() {
        super.onResume()
        postTask()

    }

    /**
     * Drops input focus and hides the keyboard, then cancels both timers so none fires while
     * paused.
     */
    override fun onPause() {
        super.onPause()
        val etInputBox = view?.findViewById<DuInputBox>(R.id.view_input_box)
        etInputBox?.let {
            it.getEditText().clearFocus()
            SoftKeyboardUtil.hideSoftKeyboard(it.getEditText())
        }
        //cancel all task
        removeAllTask()
    }
}
