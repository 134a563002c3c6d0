/*
 * Shows one tab's recommendation list in a paging RecyclerView, picking a holder per item by its
 * template name, and loads data through a presenter that is given a main-thread coroutine scope
 * cancelled in onDestroy. Pull-to-refresh replaces recPagerVO's data, while load-more and
 * loadOneMore append the fetched batch to recPagerVO.data and pass only the batch to the base
 * class. Item clicks go through updateItemStatus, which marks an adapter item's play status and
 * remembers it so a later click can reset it, then reach recItemCallback. The mode string picks
 * the fading edge, the refresh header style and the colours of the trailing load-more items.
 * Exposure of visible items is reported when scrolling stops and shortly after a refresh.
 */
package com.baidu.voice.assistant.ui.recommend.list

import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.animation.AnimationUtils

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator

import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.log.AppLogger
import com.baidu.voice.assistant.structure.fragment.BasePagingFragment
import com.baidu.voice.assistant.structure.sugaradapter.OnItemClickListener
import com.baidu.voice.assistant.structure.sugaradapter.SugarAdapter
import com.baidu.voice.assistant.structure.sugaradapter.SugarHolder
import com.baidu.voice.assistant.structure.sugaradapter.model.DuDataList
import com.baidu.voice.assistant.structure.sugaradapter.model.Paging
import com.baidu.voice.assistant.ui.BaseFragment
import com.baidu.voice.assistant.ui.recommend.RecommendUbcManager
import com.baidu.voice.assistant.ui.recommend.next.model.RecPagerVO
import com.baidu.voice.assistant.ui.recommend.next.model.RecVo
import com.baidu.voice.assistant.ui.recommend.next.presenter.RecItemPresenter
import com.baidu.voice.assistant.uikit.refresh.AbRefreshHeadView
import com.baidu.voice.assistant.utils.DeviceUtils

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel

class RecItemFragment : BasePagingFragment<RecVo>(), BaseFragment.IFragmentVisibilityObserver {
    /**
     * Adapter position last marked by updateItemStatus, or -1 when none; read together with
     * prefixItemClickReCvo by updatePreviousRecItemStatus.
     */
    var prefixItemClickPosition = -1

    var prefixItemClickReCvo = RecVo()//上一个点击的item ,视频动画播放
    var currentMode = "REC_MODE"
    /**
     * Created on first use. onDestroy reads it through mViewModelScope, so it is created then if
     * it was never used before.
     */
    private var mViewModelScopeDelegate = lazy { MainScope() }
    private val mViewModelScope: CoroutineScope
        get() = mViewModelScopeDelegate.value

    /**
     * The presenter receives the same scope that onDestroy cancels.
     */
    private var presenterDelegate = lazy {
        RecItemPresenter(mViewModelScope)
    }

    internal var recItemCallback: RecItemCallback? = null
    private var mRecPullRefreshHeader: RecPullRefreshHeader? = null
    var recPagerVO = RecPagerVO()
    val currentPageData get() = recPagerVO
    val rcyAdapter get() = mAdapter
    /**
     * Set only by newInstance. It turns on the entry layout animation and blocks the automatic
     * first refresh in provideFirstRefreshEnable.
     */
    private var mIsOriginEnter = false
    private var mIsFirstList = true
    private val presenter: RecItemPresenter
        get() = presenterDelegate.value


