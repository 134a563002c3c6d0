/*
 * Runs the in-trip chat screen of a time-travel journey, either as a scripted guide conversation
 * or as a live IM conversation paged through IMPagingManager. show() stores the state model and
 * travel id, clears the list, and then either starts the guide at step 0 or obtains the
 * activity-scoped shared view model and refreshes the pager. Incoming chat messages are kept only
 * when they match the current travelId and are then inserted. User actions such as choices, goods
 * sending, postcards and retries first insert a local outward bubble under a fresh UUID and then
 * send an IM message. Most network work is launched on mViewModelScope and is skipped when
 * mTravelId or mFragment is null. A favor button, a "+n" counter animation and an achievement bar
 * run alongside, and detaching tears down the event bus, the favor callback and the counter
 * animation.
 */
package com.baidu.voice.assistant.ui.travel.component

import android.animation.ObjectAnimator
import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationSet
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.Space
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.baidu.android.imsdk.chatmessage.messages.ChatMsg
import com.baidu.searchbox.bdeventbus.BdEventBus
import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.im.CONTACTER_TIME_TRAVEL
import com.baidu.voice.assistant.im.IMManager
import com.baidu.voice.assistant.log.AppLogger
import com.baidu.voice.assistant.structure.ActivityStack
import com.baidu.voice.assistant.structure.ApplicationDelegate
import com.baidu.voice.assistant.structure.dialog.GlobalFloat
import com.baidu.voice.assistant.structure.sugaradapter.SugarAdapter
import com.baidu.voice.assistant.structure.sugaradapter.model.DuAny
import com.baidu.voice.assistant.structure.sugaradapter.model.DuDataList
import com.baidu.voice.assistant.structure.sugaradapter.model.Paging
import com.baidu.voice.assistant.ui.travel.base.IMPagingManager
import com.baidu.voice.assistant.ui.travel.data.DuringGuideRepository
import com.baidu.voice.assistant.ui.travel.data.DuringTravelRepository
import com.baidu.voice.assistant.ui.travel.event.GoodsSendEvent
import com.baidu.voice.assistant.ui.travel.model.PandoraBox
import com.baidu.voice.assistant.ui.travel.model.SuitcaseGoodsModel
import com.baidu.voice.assistant.ui.travel.model.TimeTravelContent
import com.baidu.voice.assistant.ui.travel.model.TravelMsgBoard
import com.baidu.voice.assistant.ui.travel.model.TravelMsgDesc
import com.baidu.voice.assistant.ui.travel.model.TravelMsgStatus
import com.baidu.voice.assistant.ui.travel.model.TravelMsgUpload
import com.baidu.voice.assistant.ui.travel.model.TravelStateModel
import com.baidu.voice.assistant.ui.travel.model.isNeedUpdateType
import com.baidu.voice.assistant.ui.travel.utils.TravelSpUtils
import com.baidu.voice.assistant.ui.travel.viewholder.IMLoadMoreHolder
import com.baidu.voice.assistant.ui.travel.viewholder.IncomingGoodsHolder
import com.baidu.voice.assistant.ui.travel.viewholder.IncomingImageHolder
import com.baidu.voice.assistant.ui.travel.viewholder.IncomingPostcardHolder
import com.baidu.voice.assistant.ui.travel.viewholder.IncomingSelectionsHolder
import com.baidu.voice.assistant.ui.travel.viewholder.IncomingSendItemHolder
import com.baidu.voice.assistant.ui.travel.viewholder.IncomingTextHolder
import com.baidu.voice.assistant.ui.travel.viewholder.OutwardTextHolder
import com.baidu.voice.assistant.ui.travel.viewholder.TimeTipsHolder
import com.baidu.voice.assistant.ui.travel.vm.TimeTravelSharedViewModel
import com.baidu.voice.assistant.ui.travel.widget.ScrollCenterLayoutManager
import com.baidu.voice.assistant.ui.travel.widget.TravelAfxDialog
import com.baidu.voice.assistant.ui.travel.widget.TravelDuringBoard
import com.baidu.voice.assistant.ui.widget.EmptyView
import com.baidu.voice.assistant.uikit.favor.FavorView
import com.baidu.voice.assistant.uikit.textview.MagicTextView
import com.baidu.voice.assistant.uikit.textview.span.VerticalCenterSpan
import com.baidu.voice.assistant.utils.DisplayUtil
import com.baidu.voice.assistant.utils.SoundPlayer
import com.baidu.voice.assistant.utils.UbcManager
import com.baidu.voice.assistant.utils.addClickScaleEffect
import kotlinx.coroutines.launch
import java.util.UUID

/**
 * Time Travel DuringTravel state before return type
 *
 * */
class DuringTravelView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseTravelStateView(context, attrs, defStyleAttr) {

    /**
     * Holds the most recently loaded enter or exit animation of the counter text, so
     * stopMissYouAnim can detach its listener.
     */
    private var animSetMissYou: AnimationSet? = null
    /**
     * Hidden in initView and shown again by onRefresh before each refresh is launched.
     */
    internal var mLoadingView: EmptyView? = null
    private var mSharedViewModel: TimeTravelSharedViewModel? = null
    /**
     * Null until show() runs. Together with mFragment it gates every network call through
     * somethingWrongHappened, and incoming IM messages must carry this id to be inserted.
     */
    internal var mTravelId: Int? = null
    /**
     * Lazy, so the same instance is both posted and removed. removeCallbacks matches by instance,
     * so a fresh Runnable each time could not cancel a pending exit.
     */
    internal val exitMissYouRunnable: MissYouExitRunnable by lazy { MissYouExitRunnable() }

