/*
 * Shows the chat messages of one trip in a bottom popup that can be dragged away, loading them
 * page by page from IM. onContentViewCreated sets up the views, drag-to-dismiss, the list and an
 * IMPagingManager, and the first refresh starts only when the enter animation ends. Refresh and
 * load-more both fetch ChatMsg data on the IO dispatcher and turn it into list items with the trip
 * id. For type 33 items they then ask TravelDataManager for fresh statuses and patch eventRound
 * before the result is posted to the paging manager. A trip id that is null or 0 stops all
 * fetching.
 */
package com.baidu.voice.assistant.ui.travel

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator

import com.baidu.android.imsdk.chatmessage.messages.ChatMsg
import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.im.IMObserver
import com.baidu.voice.assistant.log.AppLogger
import com.baidu.voice.assistant.structure.DuIntent
import com.baidu.voice.assistant.structure.sugaradapter.SugarAdapter
import com.baidu.voice.assistant.structure.sugaradapter.SugarHolder
import com.baidu.voice.assistant.structure.sugaradapter.model.DuAny
import com.baidu.voice.assistant.structure.sugaradapter.model.DuDataList
import com.baidu.voice.assistant.structure.sugaradapter.model.Paging
import com.baidu.voice.assistant.ui.travel.base.IMPagingManager
import com.baidu.voice.assistant.ui.travel.base.SimpleIMPagingListener
import com.baidu.voice.assistant.ui.travel.data.DuringTravelRepository
import com.baidu.voice.assistant.ui.travel.data.TravelDataManager
import com.baidu.voice.assistant.ui.travel.model.IMLoadMore
import com.baidu.voice.assistant.ui.travel.model.TimeTravelContent
import com.baidu.voice.assistant.ui.travel.model.TravelMsgStatus
import com.baidu.voice.assistant.ui.travel.model.TravelMsgStatusList
import com.baidu.voice.assistant.ui.travel.viewholder.IMLoadMoreHolder
import com.baidu.voice.assistant.ui.travel.viewholder.IncomingGoodsHolder
import com.baidu.voice.assistant.ui.travel.viewholder.IncomingImageHolder
import com.baidu.voice.assistant.ui.travel.viewholder.IncomingPostcardHolder
import com.baidu.voice.assistant.ui.travel.viewholder.IncomingSelectionsHolder
import com.baidu.voice.assistant.ui.travel.viewholder.IncomingSendItemHolder
import com.baidu.voice.assistant.ui.travel.viewholder.IncomingTextHolder
import com.baidu.voice.assistant.ui.travel.viewholder.OutwardTextHolder
import com.baidu.voice.assistant.ui.travel.viewholder.TimeTipsHolder
import com.baidu.voice.assistant.ui.travel.widget.ScrollCenterLayoutManager
import com.baidu.voice.assistant.ui.widget.DragExitLayout
import com.baidu.voice.assistant.ui.widget.EmptyView
import com.baidu.voice.assistant.ui.widget.PopupFragment
import com.baidu.voice.assistant.utils.DisplayUtil
import com.baidu.voice.assistant.utils.addClickScaleEffect

import com.facebook.drawee.backends.pipeline.Fresco

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 最近行程聊天记录
 */
class TravelCurrentRecordFragment : PopupFragment() {

    private var mRecyclerView: RecyclerView? = null
    private var mLoadingView: EmptyView? = null
    /**
     * Owns the refresh and load-more cycle: it calls back into onRefresh/onLoadMore and takes the
     * results through postRefreshSucceed/postLoadMoreSucceed.
     */
    private var mPagingManager: IMPagingManager<TimeTravelContent>? = null
    /**
     * Taken from the arguments. It is 0 when the key is missing and null when there are no
     * arguments at all; somethingWrongHappened rejects both.
     */
    private var mTravelId: Int? = null

    override fun onCreateContentView(inflater: LayoutInflater, container: ViewGroup): View {
        return inflater.inflate(R.layout.fragment_travel_current_record, container, false)
    }

    /**
     * A restored instance is dismissed rather than rebuilt. The init order matters: initView must
     * set mRecyclerView before initDragView and initIMPagingManager dereference it with !!.
     */
    override fun onContentViewCreated(view: View, savedInstanceState: Bundle?) {
        if (savedInstanceState != null) {
            popSelf()
            return
        }
        initView(view)
        initDragView(view)
        initRecyclerView(view)
        initIMPagingManager(view)
        initListener()
    }