    companion object {

        fun newInstance(vo: RecPagerVO): RecItemFragment {
            return newInstance(vo, false, "REC_MODE")
        }

        fun newInstance(vo: RecPagerVO, isOriginEnter: Boolean): RecItemFragment {
            return newInstance(vo, isOriginEnter, "REC_MODE")
        }

        /**
         * Shares the page's list as dataList. When that list is null or empty, a single loading
         * item for the mode is shown instead, so the list never starts blank.
         */
        fun newInstance(recPagerVO: RecPagerVO, isOriginEnter: Boolean, currentMode: String): RecItemFragment {
            val fm = RecItemFragment()
            fm.recPagerVO = recPagerVO
            fm.paging = recPagerVO.paging
            fm.mIsOriginEnter = isOriginEnter
            fm.currentMode = currentMode
            if (recPagerVO.data.isNullOrEmpty()) {
                fm.dataList = RecDataManager.getSingleLoadingData(currentMode).data!!
            } else {
                fm.dataList = recPagerVO.data!!
            }
            return fm
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Maps tplname to a holder: "loading" and "hotboard_list" get their own holders, and any
        // other value, null included, falls to RecListHolder. These classes must also be
        // registered in addHolders.
        mAdapter.addDispatcher(RecVo::class.java, object : SugarAdapter.Dispatcher<RecVo>() {
            override fun dispatch(data: RecVo): Class<out SugarHolder<*>> {
                return when (data.tplname) {
                    "loading" -> RecListLoadingHolder::class.java
                    "hotboard_list" -> RecHotListHolder::class.java
                    else -> RecListHolder::class.java
                }
            }
        })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val rv = recyclerView
        rv.setDragRate(1.5f)
        rv.overScrollMode = View.OVER_SCROLL_NEVER
        rv.isVerticalScrollBarEnabled = false
        // The fading edge is shown only in REC_MODE; changeUIStyle switches it again when the mode
        // changes.
        rv.isVerticalFadingEdgeEnabled = TextUtils.equals(currentMode, "REC_MODE")


        rv.setFadingEdgeLength(DeviceUtils.dip2px(sContext, 46))
        (mRecyclerView.itemAnimator as SimpleItemAnimator).setSupportsChangeAnimations(false)
        // 刚进入页面有动画
        if (mIsOriginEnter) {
            // Runs only on the first entry; scheduleLayoutAnimation plays the right-slide
            // animation on the next layout pass.
            val controller = AnimationUtils.loadLayoutAnimation(context, R.anim.layout_from_right);
            rv.layoutAnimation = controller
            rv?.scheduleLayoutAnimation()
        }
        // 列表滚动监听
        rv.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: androidx.recyclerview.widget.RecyclerView, newState: Int) {
                // Exposure is reported once per settled scroll, not for every scroll frame.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    itemShowEvent()
                }
            }
        })

    }

    override fun addHolders(builder: SugarAdapter.Builder): SugarAdapter.Builder {
        return builder
                .add(RecListLoadingHolder::class.java)
                .add(RecListHolder::class.java, null, SugarHolder.OnCreatedCallback<RecListHolder> { holder ->
                    holder.itemView.setOnClickListener {
                        // Read at click time, so it reflects items inserted or removed since the
                        // holder was bound.
                        val againPos = holder.adapterPosition

                        // 最后一项不响应点击
                        if (againPos == mAdapter.itemCount - 1) {
                            return@setOnClickListener
                        }
                        (mAdapter.list.get(againPos) as? RecVo)?.let {
                            // updateItemStatus reads recPagerVO.data at its argument but changes
                            // the adapter item at argument + 1. A click at adapter position 3
                            // therefore checks data[2] and marks adapter item 3. A click at
                            // position 0 passes -1, which only resets the previous item.
                            updateItemStatus(againPos - 1)
                            recItemCallback?.onItemClickListener(it, againPos)
                        }


                    }
                })
                .add(RecHotListHolder::class.java, null, SugarHolder.OnCreatedCallback<RecHotListHolder> { holder ->
                    holder.itemView.setOnClickListener {
                        // Hot-list clicks use the holder's bound data and leave the play status
                        // untouched.
                        holder.data?.let {
                            recItemCallback?.onItemClickListener(it, holder.adapterPosition)
                        }
                    }
                })
                .add(RecLoadMoreHolder::class.java)
                .add(RecLoadMoreErrorHolder::class.java)
                .add(RecLoadMoreEndHolder::class.java)
    }

    /**
     * 重置前一个点击item的信息
     */
    fun resetPrefixItemInfo() {
        prefixItemClickReCvo = RecVo()
        prefixItemClickPosition = -1
    }

    /**
     * 更新前一个item 的状态
     */
    fun updatePreviousRecItemStatus(recItemPlayStatus: String, recListHolder: RecListHolder) {
        // Resets only an item whose template is img_text_list, and only while its stored position
        // is still inside the adapter. Items marked NOT_PLAY_STATUS keep that status. The stored
        // position is not cleared here.
        if (!prefixItemClickReCvo.tplname.isNullOrBlank() && prefixItemClickReCvo.tplname == "img_text_list" && prefixItemClickPosition != -1 && prefixItemClickPosition < mAdapter.itemCount) {
            (mAdapter.list.get(prefixItemClickPosition) as? RecVo)?.tplinfo?.playStatus = "DEFAULT_STATUS"
            mAdapter.notifyItemChanged(prefixItemClickPosition)
        }
    }

    /**
     * 更新前一个点击的状态
     */
    fun updatePreviousRecItemStatus() {
        // Same check and reset as the overload above. updateItemStatus calls it before marking a
        // new item, so at most the latest img_text_list stays PLAYING_STATUS.
        if (!prefixItemClickReCvo.tplname.isNullOrBlank() && prefixItemClickReCvo.tplname == "img_text_list" && prefixItemClickPosition != -1 && prefixItemClickPosition < mAdapter.itemCount) {
            (mAdapter.list.get(prefixItemClickPosition) as? RecVo)?.tplinfo?.playStatus = "DEFAULT_STATUS"
            mAdapter.notifyItemChanged(prefixItemClickPosition)
        }
    }

    /**
     * 更新下一个item 的状态
     */
    fun updateItemStatus(position: Int) {
        // -1 comes from a click on adapter position 0; nothing new is marked then.
        if (position == -1) {
            updatePreviousRecItemStatus()
            return
        }
        // Negative positions and positions at or past the adapter list size return without
        // touching the stored click state.
        if (position < 0 || mAdapter.list.size <= 0 || position >= mAdapter.list.size) {
            return
        }
        val thisPosition = position

        // The template is taken from recPagerVO.data, not from the adapter list, which is why the
        // fetch callbacks keep that list in step with the adapter.
        val thisTplname = recPagerVO.data?.get(thisPosition)?.tplname
        AppLogger.d("tplname = $thisTplname, ${(mAdapter.list.get(thisPosition + 1) as? RecVo)?.tpldata?.content}")
        when {
            // An image-text item is set to play and scrolled into view, after the earlier one has
            // been reset to DEFAULT_STATUS.
            thisTplname == "img_text_list" -> {
                updatePreviousRecItemStatus()
                (mAdapter.list.get(thisPosition + 1) as? RecVo)?.tplinfo?.playStatus = "PLAYING_STATUS"
                mAdapter.notifyItemChanged(thisPosition + 1)
                mRecyclerView.smoothScrollToPosition(thisPosition + 1)
            }
            // Video templates are marked NOT_PLAY_STATUS and are not scrolled to.
            thisTplname == "minivideo_list" -> {
                updatePreviousRecItemStatus()
                (mAdapter.list.get(thisPosition + 1) as? RecVo)?.tplinfo?.playStatus = "NOT_PLAY_STATUS"
                mAdapter.notifyItemChanged(thisPosition + 1)
            }
            thisTplname == "shortvideo_list" -> {
                updatePreviousRecItemStatus()
                (mAdapter.list.get(thisPosition + 1) as? RecVo)?.tplinfo?.playStatus = "NOT_PLAY_STATUS"
                mAdapter.notifyItemChanged(thisPosition + 1)
            }
        }
        // Stored even when no branch matched. The next call resets it only if its template is
        // img_text_list.
        prefixItemClickPosition = thisPosition + 1
        prefixItemClickReCvo = mAdapter.list.get(thisPosition + 1) as RecVo
    }

    //下拉 通知
    override fun providePullNotification() {
        // Starts the pull-down-refresh performance flow, keyed by mode and tab id.
        RecommendUbcManager.performanceFlow(RecommendUbcManager.PERFORMACE_KEY_REFRESH, RecommendUbcManager.UBCFlowMode.FLOW_START, currentMode, "", RecommendUbcManager.UBC_PAGE_PULL_DOWN_REFRESH, recPagerVO.tabVO.tabId)
    }

    /**
     * Exposure is reported 100 ms after posting the new list, giving the RecyclerView a moment to
     * lay it out before visible positions are read.
     */
    fun refreshDataList(newDataList: DuDataList<RecVo>) {
        postRefreshSucceed(newDataList)
        safetyHandler.postDelayed({
            itemShowEvent()
        }, 100)
    }

    /**
     * The last argument to getRefreshData is true only in REC_MODE. On failure the refresh
     * indicator is only stopped and the old list stays.
     */
    override fun onRefresh(fromUser: Boolean) {
        mRecyclerView.onHeaderRefresh()
        presenter.getRefreshData("rec_list_all_change", recPagerVO.tabVO.tabId, TextUtils.equals(currentMode, "REC_MODE"), {
            // A refresh replaces the data and starts paging from a fresh Paging.
            recPagerVO.data = it
            recPagerVO.paging = Paging()
            refreshDataList(recPagerVO)
        }, {
            stopRefreshing()
        })

        // ubc
        RecommendUbcManager.ubcRecClick(currentMode, RecommendUbcManager.UBC_TYPE_CLICK, RecommendUbcManager.UBC_SOURCE_PULLDOWN, recPagerVO.tabVO.tabId)

    }

    /**
     * The given paging is not used. The request is the same "rec_list_all_change" that refresh
     * sends, but its result is appended.
     */
    override fun onLoadMore(paging: Paging) {
        //性能上报

        RecommendUbcManager.performanceFlow(RecommendUbcManager.PERFORMACE_KEY_REFRESH, RecommendUbcManager.UBCFlowMode.FLOW_START, currentMode, "", RecommendUbcManager.UBC_PAGE_PULL_UP_REFRESH, recPagerVO.tabVO.tabId)

        presenter.getRefreshData("rec_list_all_change", recPagerVO.tabVO.tabId, TextUtils.equals(currentMode, "REC_MODE"), {
            // The batch is wrapped with the same tab. Each item is tagged with the current mode
            // and has its play status reset, so no fetched item arrives already playing.
            val newRecPageData = RecPagerVO(recPagerVO.tabVO).apply {
                data = it
                // 设置变成什么模式
                data?.forEach {
                    it.tplinfo.changeMode = this@RecItemFragment.currentMode
                    // 重置播放状态
                    it.tplinfo.playStatus = "UNKNOW_STATUS"
                }
                this.paging = Paging()
            }
            // recPagerVO.data keeps the whole list so its indices stay aligned with the adapter
            // for updateItemStatus and itemShowEvent. For example, with 10 items held and 5
            // fetched, recPagerVO.data holds 15 while postLoadMoreSucceed receives only the 5.
            val totalDataList = arrayListOf<RecVo>().apply {
                addAll(recPagerVO.data ?: arrayListOf())
                addAll(newRecPageData.data!!)
            }
            recPagerVO.data = totalDataList
            postLoadMoreSucceed(newRecPageData)
        }, {
            // The failure carries no cause.
            postLoadMoreFailed(Throwable())
        })
        RecommendUbcManager.ubcRecClick(currentMode, RecommendUbcManager.UBC_TYPE_CLICK, RecommendUbcManager.UBC_SOURCE_PULLUP, recPagerVO.tabVO.tabId)
    }

    /**
     * 上拉加载1次
     */
    fun loadOneMore() {
        // Same append flow as onLoadMore, but it requests "rec_list_append" and sends no
        // performance or click reports.
        presenter.getRefreshData("rec_list_append", recPagerVO.tabVO.tabId, TextUtils.equals(currentMode, "REC_MODE"), {
            val newRecPageData = RecPagerVO(recPagerVO.tabVO).apply {
                data = it
                // 设置变成什么模式
                data?.forEach {
                    it.tplinfo.changeMode = this@RecItemFragment.currentMode
                    // 重置播放状态
                    it.tplinfo.playStatus = "UNKNOW_STATUS"
                }
                this.paging = Paging()
            }
            val totalDataList = arrayListOf<RecVo>().apply {
                addAll(recPagerVO.data ?: arrayListOf())
                addAll(newRecPageData.data!!)
            }
            recPagerVO.data = totalDataList

            postLoadMoreSucceed(newRecPageData)
        }, {
            postLoadMoreFailed(Throwable())
        })
    }

    override fun provideItemDecoration(): RecyclerView.ItemDecoration {
        return RecItemDecoration(sContext)
    }

    override fun provideHeadRefreshViewEnable(): Boolean {
        return true
    }

    /**
     * The header is kept so changeUIStyle can restyle it later; it is styled for the current mode
     * when created.
     */
    override fun provideHeadRefreshView(): AbRefreshHeadView {
        return RecPullRefreshHeader(sContext).apply {
            mRecPullRefreshHeader = this
            changeUIStyle(currentMode)
        }
    }

    /**
     * The header and fading edge follow recMode, but the load-more colours follow currentMode. A
     * caller switching modes must therefore set currentMode before calling this.
     */
    fun changeUIStyle(recMode: String) {
        // 切换下拉刷新样式
        mRecPullRefreshHeader?.changeUIStyle(recMode)
        // 刷新recyclerView
        val rv = recyclerView
        rv.isVerticalFadingEdgeEnabled = TextUtils.equals(recMode, "REC_MODE")
        // 刷新底部加载更多相关的3个固定item

        var lastItem = mAdapter.list.last()
        // Only the last item is restyled, since the load-more progress, error and end items are
        // appended at the end of the list.
        if (lastItem is RecLoadMoreHolder.Data) {
            changeLoadMoreStyle(lastItem)
            mAdapter.notifyItemChanged(mAdapter.list.size - 1)
        }

        if (lastItem is RecLoadMoreErrorHolder.Data) {
            changeLoadMoreErrorStyle(lastItem)
            mAdapter.notifyItemChanged(mAdapter.list.size - 1)
        }

        if (lastItem is RecLoadMoreEndHolder.Data) {
            changeLoadMoreEndStyle(lastItem)
            mAdapter.notifyItemChanged(mAdapter.list.size - 1)
        }
    }

    override fun provideImmersionEnable(): Boolean {
        return false
    }

    /**
     * REC_MODE uses dark grey text, a purple progress colour and the normal background. Every
     * other mode uses white text and progress on the broadcast background.
     */
    private fun changeLoadMoreStyle(data: RecLoadMoreHolder.Data) {
        if (currentMode == "REC_MODE") {
            data.loadMoreTxtColor = Color.parseColor("#525252")
            data.bgDrawableResId = R.drawable.bg_rec_item_load_more
            data.cpvColor = Color.parseColor("#A016E5")
        } else {
            data.loadMoreTxtColor = Color.parseColor("#FFFFFF")
            data.bgDrawableResId = R.drawable.bg_rec_item_load_more_broadcast
            data.cpvColor = Color.parseColor("#FFFFFF")
        }
    }

    private fun changeLoadMoreErrorStyle(data: RecLoadMoreErrorHolder.Data) {
        if (currentMode == "REC_MODE") {
            data.loadMoreErrorColor = Color.parseColor("#525252")
            data.bgDrawableResId = R.drawable.bg_rec_item_load_more

        } else {
            data.loadMoreErrorColor = Color.parseColor("#FFFFFF")
            data.bgDrawableResId = R.drawable.bg_rec_item_load_more_broadcast
        }
    }

    private fun changeLoadMoreEndStyle(data: RecLoadMoreEndHolder.Data) {
        if (currentMode == "REC_MODE") {
            data.loadMoreEndColor = Color.parseColor("#525252")
            data.bgDrawableResId = R.drawable.bg_rec_item_load_more

        } else {
            data.loadMoreEndColor = Color.parseColor("#FFFFFF")
            data.bgDrawableResId = R.drawable.bg_rec_item_load_more_broadcast
        }
    }

    /**
     * The "hotboard" tab never loads more, whatever the base class decides.
     */
    override fun canLoadMore(): Boolean {
        if (TextUtils.equals("hotboard", recPagerVO.tabVO.tabId)) {
            return false
        }
        return super.canLoadMore()
    }

    /**
     * Each trailing item is styled for the current mode when built; changeUIStyle restyles it
     * later if the mode changes.
     */
    override fun buildLoadMoreProgressItem(): Any? {
        val data = RecLoadMoreHolder.Data();
        changeLoadMoreStyle(data)
        return data
    }

    override fun buildLoadMoreErrorItem(throwable: Throwable?): Any? {
        val data = RecLoadMoreErrorHolder.Data()
        changeLoadMoreErrorStyle(data)
        data.onItemClickListener = object : OnItemClickListener<RecLoadMoreErrorHolder.Data> {
            // Retrying removes the error item at the clicked position and requests the next page
            // again with the fragment's paging.
            override fun onClick(data: RecLoadMoreErrorHolder.Data, position: Int) {
                mAdapter.list.removeAt(position)
                mAdapter.notifyItemRemoved(position)

                onLoadMore(paging)
            }
        }
        return data
    }

    override fun buildLoadMoreEndItem(): Any? {
        val data = RecLoadMoreEndHolder.Data()
        changeLoadMoreEndStyle(data)
        return data
    }


    /**
     * Returns a new list; a null or empty dataList gives an empty result.
     */
    override fun provideDefaultData(): List<Any> {
        val list = ArrayList<Any>()
        dataList?.takeIf { it.isNotEmpty() }?.let {
            list.addAll(it)
        }
        return list
    }

    override fun provideFirstRefreshEnable(): Boolean {
        // The automatic first refresh runs only when this is not the first entry and the page is
        // not marked as the first page.
        return !mIsOriginEnter && !recPagerVO.isFirstPage
    }

    /**
     * Clears the lazy-load flag and sets the first-refresh flag; cancelling the scope stops work
     * started through it.
     */
    override fun onDestroy() {
        super.onDestroy()
        isLazyLoaded = false
        mIsFirstRefresh = true
        mIsOriginEnter = false
        mViewModelScope.cancel()
    }

    /**
     * fragment的显示状态改变
     */
    override fun onFragmentDisplaying(displaying: Boolean) {
        super.onFragmentDisplaying(displaying)
        // A hidden page stops its refresh indicator so it does not keep spinning off screen.
        if (!displaying) {
            // 不显示的时候 停止刷新
            stopRefreshing()
        }
    }

    fun setRecItemCallback(callback: RecItemCallback?) {
        this.recItemCallback = callback
    }

    fun getRecItemCallback(): RecItemCallback? {
        return this.recItemCallback
    }

    /**
     * Within this fragment only onItemClickListener is called, from the item click handlers.
     */
    interface RecItemCallback {
        fun refresh(isPullRefresh: Boolean, recPagerVO: RecPagerVO)
        fun readArticle(recvo: RecVo)

        fun onItemClickListener(recVo: RecVo, position: Int)
    }

    fun setIsFirstRefresh(isFirstRefresh: Boolean) {
        mIsFirstRefresh = isFirstRefresh
    }

    fun setIsLoading(isLoading: Boolean) {
        mIsLoading = isLoading
    }


    //数据上报
    fun itemShowEvent() {
        // Converts visible adapter positions to data indices by subtracting one, the same offset
        // used for clicks. With items 1 to 6 visible, start is 0 and end is 5. If data holds
        // exactly 5 items, end drops to 4. Without a LinearLayoutManager both positions default to
        // 0.
        val layoutManager = recyclerView?.layoutManager as? LinearLayoutManager
        val firstVisibleItemPosition = layoutManager?.findFirstVisibleItemPosition() ?: 0
        val lastVisibleItemPosition = layoutManager?.findLastVisibleItemPosition() ?: 0
        val start = if (firstVisibleItemPosition > 0) firstVisibleItemPosition - 1 else 0
        var end = if (lastVisibleItemPosition > 0) lastVisibleItemPosition - 1 else 0
        end = if (end == recPagerVO.data?.size) end - 1 else end
        // The elvis binds before the comparison, so null data compares end with -1 and nothing is
        // reported.
        if (end < recPagerVO.data?.size ?: -1) {
            RecommendUbcManager.onItemShowEvent(currentMode, recPagerVO.tabVO.tabId, recPagerVO.data ?: emptyList(), start, end)
        }
    }
}
