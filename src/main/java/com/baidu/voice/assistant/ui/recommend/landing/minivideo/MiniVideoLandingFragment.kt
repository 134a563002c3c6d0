/*
 * Shows a full-screen, vertically paged feed of short videos loaded from a URL passed in the
 * fragment arguments. initView reads the arguments, registers a tracker keyed by the shared
 * player, builds the data source and wires one FullScreenVideoCallBack as both adapter holder
 * listener and page listener. initModel then builds the presenter over that data source and starts
 * the first load, so initView must run first or the lateinit source is unset. Presenter results
 * arrive through onShowView and onShowMoreView, which convert a VideoListModel into a DuDataList
 * with paging for the base class. Loading, error and end rows come from the build*Item hooks.
 */
package com.baidu.voice.assistant.ui.recommend.landing.minivideo

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.basic.video.player.BaseVideoPlayer
import com.baidu.voice.assistant.hiboard.ubc.HiBroadUbcManager
import com.baidu.voice.assistant.log.AppLogger
import com.baidu.voice.assistant.network.ResponseException
import com.baidu.voice.assistant.structure.DuIntent
import com.baidu.voice.assistant.structure.sugaradapter.SugarAdapter
import com.baidu.voice.assistant.structure.sugaradapter.SugarHolder
import com.baidu.voice.assistant.structure.sugaradapter.model.DuDataList
import com.baidu.voice.assistant.structure.sugaradapter.model.Paging
import com.baidu.voice.assistant.ui.recommend.RecommendUbcManager
import com.baidu.voice.assistant.ui.recommend.landing.PageLayoutManager
import com.baidu.voice.assistant.ui.recommend.landing.VideoLandingTracker
import com.baidu.voice.assistant.ui.recommend.landing.VideoLandingTrackerManager
import com.baidu.voice.assistant.ui.recommend.landing.base.BaseFeedContract
import com.baidu.voice.assistant.ui.recommend.landing.base.BaseVideoFragment
import com.baidu.voice.assistant.ui.recommend.landing.callback.FullScreenVideoCallBack
import com.baidu.voice.assistant.ui.recommend.landing.callback.SimpleVideoPlayerCallback
import com.baidu.voice.assistant.ui.recommend.landing.datasource.RecommendLandingDataSource
import com.baidu.voice.assistant.ui.recommend.landing.model.LandingTplInfo
import com.baidu.voice.assistant.ui.recommend.landing.player.factory.NAVideoPlayerFactory
import com.baidu.voice.assistant.ui.recommend.landing.presenter.VideoLandingPresent
import com.baidu.voice.assistant.ui.recommend.landing.viewholder.BaseFullScreenViewHolder
import com.baidu.voice.assistant.ui.recommend.landing.viewholder.MiniLoadingViewHolder
import com.baidu.voice.assistant.ui.recommend.landing.viewholder.PortraitViewHolder
import com.baidu.voice.assistant.ui.recommend.landing.viewholder.VideoErrorViewHolder
import com.baidu.voice.assistant.ui.recommend.landing.viewmodel.MiniVideoLoadingModel
import com.baidu.voice.assistant.ui.recommend.landing.viewmodel.VideoErrorModel
import com.baidu.voice.assistant.ui.recommend.landing.viewmodel.VideoListItemModel
import com.baidu.voice.assistant.ui.recommend.landing.viewmodel.VideoListModel
import com.baidu.voice.assistant.utils.DeviceUtils
import com.baidu.voice.assistant.utils.GsonUtils
import com.baidu.voice.assistant.utils.NetWorkUtils
import kotlinx.android.synthetic.main.fragment_video_landing.*

class MiniVideoLandingFragment : BaseVideoFragment<VideoListItemModel>(), BaseFeedContract.View<VideoListModel> {
    // Created in initModel; onLoadMore and both retry lambdas call it, so none of them may run
    // before initModel.
    private lateinit var mBasePresent: VideoLandingPresent

    // Built from the URL argument in initView and handed to the presenter in initModel.
    private lateinit var mRecommendLandingDataSource: RecommendLandingDataSource



    override fun initPlayer(): BaseVideoPlayer {
        return NAVideoPlayerFactory().create(sContext, 0)
    }

