/*
 * Shows a short-video landing page: a recycler list of video items, loaded page by page from a URL
 * and played through one player owned by the fragment. initView reads the launch arguments, sets
 * up the tracker and data source, and attaches the player to ShortVideoDataControllerManager.
 * initModel then sets up the player, builds AutoPlayerHelper and starts the presenter's first
 * load, so it relies on initView having filled the lateinit data source. The presenter's callbacks
 * turn each VideoListModel into a DuDataList with Paging and post it to the base list. onShowView
 * also auto-plays the first item, and the result is passed on to the controller manager.
 */
package com.baidu.voice.assistant.ui.recommend.landing.shortvideo

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.baidu.searchbox.afx.AlphaVideo
import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.basic.video.player.BaseVideoPlayer
import com.baidu.voice.assistant.hiboard.ubc.HiBroadUbcManager
import com.baidu.voice.assistant.network.ResponseException
import com.baidu.voice.assistant.structure.DuIntent
import com.baidu.voice.assistant.structure.sugaradapter.SugarAdapter
import com.baidu.voice.assistant.structure.sugaradapter.SugarHolder
import com.baidu.voice.assistant.structure.sugaradapter.holder.DefaultLoadMoreEndHolder
import com.baidu.voice.assistant.structure.sugaradapter.holder.DefaultLoadMoreErrorHolder
import com.baidu.voice.assistant.structure.sugaradapter.holder.DefaultLoadMoreProgressHolder
import com.baidu.voice.assistant.structure.sugaradapter.model.DuDataList
import com.baidu.voice.assistant.structure.sugaradapter.model.Paging
import com.baidu.voice.assistant.ui.recommend.RecommendUbcManager
import com.baidu.voice.assistant.ui.recommend.landing.VideoLandingTrackerManager
import com.baidu.voice.assistant.ui.recommend.landing.base.BaseFeedContract
import com.baidu.voice.assistant.ui.recommend.landing.base.BaseVideoFragment
import com.baidu.voice.assistant.ui.recommend.landing.callback.DataActionListener
import com.baidu.voice.assistant.ui.recommend.landing.datasource.RecommendLandingDataSource
import com.baidu.voice.assistant.ui.recommend.landing.model.LandingTplInfo
import com.baidu.voice.assistant.ui.recommend.landing.player.AutoPlayerHelper
import com.baidu.voice.assistant.ui.recommend.landing.player.factory.NAVideoPlayerFactory
import com.baidu.voice.assistant.ui.recommend.landing.presenter.VideoLandingPresent
import com.baidu.voice.assistant.ui.recommend.landing.viewholder.ShortLoadingViewHolder
import com.baidu.voice.assistant.ui.recommend.landing.viewholder.ShortVideoViewHolder
import com.baidu.voice.assistant.ui.recommend.landing.viewholder.VideoErrorViewHolder
import com.baidu.voice.assistant.ui.recommend.landing.viewmodel.ShortVideoLoadingModel
import com.baidu.voice.assistant.ui.recommend.landing.viewmodel.VideoErrorModel
import com.baidu.voice.assistant.ui.recommend.landing.viewmodel.VideoListItemModel
import com.baidu.voice.assistant.ui.recommend.landing.viewmodel.VideoListModel
import com.baidu.voice.assistant.utils.DeviceUtils
import com.baidu.voice.assistant.utils.GsonUtils
import com.baidu.voice.assistant.utils.NetWorkUtils