    /**
     * Built once in initView. Every insert, lookup and item refresh below goes through its
     * mDataList and adapter.
     */
    internal var mPagingManager: IMPagingManager<TimeTravelContent>? = null


    /**
     * Set from the guide flag in initData. While true, chat clicks, favor clicks, the chat guide
     * and the shared view model are all skipped.
     */
    private var mIsGuide = false
    internal var mStateModel: TravelStateModel? = null

    interface OnDuringActionListener {
        /**
         * 显示目的地
         */
        fun showDestinationView(destination: String?)

        /**
         * 行中结束时回调
         */
        fun onDuringTravelEnd()

        /**
         * 展示聊天引导
         */
        fun showTravelChatGuide()

        /**
         * 行中引导页结束
         */
        fun onDuringGuideEnd()
    }

    internal var mOnDuringActionListener: OnDuringActionListener? = null

    fun setOnDuringActionListener(listener: OnDuringActionListener?) {
        mOnDuringActionListener = listener
    }

    /**
     * initView must run before show(), because show() and the guide steps rely on mPagingManager
     * already existing.
     */
    override fun onFirstInflate() {
        super.onFirstInflate()
        initView()
        initEventBus()
    }

    /**
     * 传入行中数据，并展示
     */
    override fun show(model: TravelStateModel, guide: Boolean, source: String?) {
        super.show(model, guide, source)
        visibility = View.VISIBLE
        initData(model, guide, source)
        // Clears all pager data on every show, so a guide run and a live run never share leftover
        // items.
        clearGuideDataIfNeed()
        if (mIsGuide) {
            startGuideWithStep(0)
        } else {
            // The view model is fetched once per view instance from the activity's store, so other
            // screens of that activity share it. registerIMData is called only on this first
            // fetch, and mFragment must already be set.
            if (mSharedViewModel == null) {
                mSharedViewModel =
                    ViewModelProvider(mFragment?.requireActivity()!! as ViewModelStoreOwner).get(
                        TimeTravelSharedViewModel::class.java
                    )
                mSharedViewModel?.registerIMData()
            }
            mPagingManager?.refresh(false)
        }
        // The fade-in runs in both guide and live mode, after the data setup above.
        enterAnim()
    }

    fun enterAnim() {
        // Fades alpha from 0 to 1 over 200 ms.
        val enterAnim = ObjectAnimator.ofFloat(this, "alpha", 0f, 1.toFloat())
        enterAnim.duration = 200
        enterAnim.addListener(EnterAnimListener(this))
        enterAnim.start()
    }

    fun exitAnim() {
        // The floats are dismissed before the fade starts, so none of them outlives the view.
        handleExitDuringView()
        val exitAnim = ObjectAnimator.ofFloat(this, "alpha", 1.toFloat(), 0.toFloat())
        exitAnim.duration = 200
        exitAnim.addListener(ExitAnimListener(this))
        exitAnim.start()
    }

    /**
     * Back presses dismiss the same three floats but do not fade the view.
     */
    override fun onBackPressedCompat() {
        super.onBackPressedCompat()
        handleExitDuringView()
    }

    private fun handleExitDuringView() {
        // 退出行中聊天浮层
        GlobalFloat.dismiss("tag_during_travel_message")
        // 退出行中携带品浮层
        GlobalFloat.dismiss("tag_during_travel_suitcase_goods")
        // 关闭动效弹框
        GlobalFloat.dismiss("tag_travel_afx_dialog")
    }

    private fun initData(model: TravelStateModel, isGuide: Boolean, eventSrc: String?) {
        // The bar is hidden first; showAchievement below may reveal it again.
        setAchieveBar(View.GONE)
        mStateModel = model
        mTravelId = model.travelId
        AppLogger.d(TAG, "mTravelId:${mTravelId}")
        mIsGuide = isGuide
        if (mIsGuide) {
            // Only one of the two UBC page events is logged: the guide page, or the during page
            // when a source string is given.
            UbcManager.ubcTravelGuidePage("timetravel_dialogue")
        } else {
            // 不是引导页是行中页面
            eventSrc?.let {
                UbcManager.ubcDuringTravelPage(it)
            }
        }
        // 显示成就条
        showAchievement(model.travelToast)
        // 显示潘多拉盒子的弹框
        showPandoraBox(model.pandoraBox)
        // 显示聊天引导
        showChatGuideIfNeeded()
    }

    /**
     * Only the presence of the box matters; its fields are not read, and a fixed video is played
     * over the root view.
     */
    private fun showPandoraBox(pandoraBox: PandoraBox?) {
        pandoraBox?.let {
            TravelAfxDialog(
                context,
                mRootView as ViewGroup,
                ActivityStack.getTopFragment().lifecycle
            ).showAfxDialog("travel_pandora_box.mp4")
        }
    }