    override fun initView() {
        requireArgument(KEY_URL)
        requireArgument(FROM)
        // The !! throws a NullPointerException when KEY_URL is absent or holds null.
        val url = arguments?.getString(KEY_URL)!!
        val from = arguments?.getString(FROM)
        val tplInfo = arguments?.getString(TPL_INFO)
        val srcId = arguments?.getString(SRC_ID)
        // Stored on the fragment so the PortraitViewHolder creation callback can copy it into each
        // holder later.
        val source = arguments?.getString(KEY_SOURCE) ?: "SOURCE_HOME"
        this.source = source
        // A null or empty tplInfo skips JSON parsing and passes null. startTime and endTime later
        // look the tracker up by this same player.
        VideoLandingTrackerManager.create(player, from, if (tplInfo.isNullOrEmpty()) null else GsonUtils.fromJson(tplInfo, LandingTplInfo::class.java), srcId)
        mRecommendLandingDataSource = RecommendLandingDataSource(url)
        // One instance serves as both holder listener and page listener, so holder events and page
        // changes reach the same object.
        val landingCallBack = FullScreenVideoCallBack()
        initAdapter(landingCallBack)
        initRecycleView(landingCallBack)
        initBackView()
    }

    private fun initAdapter(holderListener: SugarAdapter.SugarHolderListener<BaseFullScreenViewHolder>) {
        mAdapter.addSugarHolderListener(holderListener)
    }

    override fun applyImmersion() {
        mImmersionHelper?.setImmersion(R.color.transparent, -1, false, false)
    }

    // The list starts with a single loading placeholder row, shown until the first response
    // replaces it. The refresh retry restores this same list.
    override fun provideDefaultData(): MutableList<Any?> {
        val list = mutableListOf<Any?>()
        list.add(MiniVideoLoadingModel())
        return list
    }

    override fun addHolders(builder: SugarAdapter.Builder): SugarAdapter.Builder {
        builder.add(VideoErrorViewHolder::class.java)
                .add(MiniLoadingViewHolder::class.java)
                .add(PortraitViewHolder::class.java, null, object : SugarHolder.OnCreatedCallback<PortraitViewHolder> {
                    override fun onCreated(holder: PortraitViewHolder) {
                        holder.player = this@MiniVideoLandingFragment.player
                        holder.openSource = this@MiniVideoLandingFragment.source
                    }
                })
        return builder
    }

    private fun initRecycleView(pageListener: PageLayoutManager.PageListener) {
        // PageLayoutManager reports page changes to the shared callback.
        mRecyclerView.layoutManager = PageLayoutManager(sContext).apply {
            setOnPageListener(pageListener)
        }
        // Sizing the list to the full screen lets each paged item fill the display.
        val layoutParams = mRecyclerView.layoutParams
        layoutParams.width = DeviceUtils.getScreenWidth(sContext)
        layoutParams.height = DeviceUtils.getScreenHeight(sContext)
        mRecyclerView.layoutParams = layoutParams
    }

    override fun provideDxxAv(): View? {
        return av_people
    }

    private fun initBackView() {
        if (provideImmersionEnable()) {
            // The cast requires iv_back's parent to be a FrameLayout. The button is pushed below
            // the status bar because immersion draws content under it.
            val layoutParams = iv_back.layoutParams as FrameLayout.LayoutParams
            layoutParams.topMargin =
                DeviceUtils.getStatusBarHeight(sContext) + DeviceUtils.getDimenDp2Px(R.dimen.dimen_18_17)
            iv_back.layoutParams = layoutParams
        }
        iv_back.setOnClickListener {
            popSelfWithNoAnim()
        }
    }

    override fun initModel() {
        player?.setPlayerListener(SimpleVideoPlayerCallback())
        // Disables the player's orientation handling on this page.
        player?.disableOrientationEventHelper()
        mBasePresent = VideoLandingPresent(lifecycle, this, mRecommendLandingDataSource)
        mBasePresent.init()
        mBasePresent.load()
    }

    override fun onShowErrorView(e: ResponseException) {
        postRefreshFailed(e.error)
    }

    override fun onShowMoreErrorView(e: ResponseException) {
        postLoadMoreFailed(e.error)
    }

    override fun onShowView(t: VideoListModel) {
        // The data is posted first, then the network tip is shown, then the performance flow for
        // this page is closed.
        postRefreshSucceed(onLoadSuccess(t))
        showNetTip()
        RecommendUbcManager.performanceFlow(RecommendUbcManager.UBC_PAGE_MINI_VIDEO_LANDING, RecommendUbcManager.UBCFlowMode.FLOW_END)
    }

    override fun onLoadMore(paging: Paging) {
        // The !! throws if the paging reaches here without a next cursor.
        mBasePresent.loadMore(paging.mNext!!)
    }