class ShortVideoLandingFragment : BaseVideoFragment<VideoListItemModel>(),
    BaseFeedContract.View<VideoListModel>, DataActionListener {

    /**
     * Built in initView from the launch URL; initModel hands it to the presenter, so reading it
     * before initView runs throws.
     */
    private lateinit var mRecommendLandingDataSource: RecommendLandingDataSource
    private lateinit var mBasePresent: VideoLandingPresent
    /**
     * Assigned in initModel after the style-switch callback is registered; that callback reads it
     * only when it fires, so it must not fire earlier.
     */
    private lateinit var mPlayerHelper: AutoPlayerHelper

    override fun initPlayer(): BaseVideoPlayer {
        return NAVideoPlayerFactory().create(sContext, 1)
    }

    override fun initView() {
        // 参数检查
        requireArgument(FROM)
        // Only FROM goes through requireArgument; a missing KEY_URL fails here at the !! instead.
        val url = arguments?.getString(KEY_URL)!!
        val from = arguments?.getString(FROM)
        val tplInfo = arguments?.getString(TPL_INFO)
        val srcId = arguments?.getString(SRC_ID)
        // Falls back to "SOURCE_HOME", the same default buildIntent uses.
        source = arguments?.getString(KEY_SOURCE) ?: "SOURCE_HOME"
        // A null or empty tplInfo skips JSON parsing and gives the tracker a null model.
        val performanceDataModel = if (tplInfo.isNullOrEmpty()) null else GsonUtils.fromJson(tplInfo, LandingTplInfo::class.java)
        // The tracker is keyed by the player; startTime and endTime later look it up with
        // get(player).
        VideoLandingTrackerManager.create(player, from, performanceDataModel, srcId)
        // 数据源初始化
        mRecommendLandingDataSource = RecommendLandingDataSource(url)
        // 返回按钮处理
        initBackView()
        // The listener is registered after the player is attached; onDestroy undoes both in the
        // reverse order.
        ShortVideoDataControllerManager.attachVideoPlayer(player!!)
        ShortVideoDataControllerManager.registerListener(player, this)
    }

    override fun provideDxxAv(): View? {
        // Null until the fragment's view exists.
        return view?.findViewById<AlphaVideo>(R.id.av_people)
    }

    override fun addHolders(builder: SugarAdapter.Builder): SugarAdapter.Builder {
        builder.add(ShortLoadingViewHolder::class.java)
            .add(VideoErrorViewHolder::class.java)
            .add(DefaultLoadMoreEndHolder::class.java)
            .add(
                ShortVideoViewHolder::class.java,
                null,
                SugarHolder.OnCreatedCallback<ShortVideoViewHolder> { viewHolder -> viewHolder.player = player })
        return builder
    }

    private fun initBackView() {
        requireView().findViewById<ImageView>(R.id.iv_back).setOnClickListener { popSelfWithNoAnim() }
    }

    override fun startTime() {
        VideoLandingTrackerManager.get(player)?.apply {
            // Passes true when timing starts and false when it ends; does nothing if no tracker
            // exists for this player.
            ubcShortFlowEvent(true)
        }
    }

    override fun endTime() {
        VideoLandingTrackerManager.get(player)?.apply {
            ubcShortFlowEvent(false)
        }
    }

    override fun initModel() {
        player?.setGlobalMuteMode(true)
        // Orientation handling stays off until the first page arrives; onShowView turns it back
        // on.
        player?.disableOrientationEventHelper()
        // On a style switch, the play callback is reset before auto-play restarts.
        player?.setStyleSwitchHelper(ShortVideoStyleSwitchHelper(player!!, this, { mPlayerHelper.resetPlayCallBack(); mPlayerHelper.autoPlay() }))

        // Needs recyclerView and mAdapter from the base fragment to already exist.
        mPlayerHelper = AutoPlayerHelper(player!!, recyclerView, mAdapter)
        mBasePresent = VideoLandingPresent(lifecycle, this, mRecommendLandingDataSource)
        // The presenter is initialised before the first load is requested.
        mBasePresent.init()
        mBasePresent.load()
    }

    override fun hideLoading() {
    }

    override fun showLoading() {
    }

    //由于使用sugeradapter的框架，因为控件为recyclerview故不存在空数据页，所有采用默认数据进行填充
    override fun provideDefaultData(): MutableList<Any> {
        // Three placeholder rows stand in for an empty page: the first uses the default
        // constructor, and the other two pass 1.
        var result = mutableListOf<Any>()
        result.add(ShortVideoLoadingModel())
        result.add(ShortVideoLoadingModel(1))
        result.add(ShortVideoLoadingModel(1))
        return result
    }

    override fun notifyDataChanged(data: List<VideoListItemModel>?, paging: Paging?) {
    }

    override fun notifyDataInsert(changedData: List<VideoListItemModel>?, paging: Paging?) {
    }

    override fun onFragmentDisplaying(displaying: Boolean) {
        super.onFragmentDisplaying(displaying)
        if (displaying){
            // Immersion is applied again each time the fragment becomes visible.
            applyImmersion()
        }
    }

    override fun onShowErrorView(e: ResponseException) {
        // The error text is passed on, but buildRefreshErrorItem picks its own message.
        postRefreshFailed(e.error)
    }

    override fun onShowMoreErrorView(e: ResponseException) {
        postLoadMoreFailed(e.error)
    }

    override fun onShowView(t: VideoListModel) {
        player?.enableOrientationEventHelper()
        val performanceDataModel = onLoadSuccess(t)
        postRefreshSucceed(performanceDataModel)
        // Example: one item with a null or empty nextPager gives isEnd true, so the list wraps its
        // content and the loading rows are cleared.
        if (performanceDataModel.data?.size == 1 && performanceDataModel.paging?.isEnd == true) {
            // 单条数据回调, 不上拉加载更多
            mRecyclerView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT
            clearLoadingEmptyAndError()
        }
        // 自动播放第一个
        mPlayerHelper.autoPlay(0)
        // paging here is the fragment's property, not the Paging built inside
        // performanceDataModel.
        ShortVideoDataControllerManager.notifyDataChanged(player, t.listItemModel, paging)
        showNetTip()
        RecommendUbcManager.performanceFlow(RecommendUbcManager.UBC_PAGE_SHORT_VIDEO_LANDING, RecommendUbcManager.UBCFlowMode.FLOW_END)
    }

    override fun doMoreAction() {
        val paging = this.paging
        onLoadMore(paging)
    }

    override fun onLoadMore(paging: Paging) {
        // mNext is the nextPager token that onLoadSuccess stored from the previous response.
        mBasePresent.loadMore(paging.mNext!!)
    }

    override fun onShowMoreView(t: VideoListModel) {
        postLoadMoreSucceed(onLoadSuccess(t))
        // Filtering drops placeholder and footer rows, so the manager gets only the accumulated
        // video items plus the new page.
        ShortVideoDataControllerManager.notifyDataRangeChanged(player, dataList.filterIsInstance<VideoListItemModel>(), t.listItemModel, paging)
    }

    override fun buildLoadMoreProgressItem(): Any? {
        // The safe cast makes this return null if the base item is another type. Otherwise the
        // footer gets a transparent background, grey text and bottom padding.
        val data = super.buildLoadMoreProgressItem() as? DefaultLoadMoreProgressHolder.Data
        data?.backgroundAlpha = 0
        data?.textColor = sContext.resources.getColor(R.color.color_858585)
        data?.bottomPadding = DeviceUtils.getDimenDp2Px(R.dimen.dimen_43_47)
        return data
    }

    override fun buildRefreshErrorItem(errorMsg: String?): Any? {
        // Shadows the parameter: the message depends only on network connectivity, and the
        // incoming errorMsg is ignored.
        val errorMsg: String? = if (!NetWorkUtils.isNetworkConnected(sContext)) {
            "网络无连接，请连接网络"
        } else {
            "数据加载失败，请重试"
        }

        // Retry puts the placeholder rows back, redraws the whole list and reloads from the first
        // page.
        return VideoErrorModel(errorMsg) {
            dataList.clear()
            dataList.addAll(provideDefaultData())
            mAdapter.notifyDataSetChanged()
            mBasePresent.load()
        }
    }

    override fun buildLoadMoreErrorItem(throwable: Throwable?): Any? {
        val data = super.buildLoadMoreErrorItem(throwable) as? DefaultLoadMoreErrorHolder.Data
        data?.backgroundAlpha = 0
        data?.textColor = sContext.resources.getColor(R.color.color_858585)
        data?.bottomPadding = DeviceUtils.getDimenDp2Px(R.dimen.dimen_43_47)
        return data
    }


    /**
     * Example: nextPager "x" gives isEnd false and mNext "x"; a null or empty nextPager gives
     * isEnd true.
     */
    private fun onLoadSuccess(t: VideoListModel): DuDataList<VideoListItemModel> {
        val dataList = DuDataList<VideoListItemModel>()
        dataList.data = t.listItemModel
        val paging = Paging()
        paging.isEnd = t.nextPager.isNullOrEmpty()
        paging.mNext = t.nextPager
        dataList.paging = paging
        return dataList
    }


    override fun buildLoadMoreEndItem(): Any? {
        // A fresh footer is built here, not one from super, and only its background alpha is
        // changed.
        val data = DefaultLoadMoreEndHolder.Data()
        data.backgroundAlpha = 0
        return data
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDestroy() {
        // Listener, player and manager state are released before super.onDestroy; the feed flow
        // event is reported last.
        ShortVideoDataControllerManager.unregisterListener(player, this)
        ShortVideoDataControllerManager.detachVideoPlayer(player)
        ShortVideoDataControllerManager.release(player)
        super.onDestroy()
        HiBroadUbcManager.ubcFeedFlow(true)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_video_landing
    }

    override fun provideSwipeBackEnable(): Boolean {
        return true
    }

    companion object {
        const val KEY_URL: String = "key_url"
        const val FROM: String = "from"
        const val TPL_INFO: String = "tpl_info"
        const val KEY_SOURCE: String = "source"
        const val SRC_ID: String = "src_Id"

        /**
         * Each argument goes under the key initView reads; a null tplInfo or srcId is stored as
         * null. isHidePrevious is set on the intent, not in the bundle.
         */
        fun buildIntent(url: String, from: String, tplInfo: String? = null, srcId: String? = null, isHidePrevious: Boolean = false, source: String = "SOURCE_HOME"): DuIntent {
            val bundle = Bundle()
            bundle.putString(KEY_URL, url)
            bundle.putString(FROM, from)
            bundle.putString(TPL_INFO, tplInfo)
            bundle.putString(SRC_ID, srcId)
            bundle.putString(KEY_SOURCE, source)
            val intent = DuIntent(ShortVideoLandingFragment::class.java, bundle)
            intent.setHidePrevious(isHidePrevious)
            return intent
        }
    }

}