    private fun initListener() {
        setOnShowListener(object : PopupFragment.OnShowListener {
            override fun onShow(fragment: Fragment) {
            }

            // Loading waits until the enter animation has finished. fromUser is false here, while
            // the retry buttons pass true.
            override fun onAnimationEnd(fragment: Fragment) {
                mPagingManager?.refresh(false)
            }
        })
    }

    private fun initView(view: View) {
        mRecyclerView = view.findViewById(R.id.recycler_view)
        mLoadingView = view.findViewById(R.id.loading_view)
        mTravelId = arguments?.getInt(KEY_TRAVEL_ID, 0)
        val destination = arguments?.getString(KEY_DESTINATION)
        val destinationView = view.findViewById<TextView>(R.id.tv_destination)
        // The layout's default title stays when the destination argument is null or empty.
        if (!destination.isNullOrEmpty() && destinationView != null) {
            destinationView.text = destination
        }
        val btnBack = view.findViewById<ImageView>(R.id.btn_back)
        btnBack?.addClickScaleEffect {
            dismiss()
        }
    }

    private fun initDragView(view: View) {
        setGravity(Gravity.BOTTOM)
        setDimAmount(0.4f)
        val enterAnim = AnimationUtils.loadAnimation(mContext, R.anim.dialog_daily_task_bottom_in)
        setEnterAnimation(enterAnim)
        val exitAnim = AnimationUtils.loadAnimation(mContext, R.anim.dialog_daily_task_bottom_out)
        setExitAnimation(exitAnim)

        // Leaves a 13dp gap below the status bar. For example, at density 3 with a 72px status bar
        // the top margin is 39 + 72 = 111px. This is applied only when the parent gives
        // FrameLayout params.
        val layoutParams = view.layoutParams
        if (layoutParams is FrameLayout.LayoutParams) {
            layoutParams.topMargin = DisplayUtil.dip2px(
                getContext(),
                13F
            ) + DisplayUtil.getStatusBarHeight(getContext())
        }

        // Dragging the list past the layout's threshold calls onDragComplete, which dismisses the
        // popup the same way as the back button.
        if (view is DragExitLayout) {
            view.setTargetView(mRecyclerView!!)
            view.setIsIntercept(true)
            view.setDragMode(1)
            view.setCallback(object : DragExitLayout.SimpleCallback() {
                override fun onDragComplete() {
                    dismiss()
                }
            })
        }
    }