    override fun onShowMoreView(t: VideoListModel) {
        postLoadMoreSucceed(onLoadSuccess(t))
    }

    private fun onLoadSuccess(t: VideoListModel): DuDataList<VideoListItemModel> {
        val list = DuDataList<VideoListItemModel>()
        list.data = t.listItemModel
        val paging = Paging()
        // A null or empty nextPager marks the end. For example, nextPager "" gives isEnd true,
        // while "p2" gives isEnd false and mNext "p2".
        paging.isEnd = t.nextPager.isNullOrEmpty()
        paging.mNext = t.nextPager
        list.paging = paging
        AppLogger.d("mini video onLoadSuccess, size is ${list.data?.size}, end is ${paging.isEnd}")
        return list
    }

    override fun startTime() {
        val tracker: VideoLandingTracker? = VideoLandingTrackerManager.get(player)
        // true marks the start of the tracked mini-video flow. With no registered tracker this
        // does nothing.
        tracker?.ubcMiniFlowEvent(true)
    }

    override fun endTime() {
        val tracker: VideoLandingTracker? = VideoLandingTrackerManager.get(player)
        // false marks the end of the same tracked flow.
        tracker?.ubcMiniFlowEvent(false)
    }

    override fun onFragmentDisplaying(displaying: Boolean) {
        super.onFragmentDisplaying(displaying)
        if (displaying) {
            // Reapplies the transparent immersion each time the fragment becomes visible again.
            applyImmersion()
        }
    }

    override fun buildLoadMoreProgressItem(): Any? {
        return MiniVideoLoadingModel()
    }

    override fun buildLoadMoreEndItem(): Any? {
        AppLogger.d("mini video had finish")
        // Returning null adds no end row after the last page.
        return null
    }

    override fun buildRefreshErrorItem(msg: String?): Any? {
        // Shows a "no network" tip when disconnected and a generic "load failed, retry" tip
        // otherwise.
        val errorTip: String = if (!NetWorkUtils.isNetworkConnected(sContext)) {
            "网络无连接，请连接网络"
        } else {
            "数据加载失败，请重试"
        }
        // Retry resets the list to the single loading placeholder and reloads from the first page.
        return VideoErrorModel(errorTip) {
            dataList.clear()
            dataList.addAll(provideDefaultData())
            mAdapter.notifyDataSetChanged()
            mBasePresent.load()
        }

    }

    override fun buildLoadMoreErrorItem(throwable: Throwable?): Any? {

        // A null or empty cursor is treated as the end of the data, so no error row is shown.
        if (paging.mNext.isNullOrEmpty()) {
            // 数据加载到头
            AppLogger.d("mini video next is null")
            return null
        } else {
            val errorTip: String = if (!NetWorkUtils.isNetworkConnected(sContext)) {
                "网络无连接，请连接网络"
            } else {
                "数据加载失败，请重试"
            }

            return VideoErrorModel(errorTip) {
                // Retry requests only the failed page, using the same cursor.
                mBasePresent.loadMore(paging.mNext!!)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Reports the feed flow with true after the base teardown.
        HiBroadUbcManager.ubcFeedFlow(true)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_video_landing
    }

    // Left empty. The loading state is shown by the MiniVideoLoadingModel rows instead.
    override fun hideLoading() {
    }

    override fun showLoading() {
    }

    override fun provideSwipeBackEnable(): Boolean {
        return true
    }

    override fun provideImmersionEnable(): Boolean {
        return true
    }

    companion object {

        const val KEY_URL = "key_url"
        const val FROM = "from"
        const val TPL_INFO = "tpl_info"
        const val SRC_ID = "src_Id"
        const val KEY_SOURCE = "source"

        /**
         * Packs the keys that initView reads back. tplInfo and srcId may be stored as null. source
         * defaults to the same "SOURCE_HOME" value that initView falls back to.
         */
        fun buildIntent(url: String, from: String, tplInfo: String? = null, srcId: String? = null, isHidePrevious: Boolean = false, source: String = "SOURCE_HOME"): DuIntent {
            val bundle = Bundle()
            bundle.putString(KEY_URL, url)
            bundle.putString(FROM, from)
            bundle.putString(TPL_INFO, tplInfo)
            bundle.putString(SRC_ID, srcId)
            bundle.putString(KEY_SOURCE, source)
            val duIntent = DuIntent(MiniVideoLandingFragment::class.java, bundle)
            // Passed with the intent so the navigation code can decide whether to hide the
            // previous page.
            duIntent.isHidePrevious = isHidePrevious
            return duIntent
        }
    }
}