    private fun showChatGuideIfNeeded() {
        // The guide fires only outside guide mode, when both the travel id and the fragment are
        // set and the stored flag allows it. It appears after TIME_CHAT_GUIDE_DELAY, which is 2000
        // ms.
        val isTriggerStep =
            if (mIsGuide) false else !somethingWrongHappened() && TravelSpUtils.isShowChatGuide
        if (isTriggerStep) {
            postDelayed(ChatGuideRunnable(this), TIME_CHAT_GUIDE_DELAY)
        }
    }


    private fun clearGuideDataIfNeed() {
        mPagingManager?.clearAllData()
    }

    private fun initView() {
        mLoadingView = findViewById(R.id.loading_view)
        mLoadingView?.hide()

        // The RecyclerView must be configured before the paging manager is bound to it.
        initRecyclerView()
        initIMPagingManager()

        findViewById<FavorView>(R.id.favor).addLikeImage(R.mipmap.default_favor)
        findViewById<FavorView>(R.id.favor).setEventCallback(FavorCallback(this))
        setAchieveBar(View.GONE)
    }

    private fun initRecyclerView() {
        findViewById<RecyclerView>(R.id.during_recycler)?.apply {
            overScrollMode = View.OVER_SCROLL_NEVER
            layoutManager = ScrollCenterLayoutManager(context)
            (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
            addOnScrollListener(ScrollListener())
        }
    }

    private fun initIMPagingManager() {
        // The adapter is built first, so the same instance gets the TimeTravelContent dispatcher
        // after the pager is built.
        val adapter = initAdapter()
        mPagingManager =
            IMPagingManager<TimeTravelContent>()
                .setRecyclerView(findViewById(R.id.during_recycler))
                .setAdapter(adapter)
                .setIMPagingListener(IMPagingListener(this))
                .build()
        adapter.addDispatcher(TimeTravelContent::class.java, IMPagingDispatcher())
    }

    private val favorRunnable: FavorRunnable by lazy {
        FavorRunnable()
    }

    /**
     * Each run adds one favor with a sound and reposts itself 100 ms later. A held long press
     * therefore adds roughly ten favors per second until missLongClick(false) removes it.
     */
    inner class FavorRunnable : Runnable {
        override fun run() {
            addFavorAndPlaySound()
            findViewById<FavorView>(R.id.favor)?.postDelayed(favorRunnable, 100)
        }
    }

    inner class MissYouExitRunnable : Runnable {
        override fun run() {
            exitMissYouAnim()
        }
    }

    private fun exitMissYouAnim() {

        // Removes any pending delayed exit, so this exit does not run a second time when the
        // delayed runnable fires.
        findViewById<FavorView>(R.id.favor)?.removeCallbacks(exitMissYouRunnable)
        animSetMissYou =
            AnimationUtils.loadAnimation(context, R.anim.anim_miss_you_exit) as AnimationSet
        findViewById<MagicTextView>(R.id.tv_miss_you)?.startAnimation(animSetMissYou)
        animSetMissYou?.setAnimationListener(ExitMissYouAnimListener(this))
    }

    /**
     * 进入Miss you 动效展示
     */
    fun enterMissYouAnim(missYouCount: Int) {
        // The text is updated on every call, even while the counter is already showing.
        setMissYouText(missYouCount)
        // If the counter is already visible, the enter animation is not replayed; only the exit is
        // pushed back to TIME_MISS_YOU_COUNT after this call. For example, taps at 0 ms and 600 ms
        // move the exit to 1600 ms.
        if (findViewById<MagicTextView>(R.id.tv_miss_you)?.visibility == View.VISIBLE) {
            // 说明正在显示 则延迟消失时间
            findViewById<FavorView>(R.id.favor)?.removeCallbacks(exitMissYouRunnable)
            findViewById<FavorView>(R.id.favor)?.postDelayed(exitMissYouRunnable, TIME_MISS_YOU_COUNT)
        } else {
            animSetMissYou =
                AnimationUtils.loadAnimation(context, R.anim.anim_miss_you_enter) as AnimationSet
            findViewById<MagicTextView>(R.id.tv_miss_you)?.startAnimation(animSetMissYou)

            animSetMissYou?.setAnimationListener(EnterMissYouAnimListener(this))
        }
    }

    private fun setMissYouText(missYouCount: Int) {
        // For a count of 5 the text is "+5". The span covers only index 0 to 1, which is the "+"
        // sign, and centers it vertically at 20sp.
        val spanString = SpannableString("+$missYouCount")
        val span = VerticalCenterSpan(DisplayUtil.sp2px(context, 20f))
        spanString.setSpan(span, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        findViewById<MagicTextView>(R.id.tv_miss_you)?.text = spanString
    }

    /**
     * Clearing both the view animation and the listener keeps enter or exit callbacks from firing
     * after detach.
     */
    private fun stopMissYouAnim() {
        findViewById<MagicTextView>(R.id.tv_miss_you)?.clearAnimation()
        findViewById<MagicTextView>(R.id.tv_miss_you)?.animate()?.cancel()
        animSetMissYou?.setAnimationListener(null)
        findViewById<MagicTextView>(R.id.tv_miss_you)?.animation = null
    }

    private fun initEventBus() {
        // Registers this view as the subscriber; removeEventBus unregisters the same object on
        // detach.
        BdEventBus.default.register(
            this,
            GoodsSendEvent::class.java,
            GoodsSendAction(
                this
            )
        )
    }

    /**
     * 更新引导页中行中对话的逻辑
     */
    fun startGuideWithStep(step: Int) {
        var data: DuDataList<DuAny>? = null
        // Each step pushes guide bubbles into the pager. Steps 0, 1, 2 and 4 also post
        // StartGuideRunnable with the current step after 1500 ms.
        when (step) {
            0 -> {
                data = DuringGuideRepository.buildGuideDataText(
                    "我现在到宇宙啦？！",
                    "设备自动定位中……"
                )
                postDelayed(StartGuideRunnable(this, step), 1500L)
            }
            1 -> {
                data = DuringGuideRepository.buildGuideDataText(
                    "现在...赤经0时42分44.3秒，赤纬+41°16′9″"
                )
                postDelayed(StartGuideRunnable(this, step), 1500L)
            }
            2 -> {
                data = DuringGuideRepository.buildGuideDataText(
                    "仙女星系？#A#你对我也太好了吧，送我到这来！难道是因为我仙女的身份暴露了嘛？[大哈]"
                )
                postDelayed(StartGuideRunnable(this, step), 1500L)
            }
            // Step 3 and step 5 post no runnable; they pass the step into the built data instead.
            3 -> {
                data = DuringGuideRepository.buildGuideDataSelection(
                    "现在光是望着外面的星河就很有感触呢，也许#A#我们在亿万年前属于同一颗恒星呢",
                    step
                )
            }
            4 -> {
                data = DuringGuideRepository.buildGuideDataText("哼！你的心就像钢铁[发怒]")
                postDelayed(StartGuideRunnable(this, step), 1500L)
            }
            5 -> {
                data = DuringGuideRepository.buildGuideDataText(
                    "emmm 也不怪你，谁叫你只能选这个呢，这事我应该和项目组好好聊聊，新手引导就挑拨我们的关系？不像样子！",
                    null,
                    step
                )
            }
            // Step 6 builds no data: it fades the view out and reports the end of the guide, and
            // the null data is still posted below.
            6 -> {
                exitAnim()
                mOnDuringActionListener?.onDuringGuideEnd()
            }

        }
        // Runs for every step, including step 6 and any step number outside 0 to 6, where data is
        // still null.
        mPagingManager?.postReceiveIMList(data)
    }

    fun onRefresh(isFromSlide: Boolean) {
        // Shows the loading view and launches the refresh only when both the travel id and the
        // fragment are set.
        if (somethingWrongHappened()) return
        mLoadingView?.showLoadingView()
        mViewModelScope?.launch {
            refreshIMData()
        }
    }

    fun onLoadMore(paging: Paging?) {
        if (somethingWrongHappened()) return
        // Loads more only when a paging object exists and isEnd is not true; a null isEnd counts
        // as not ended.
        if (paging != null && paging.isEnd != true) {
            mViewModelScope?.launch {
                loadMoreData()
            }
        }
    }

    fun handleIMMergedData(list: DuDataList<DuAny>?, isLoadMore: Boolean) {
        // View.post moves the merge onto the main thread, so list changes coming from coroutine
        // work touch the adapter there.
        post(IMMergedDataRunnable(this, isLoadMore, list))
    }

    fun initIMReceiver(isFirstFetch: Boolean?) {
        if (somethingWrongHappened()) return
        // The observer is tied to the fragment's view lifecycle, so it stops receiving when that
        // view is destroyed.
        mSharedViewModel?.chatListLiveData?.observe(
            mFragment?.viewLifecycleOwner!!,
            IMReceiverObserver<ChatMsg>(this)
        )

        // 通知服务端 IM 已就绪
        if (isFirstFetch == null || isFirstFetch) {
            sendIMReady2Server()
        }
    }

    private fun sendIMReady2Server() {
        if (somethingWrongHappened()) return
        mViewModelScope?.launch {
            sendIMReady2ServerBody(this@DuringTravelView)
        }
    }

    override fun onDetachedFromWindow() {
        // The favor callback and bus subscription are dropped before super, so they are gone by
        // the time the view leaves the window.
        findViewById<FavorView>(R.id.favor)?.setEventCallback(null)
        removeEventBus()
        stopMissYouAnim()
        super.onDetachedFromWindow()
    }

    private fun removeEventBus() {
        BdEventBus.default.unregister(this)
    }

    fun sendMissYouRequest(clickTimes: Int) {
        if (somethingWrongHappened()) return
        mViewModelScope?.launch {
            sendMissYouRequestBody(this@DuringTravelView, clickTimes)
        }
    }

    private fun somethingWrongHappened(): Boolean {
        // True when either the travel id or the fragment is missing; every network launcher
        // returns early in that case.
        return mTravelId == null || mFragment == null
    }

    fun showAchievement(achievements: String?) {
        // The bar is looked up once and reused for the text and the close button below.
        val duringBar = findViewById<ConstraintLayout>(R.id.cl_achievement_bar)
        try {
            if (!TextUtils.isEmpty(achievements)) {
                // sp为空时 显示数据

                if (TextUtils.isEmpty(TravelSpUtils.travelAchievement)) {
                    setAchieveBar(View.VISIBLE)
                    duringBar?.findViewById<TextView>(R.id.tv_achievement)?.text = achievements
                } else {
                    // sp有数据：id相等且次数不为0时不显示，否则显示
                    val achievement = TravelSpUtils.travelAchievement.split(":")

                    if (achievement.size > 1
                        && achievement[0].toInt() == mTravelId
                        && achievement[1] != "0"
                    ) {
                        setAchieveBar(View.GONE)
                    } else {
                        // 不相等或者等于0显示
                        setAchieveBar(View.VISIBLE)
                        duringBar?.findViewById<TextView>(R.id.tv_achievement)?.text =
                            achievements
                    }
                }
            } else {
                setAchieveBar(View.GONE)
            }
        } catch (e: Exception) {
            setAchieveBar(View.GONE)
            AppLogger.e(TAG, "e:${e.message}")
        }

        // The close button is wired on every call, even when the bar ended up hidden.
        duringBar?.findViewById<ImageView>(R.id.iv_close)?.run {
            addClickScaleEffect(0.8f, block = AchievementCloseListener(this@DuringTravelView))
        }
    }

    private fun initAdapter(): SugarAdapter {
        // The adapter starts with an empty list, and the holder callbacks are given this view so
        // item clicks can call back into it.
        return SugarAdapter.Builder.with(ArrayList<Any>())
            .add(IncomingImageHolder::class.java)
            .add(IncomingGoodsHolder::class.java, GoodsHolderCreatedCallback(this))
            .add(IncomingTextHolder::class.java, TextHolderCreatedCallback(this))
            .add(IncomingSelectionsHolder::class.java, SelectionsHolderCreatedCallback(this))
            .add(IncomingPostcardHolder::class.java, PostcardHolderCreatedCallback(this))
            .add(IncomingSendItemHolder::class.java, IncomingSendItemCallback(this))
            .add(OutwardTextHolder::class.java, OutwardTextCallback(this))
            .add(TimeTipsHolder::class.java)
            .add(IMLoadMoreHolder::class.java)
            .build()
    }

    fun dispatchRetry(position: Int, data: TimeTravelContent) {
        // Types 37 and 38 are resent as C2B messages. Types 32 and 34 re-run the status check
        // against the earlier item named by retryData.shouldUpdateId. Any other type does nothing.
        val shouldUpdateId: String?
        when (data.type) {
            37,
            38 -> {
                retrySendC2BItems(position, data)
            }
            32 -> {
                // For type 32 every item with the same id is removed. Type 34 instead removes only
                // the item at the given position.
                removeRetryDataById(data.id)
                shouldUpdateId = data.retryData?.shouldUpdateId!!
                // If the earlier item is no longer in the list, the retry stops silently.
                val preDataPair = findPreDataById(shouldUpdateId) ?: return
                val selectIndex = data.retryData!!.selectIndex!!
                checkItemStatusBeforeAction(selectIndex, preDataPair.first, preDataPair.second)
            }
            34 -> {
                mPagingManager?.removeDataItemByPosition(position)
                shouldUpdateId = data.retryData?.shouldUpdateId!!
                val preDataPair = findPreDataById(shouldUpdateId) ?: return
                val selectIndex = data.retryData!!.selectIndex!!
                checkItemStatusBeforeAction(
                    selectIndex,
                    preDataPair.first,
                    preDataPair.second,
                    data.retryData?.model
                )
            }
        }
    }

    fun startSendItemButtonLoading(pair: Pair<Int, TimeTravelContent>) {
        // The item is marked as sending with state 1 and redrawn at its position.
        pair.second.isSendingItems = true
        pair.second.state = 1
        mPagingManager?.notifyItemChanged(pair.first, pair.second)
    }

    /**
     * 删除重复数据
     * @param id 重发的数据ID
     */
    private fun removeRetryDataById(id: String?) {
        mPagingManager?.mDataList?.run {
            // The iterator is used so items can be removed while walking the list. Every matching
            // TimeTravelContent goes, not just the first one.
            val iterator = iterator()
            while (iterator.hasNext()) {
                val data = iterator.next()
                if (data is TimeTravelContent) {
                    if (data.id == id) {
                        iterator.remove()
                    }
                }
            }
            // A full data-set refresh is used because several positions may have shifted.
            mPagingManager?.mAdapter?.notifyDataSetChanged()
        }
    }

    fun sendUpdateItemRequest(result: DuDataList<DuAny>?, isLoadMore: Boolean) {
        // An empty or null result skips the update request and goes straight to merging.
        if (result?.data.isNullOrEmpty()) {
            AppLogger.e(TAG, "sendUpdateItemRequest imList is empty")
            handleIMMergedData(result, isLoadMore)
            return
        }
        // Maps each item whose type needs an update to its index in the result list. Only the keys
        // are passed on below.
        val idData = mutableMapOf<TimeTravelContent, Int>()

        val list = result?.data
        list?.forEachIndexed { index, data ->
            (data as? TimeTravelContent)?.let {
                if (isNeedUpdateType(it.type!!)) {
                    idData[it] = index
                }
            }
        }
        val keyList = idData.keys.toList()
        if (keyList.isEmpty()) {
            AppLogger.e(TAG, "keyList is empty，no need update type")
            handleIMMergedData(result, isLoadMore)
            return
        }
        if (somethingWrongHappened()) return
        AppLogger.e(TAG, "keyList size:${keyList.size}")
        mViewModelScope?.launch {
            // The whole result and the load-more flag go along, so the merge can happen after the
            // items are updated.
            runUpdateItemRequest(keyList.toMutableList(), result!!, isLoadMore)
        }
    }

    /**
     * 更新 options 相关item的内容
     */
    fun updateMsgStatus(data: TimeTravelContent, statusData: TravelMsgStatus) {
        AppLogger.d(TAG, "status.msgType:${statusData.msgType} is changed")

        // Only mutates the item; nothing is redrawn here. Types 32 and 34 drop their options once
        // selected, and type 33 takes the server's eventRound.
        when (statusData.msgType) {
            32 -> {
                if (statusData.selected == true) {
                    data.selections = null
                }
            }
            33 -> {
                data.eventRound = statusData.eventRound
            }
            34 -> {
                if (statusData.selected == true) {
                    data.selections = null
                }
            }
        }

    }

    /**
     * 在接口调用之前检查元素的状态
     */
    @JvmOverloads
    fun checkItemStatusBeforeAction(
        index: Int,
        position: Int,
        data: TimeTravelContent,
        model: SuitcaseGoodsModel? = null
    ) {
        if (somethingWrongHappened()) return
        mViewModelScope?.launch {
            // This resolves to the suspend overload that takes the content first, followed by
            // position and then index.
            checkItemStatusBeforeAction(data, position, index, model)
        }
    }

    /**
     * 明信片轮次加一后上报
     */
    fun handlePostcard(position: Int, data: TimeTravelContent) {
        // The round is raised before upload. If handleActionState later gets state -1 for this
        // type 33 item, it lowers the round again, so a round of 2 goes to 3 and back to 2.
        data.eventRound = data.eventRound!!.plus(1)
        uploadPreIMMsg(data, data.eventId, position = position)
    }

    /**
     * 聊天中携带品发送功能
     * @param position 发送元素的位置
     * @param data 元素数据
     * @param index 0 为确认发送 1 为取消发送
     * @param model 携带品
     */
    fun handleSendItem(
        position: Int,
        data: TimeTravelContent,
        index: Int,
        model: SuitcaseGoodsModel?
    ) {
        // Index 0 confirms with action 35 and needs a goods model whose "#B#" placeholder is
        // filled with its name. Any other index sends action 30 with the text unchanged. Only the
        // first sendMsg string is used.
        val actionId = if (index == 0) 35 else 30
        var actionMsg = data.selections!![index].sendMsg!![0]
        if (index == 0) {
            UbcManager.ubcDuringTravelEvent(UBC_DELIVERY_OPTIONS, UBC_DELIVERY_CONTENT, model!!.name!!)
            actionMsg = actionMsg.replace("#B#", model.name!!)
        }
        // The outward bubble is inserted first, and its uuid is handed to the send, so the result
        // can be matched to that bubble.
        val uuid = sendOutwardGoodsItem(index, data, actionMsg, model)
        sendIMMessageByAction(actionId, actionMsg, model, data, eventId = data.eventId, uuid = uuid, position = position)
    }

    /**
     * 如果选项存在的话 发送所选选项
     * @param index item
     * @param data 元素数据
     * @param position 元素位置信息
     */
    fun handleChooseType(index: Int, data: TimeTravelContent, position: Int) {

        // Missing options or a missing send text reset the item to state -1 instead of sending.
        if (data.selections.isNullOrEmpty()) {
            handleActionState(position, data, -1)
            return
        }
        val selection = data.selections!![index]
        val sendActionMsg = selection.sendMsg
        if (sendActionMsg.isNullOrEmpty()) {
            handleActionState(position, data, -1)
            return
        }

        UbcManager.ubcDuringTravelEvent(UBC_DECISION_OPTIONS, UBC_SELECT_CONTENT, selection.iconText)
        // The outward bubble for the chosen option is inserted first, and its uuid travels with
        // the posted action.
        val uuid = sendOutwardSelectionItem(index, data, selection.sendMsg!!)
        // Posted so the send runs on a later pass of the main queue, after this click handling
        // returns.
        post(ChooseTypeRunnable(this, selection, data, uuid, position))
    }

    @JvmOverloads
    fun uploadPreIMMsg(data: TimeTravelContent, eventId: Int?, model: SuitcaseGoodsModel? = null, position: Int = 0, uuid: String? = null) {
        if (somethingWrongHappened()) return
        mViewModelScope?.launch {
            uploadPreIMMsgBody(data, eventId, model, position, uuid)
        }
    }

    fun handleActionState(position: Int, data: TimeTravelContent, state: Int) {
        // Only a type 33 failure lowers eventRound, which undoes the increment made in
        // handlePostcard.
        if (data.type == 33 && state == -1) {
            data.eventRound = data.eventRound!!.minus(1)
        }
        data.state = state
        mPagingManager?.notifyItemChanged(position, data)
    }

    /**
     * 根据ID找到前一条数据
     */
    fun findPreDataById(id: String?): Pair<Int, TimeTravelContent>? {
        // Returns the first TimeTravelContent whose id equals the argument, with its index in
        // mDataList. A null id matches an item whose id is also null.
        mPagingManager?.mDataList?.run {
            forEachIndexed { index, data ->
                if (data is TimeTravelContent) {
                    if (data.id == id)
                        return Pair(index, data)
                }
            }
        }
        return null
    }

    fun handleUpdateLocalMsg(position: Int, data: TimeTravelContent) {
        // On success, type 33 flags its postcard animation and types 32 and 34 drop their options.
        // Every type then returns to state 0.
        when (data.type) {
            33 -> {
                data.postcardAnim = true
            }

            34, 32 -> {
                data.selections = null
            }
        }
        data.state = 0
        mPagingManager?.notifyItemChanged(position, data)
    }

    fun updateAutoSelectedItem(position: Int, state: Int?) {
        // A null or zero state leaves the item alone. Any other value clears the options at that
        // position, which must be a valid index in mDataList.
        state?.let {
            if(it!= 0){
                // 说明是失败 将本条数据的选项置空
                val autoSelectedData = mPagingManager?.mDataList!![position] as? TimeTravelContent
                autoSelectedData?.selections = null
                mPagingManager?.notifyItemChanged(position, autoSelectedData)
            }
        }

    }


    fun onChatClick() {
        // Guide mode and a missing travel id or fragment both block the message board.
        if (mIsGuide) return
        if (somethingWrongHappened()) return
        UbcManager.ubcDuringTravelEvent(UBC_SMS)
        mViewModelScope?.launch {
            loadChatMsgBoard()
        }
    }

    /**
     * 显示行中的半屏留言板
     * @param msgList board
     */
    fun showMsgBoard(msgList: TravelMsgBoard) {
        // The listener is given both the board data and the board instance.
        TravelDuringBoard(context, msgList).also {
            it.addBoardListener(
                MsgBoardClickListener(this, msgList, it)
            )
        }

    }

    /**
     * C2B 消息重发
     */
    private fun retrySendC2BItems(position: Int, data: TimeTravelContent) {
        // The failed bubble is removed and a new description is built with a fresh uniqueID,
        // reusing the old msgId. This way the resent bubble is tracked apart from the removed one.
        mPagingManager?.removeDataItemByPosition(position)
        val msgDesc =
            TravelMsgDesc(msgId = data.retryData?.msgId, msgText = data.text, uniqueID = UUID.randomUUID().toString())
        var type: Int = data.type!!
        sendIMMessageByC2B(type, msgDesc)
    }


    fun sendIMMessageByC2B(type: Int, msgDesc: TravelMsgDesc) {

        // The local bubble is shown before the network send, so it is on screen while sending. The
        // listener keeps msgDesc to report on it.
        sendOutwardC2BItems(type, msgDesc)

        DuringTravelRepository.sendIMMessage(
            DuringTravelRepository.buildSendTravelContent(type, msgDesc.msgText!!, mTravelId),
            C2BSendListener(this, msgDesc))
    }

    fun changeItemSendingState(state: Int, uniqueID: String?) {
        // A null uniqueID is ignored; otherwise the state change is posted to the main thread.
        if (uniqueID == null) return
        post(ChangeItemSendingStateRunnable(this, uniqueID, state))
    }


    private fun sendOutwardC2BItems(type: Int, msgDesc: TravelMsgDesc) {
        val list = DuringTravelRepository.buildOutwardC2BData(type, msgDesc)
        mPagingManager?.postReceiveIMList(list)
    }

    /**
     * 原地发送选项消息
     * 除了点击内容需要发送外，还需要把内容给展示在屏幕上
     */
    private fun sendOutwardSelectionItem(index: Int, data: TimeTravelContent, actionMsg: List<String>): String {
        // The uuid returned here links the on-screen outward bubble to the later send result.
        val uuid = UUID.randomUUID().toString()
        val list = DuringTravelRepository.buildOutwardSelectionAction(index, data, actionMsg, uuid)
        mPagingManager?.postReceiveIMList(list)
        return uuid
    }

    /**
     * 携带品的本地处理
     * 1、原地发送携带品消息
     * */
    private fun sendOutwardGoodsItem(index: Int, data: TimeTravelContent, actionMsg: String, model: SuitcaseGoodsModel?): String {
        // Same pattern as the selection bubble, with the goods model included in the built item.
        val uuid = UUID.randomUUID().toString()
        val list = DuringTravelRepository.buildOutwardSendGoodsAction(index, data, actionMsg, uuid, model)
        mPagingManager?.postReceiveIMList(list)
        return uuid
    }

    /**
     * 二次确认选项框的发送消息方法
     * Param: @type
     * Param: @text
     * Param: @goods
     * Param: @shouldUpdate IM action时是否进行相关原数据更新操作
     * Param: @eventId 约定的eventID 不需要上报时为 null
     */
    @JvmOverloads
    fun sendIMMessageByAction(
        type: Int,
        text: String,
        goods: SuitcaseGoodsModel? = null,
        content: TimeTravelContent,
        shouldUpdate: Boolean = true,
        eventId: Int? = null,
        uuid: String = "",
        position: Int = 0) {

        // The goods model is sent with the message content; uuid, position, content, shouldUpdate
        // and eventId all go only to the listener.
        DuringTravelRepository.sendIMMessage(
            DuringTravelRepository.buildSendTravelContent(type, text, mTravelId, goods),
            // The upload, which also updates the item's options, runs only after a sent message.
            ActionSendListener(this, uuid, position, content, shouldUpdate, eventId, goods))
    }

    /**
     * @param msgList 收到的IM消息
     */
    fun filterMsgListAndInsert(msgList: List<ChatMsg>?) {

        // Keeps only messages whose parsed content carries the current travelId. A null input list
        // leaves both filtered lists null.
        val travelList = msgList?.filter { msg ->
            DuringTravelRepository.getIMWrapper(msg.msgContent).run {
                val content = DuringTravelRepository.getIMContent(this)
                content?.travelId == mTravelId
            }
        }

        /**
         * 如果当前行程的消息中出现了终点提醒，结束本次行程；
         * 否则把当前行程的消息插入列表
         */
        val tFilter = travelList?.filter { msg ->
            DuringTravelRepository.getIMWrapper(msg.msgContent).run {
                val type = DuringTravelRepository.getIMType(this)
                type == 40
            }
        }

        if (tFilter.isNullOrEmpty()) {
            // The transform gets the current list, so new items are built with the existing ones
            // in view. Messages are marked read only on this insert path.
            val insertList = DuringTravelRepository.transformIMReceive(travelList, mPagingManager?.mDataList)
            AppLogger.d(TAG, "filterMsgListAndInsert:${insertList?.data?.size}")
            mPagingManager?.postReceiveIMList(insertList)
            IMManager.setAllMsgRead(CONTACTER_TIME_TRAVEL)
        } else {
            mOnDuringActionListener?.onDuringTravelEnd()
            return
        }
    }

    fun uploadCurrentIMMsg(lastMsg: ChatMsg, lastMsgDesc: TravelMsgDesc) {
        // Skipped like the other launchers when the travel id or fragment is missing.
        if (somethingWrongHappened()) return
        mViewModelScope?.launch {
            uploadCurrentIMMsgBody(lastMsg, lastMsgDesc)
        }
    }

    fun showTimeLessAnim(uploadMsg: TravelMsgUpload) {
        AppLogger.d(TAG, uploadMsg.extra?.animationType.toString())
        // animationType 1, 2 and 3 each pick one of three accelerator videos. Any other value, or
        // a null extra, shows nothing.
        if (uploadMsg.extra?.animationType == 1) {
            TravelAfxDialog(
                context,
                mRootView as ViewGroup,
                ActivityStack.getTopFragment().lifecycle
            ).showAfxDialog("travel_small_accelerator.mp4")
        } else if (uploadMsg.extra?.animationType == 2) {
            TravelAfxDialog(
                context,
                mRootView as ViewGroup,
                ActivityStack.getTopFragment().lifecycle
            ).showAfxDialog("travel_middle_accelerator.mp4")
        } else if (uploadMsg.extra?.animationType == 3) {
            TravelAfxDialog(
                context,
                mRootView as ViewGroup,
                ActivityStack.getTopFragment().lifecycle
            ).showAfxDialog("travel_big_accelerator.mp4")
        }
    }

    fun onMissClick() {
        // Single taps add one favor with a sound, but not during the guide.
        if (mIsGuide) return
        addFavorAndPlaySound()
    }

    private fun addFavorAndPlaySound() {
        // The sound and the favor are triggered together on every call, both from single taps and
        // from the repeating long-press runnable.
        SoundPlayer.get().play(ApplicationDelegate.getApplication(), R.raw.travel_click_miss_you)
        findViewById<FavorView>(R.id.favor)?.addFavor()
    }

    fun missLongClick(missLongPressed: Boolean) {
        // Pressing starts the self-reposting favorRunnable after 100 ms; releasing removes it,
        // which also cancels any pending repost.
        if (missLongPressed) {
            findViewById<FavorView>(R.id.favor)?.postDelayed(favorRunnable, 100)
        } else {
            findViewById<FavorView>(R.id.favor)?.removeCallbacks(favorRunnable)
        }
    }

    fun setAchieveBar(status: Int) {
        // The bar and its spacer always share one visibility, so hiding the bar also removes the
        // space it takes.
        findViewById<ConstraintLayout>(R.id.cl_achievement_bar)?.visibility = status
        findViewById<Space>(R.id.s_achievement_bar)?.visibility = status
    }

    fun listStateIdle() {
    }

    companion object {
        const val TAG = "DuringTravelView"

        // 想你数量显示时间
        const val TIME_MISS_YOU_COUNT = 1000L

        /**
         * Delay before the chat guide is posted in showChatGuideIfNeeded.
         */
        const val TIME_CHAT_GUIDE_DELAY = 2000L

        const val MESSAGE_STATUS_NORMAL = 0

        const val CHAT_GUIDE_VERSION = "2.4"

        // UBC 时光之旅出行页面事件
        const val UBC_MISS = "miss"
        const val UBC_MISS_NUMBER = "miss_num"
        const val UBC_SMS = "sms"
        const val UBC_SMS_LIST = "sms_list"
        const val UBC_SMS_CONTENT = "sms_content"
        const val UBC_COLLECT_PHOTO = "collect_photo"
        const val UBC_COLLECT_PHOTO_ID = "collect_photo_id"
        const val UBC_RECEIVE_PHOTO = "receive_photo"
        const val UBC_RECEIVE_PHOTO_ID = "receive_photo_id"
        const val UBC_DELIVERY_OPTIONS = "delivery_options"
        const val UBC_DELIVERY_CONTENT = "delivery_content"
        const val UBC_DECISION_OPTIONS = "decision_options"
        const val UBC_SELECT_CONTENT = "select_content"
    }
}