    private fun initRecyclerView(view: View) {
        val recyclerView = mRecyclerView
        if (recyclerView != null) {
            recyclerView.overScrollMode = RecyclerView.OVER_SCROLL_NEVER
            val llm =
                ScrollCenterLayoutManager(recyclerView.context)
            // Turning off change animations stops item updates, such as a patched postcard status,
            // from cross-fading.
            recyclerView.layoutManager = llm
            (recyclerView.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
            // Fresco image requests are paused while the list moves and resumed once it is idle,
            // so decoding does not compete with scrolling.
            recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        Fresco.getImagePipeline().resume()
                    } else {
                        Fresco.getImagePipeline().pause()
                    }
                }
            })
        }
    }

    private fun initIMPagingManager(view: View) {
        val adapter = initAdapter()
        // The listener forwards refresh, load-more and idle events to this fragment.
        // buildLoadMoreProgressItem supplies the IMLoadMore row, which IMLoadMoreHolder renders.
        mPagingManager = IMPagingManager<TimeTravelContent>()
            .setRecyclerView(mRecyclerView!!)
            .setAdapter(adapter)
            .setIMPagingListener(object : SimpleIMPagingListener() {
                override fun onBeforeRefresh() {
                    super.onBeforeRefresh()
                }

                override fun onRefresh(fromUser: Boolean) {
                    super.onRefresh(fromUser)
                    this@TravelCurrentRecordFragment.onRefresh(fromUser)
                }

                override fun onLoadMore(paging: Paging?) {
                    super.onLoadMore(paging)
                    this@TravelCurrentRecordFragment.onLoadMore(paging)
                }

                override fun buildLoadMoreProgressItem(): Any? {
                    return IMLoadMore()
                }

                override fun listStateIdle() {
                    super.listStateIdle()
                    this@TravelCurrentRecordFragment.listStateIdle()
                }
            })
            .build()

        // Chooses a holder per item. The sender check comes first, so anything with from == 1 or
        // sendByUser == true shows as outward text whatever its type. Types 30 to 34 map to the
        // incoming holders, and any other type returns null.
        adapter.addDispatcher<TimeTravelContent>(TimeTravelContent::class.java,
            object : SugarAdapter.Dispatcher<TimeTravelContent>() {
                override fun dispatch(content: TimeTravelContent): Class<out SugarHolder<*>>? {

                    return when {
                        content.from == 1 || content.sendByUser == true -> {
                            OutwardTextHolder::class.java
                        }
                        content.type == 30 -> {
                            IncomingTextHolder::class.java
                        }
                        content.type == 31 -> {
                            IncomingImageHolder::class.java
                        }
                        content.type == 32 -> {
                            IncomingSelectionsHolder::class.java
                        }
                        content.type == 33 -> {
                            IncomingPostcardHolder::class.java
                        }
                        content.type == 34 -> {
                            IncomingSendItemHolder::class.java
                        }
                        else -> null
                    }
                }
            })
    }

    /**
     * The adapter starts with an empty list, and the paging manager fills it. Each holder used by
     * the dispatcher must be registered here.
     */
    private fun initAdapter(): SugarAdapter {
        val list = ArrayList<Any>()
        return SugarAdapter.Builder.with<Any>(list)
            .add(IncomingImageHolder::class.java)
            .add(IncomingTextHolder::class.java)
            .add(IncomingSelectionsHolder::class.java)
            .add(IncomingPostcardHolder::class.java)
            .add(IncomingSendItemHolder::class.java)
            .add(IncomingGoodsHolder::class.java)
            .add(OutwardTextHolder::class.java)
            .add(TimeTipsHolder::class.java)
            .add(IMLoadMoreHolder::class.java)
            .build()
    }

    /**
     * Does nothing for an invalid trip id; otherwise it shows the loading view and fetches with a
     * null anchor. A null result swaps in an error view whose retry calls refresh(true). Data that
     * arrives goes through transformIMFetch and then sendUpdateItemRequest as a refresh.
     */
    private fun onRefresh(fromUser: Boolean) {
        if (somethingWrongHappened()) {
            return
        }
        mLoadingView?.showLoadingView()
        mViewModelScope.launch {
            withContext(Dispatchers.IO) {
                DuringTravelRepository.fetchIMData(object : IMObserver {
                    override fun onReceiveIM(data: MutableList<out ChatMsg>?) {
                        AppLogger.d(TAG, "fetchIMData:${data?.size}")
                        if (data == null) {
                            // The IM callback is not assumed to run on the view's thread, so the
                            // view change is posted through the list.
                            mRecyclerView?.post {
                                mLoadingView?.showDataError(object : View.OnClickListener {
                                    override fun onClick(v: View?) {
                                        mPagingManager?.refresh(true)
                                    }
                                })
                            }
                            return
                        }
                        val result = DuringTravelRepository.transformIMFetch(data, mTravelId)
                        // 后续需要刷新消息状态，并合并IM数据
                        sendUpdateItemRequest(result, false)
                    }
                }, null)
            }
        }
    }

    /**
     * Skipped when paging is null or already at its end. It fetches relative to the repository's
     * first anchor with -20. Unlike a refresh, null data is passed straight to transformIMFetch
     * instead of showing an error view.
     */
    private fun onLoadMore(paging: Paging?) {
        if (somethingWrongHappened() || paging == null || paging.isEnd == true) {
            return
        }
        mViewModelScope.launch {
            withContext(Dispatchers.IO) {
                DuringTravelRepository.fetchIMData(object : IMObserver {
                    override fun onReceiveIM(data: MutableList<out ChatMsg>?) {
                        AppLogger.d(TAG, "onReceiveIM:${data?.size}")
                        val result = DuringTravelRepository.transformIMFetch(data, mTravelId)
                        sendUpdateItemRequest(result, true)
                    }
                }, DuringTravelRepository.findFirstAnchorData(), -20)
            }
        }
    }

    /**
     * Null or empty results go straight to the paging manager. Otherwise every TimeTravelContent
     * is marked as a current record and loses its selections, and type 33 items are collected for
     * a status query. For example, if items 2 and 5 are type 33, filterMsgList holds those two in
     * list order, because mutableMapOf keeps insertion order.
     */
    private fun sendUpdateItemRequest(result: DuDataList<DuAny>?, isLoadMore: Boolean) {
        if (result == null || result.data.isNullOrEmpty()) {
            handleIMMergedData(result, isLoadMore)
            return
        }
        val map = mutableMapOf<TimeTravelContent, Int>()
        result.data!!.forEachIndexed { index, duAny ->
            (duAny as? TimeTravelContent)?.also {
                if (it.type == 33) {
                    map[it] = index
                }
                it.isCurrentRecord = true
                it.selections = null
            }
        }

        // 需要刷新状态的Postcard消息
        val filterMsgList = map.keys.toList()
        // With no type 33 items, the network round trip is skipped.
        if (filterMsgList.isEmpty()) {
            handleIMMergedData(result, isLoadMore)
            return
        }

        // update statuses to the list
        mViewModelScope.launch {
            // On a request error, the error lambda shows a retry view. If the call yields null,
            // the coroutine returns without posting data, so that view stays in place of the list
            // update.
            var msgStatusList: TravelMsgStatusList? =
                TravelDataManager.getTravelMsgStatus(
                    DuringTravelRepository.buildUpdateStatusMap(
                        mTravelId,
                        filterMsgList
                    )
                ) { requestError ->
                    mLoadingView?.showNetError(object : View.OnClickListener {
                        override fun onClick(v: View?) {
                            mPagingManager?.refresh(true)
                        }
                    })
                    AppLogger.e(TAG, "sendUpdateItemRequest error:${requestError.msg}")

                } ?: return@launch
            withContext(Dispatchers.IO) {
                // Statuses are matched by position: entry i updates filterMsgList[i]. The response
                // must therefore keep the request order and hold no more entries than were sent.
                // Items are changed in place before the whole result is posted.
                msgStatusList?.msgList?.forEachIndexed { index, status ->
                    val preMsg = filterMsgList[index]
                    if (status?.isChanged == true) {
                        updateMsgStatus(preMsg, status)
                    }
                }
                handleIMMergedData(result, isLoadMore)
            }
        }
    }

    /**
     * Only a status whose msgType is 33 copies its eventRound; other fields are not touched.
     */
    private fun updateMsgStatus(pre: TimeTravelContent, status: TravelMsgStatus) {
        if (status.msgType == 33) {
            pre.eventRound = status.eventRound
        }
    }

    /**
     * Runs on the list's thread through post. It hides the loading view and passes the result to
     * the paging manager as either a load-more page or a full refresh.
     */
    private fun handleIMMergedData(result: DuDataList<DuAny>?, isLoadMore: Boolean) {
        mRecyclerView?.post {
            mLoadingView?.hide()
            if (isLoadMore) {
                mPagingManager?.postLoadMoreSucceed(result)
            } else {
                mPagingManager?.postRefreshSucceed(result)
            }
        }
    }

    /**
     * 0 is the getInt default when the id argument is missing, so it counts as no trip.
     */
    private fun somethingWrongHappened(): Boolean {
        return mTravelId == null || mTravelId == 0
    }

    private fun listStateIdle() {

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        const val TAG = "TravelCurrentFragment"
        const val KEY_DESTINATION = "key_destination"
        const val KEY_TRAVEL_ID = "key_travel_id"

        /**
         * travelId!! throws if a null id is passed, so callers must supply one. The intent turns
         * off its own enter animation flag and its hide-previous flag.
         */
        fun buildIntent(travelId: Int?, destination: String?): DuIntent {
            return DuIntent(TravelCurrentRecordFragment::class.java, Bundle().also {
                it.putString(KEY_DESTINATION, destination)
                it.putInt(KEY_TRAVEL_ID, travelId!!)
            }).also {
                it.setEnterAnim(false)
                it.setHidePrevious(false)
            }
        }
    }
}
