/*
 * Shows a full-screen, paged video list that takes its player, data and paging from
 * ShortVideoDataControllerManager instead of fetching its own. initView registers this fragment as
 * the manager's listener for that player. It also wires one FullScreenVideoCallBack into both the
 * adapter and the page layout manager. initModel then posts the manager's current data as a
 * refresh and starts auto-play. After that, the manager pushes changes back through
 * notifyDataChanged, which replaces the list, and notifyDataInsert, which appends to it, while
 * load-more requests are forwarded to the manager.
 */
package com.baidu.voice.assistant.ui.recommend.landing.shortvideo

import android.os.Bundle
import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.basic.video.player.BaseVideoPlayer
import com.baidu.voice.assistant.structure.DuIntent
import com.baidu.voice.assistant.structure.sugaradapter.SugarAdapter
import com.baidu.voice.assistant.structure.sugaradapter.SugarHolder
import com.baidu.voice.assistant.structure.sugaradapter.model.DuDataList
import com.baidu.voice.assistant.structure.sugaradapter.model.Paging
import com.baidu.voice.assistant.ui.recommend.landing.PageLayoutManager
import com.baidu.voice.assistant.ui.recommend.landing.base.BaseVideoFragment
import com.baidu.voice.assistant.ui.recommend.landing.callback.DataActionListener
import com.baidu.voice.assistant.ui.recommend.landing.callback.FullScreenVideoCallBack
import com.baidu.voice.assistant.ui.recommend.landing.player.AutoPlayerHelper
import com.baidu.voice.assistant.ui.recommend.landing.viewholder.BaseFullScreenViewHolder
import com.baidu.voice.assistant.ui.recommend.landing.viewholder.LandscapeViewHolder
import com.baidu.voice.assistant.ui.recommend.landing.viewmodel.VideoListItemModel

class ShortVideoFullScreenFragment : BaseVideoFragment<VideoListItemModel>(), DataActionListener {

    private var controller: ShortVideoDataController? = null

    /**
     * The player comes from the manager, not a new instance, so registration, data lookups and the
     * controller all key on this same object.
     */
    override fun initPlayer(): BaseVideoPlayer? = ShortVideoDataControllerManager.getTopPlayer()


    override fun initView() {
        // Registration under this player is what routes the manager's updates into
        // notifyDataChanged and notifyDataInsert.
        ShortVideoDataControllerManager.registerListener(player, this)
        // A single callback instance receives both holder events and page changes.
        val fullScreenVideoCallBack = FullScreenVideoCallBack()
        initAdapter(fullScreenVideoCallBack)
        initRecycleView(fullScreenVideoCallBack)
    }


    private fun initAdapter(holderListener: SugarAdapter.SugarHolderListener<BaseFullScreenViewHolder>) {
        mAdapter.addSugarHolderListener(holderListener)
    }

    private fun initRecycleView(pageListener: PageLayoutManager.PageListener) {
        val layoutManager = PageLayoutManager(sContext)
        layoutManager.setOnPageListener(pageListener)
        mRecyclerView.layoutManager = layoutManager
    }

    override fun addHolders(builder: SugarAdapter.Builder): SugarAdapter.Builder {
        builder.add(LandscapeViewHolder::class.java, null,
            object : SugarHolder.OnCreatedCallback<LandscapeViewHolder> {
                override fun onCreated(holder: LandscapeViewHolder) {
                    // Every landscape holder shares the fragment's player instead of owning one.
                    holder.player = player
                }
            })
        return builder
    }

    /**
     * All four builders return null, so no error, progress or end rows are supplied for this list.
     */
    override fun buildRefreshErrorItem(errorMsg: String?): Any? {
        return null
    }

    override fun buildLoadMoreErrorItem(throwable: Throwable?): Any? {
        return null
    }

    override fun buildLoadMoreProgressItem(): Any? {
        return null
    }

    override fun buildLoadMoreEndItem(): Any? {
        return null
    }

    override fun initModel() {
        controller = ShortVideoDataControllerManager.get(player)
        // player!! throws if the manager had no top player. mPlayerHelper is lateinit, so it must
        // be set here before notifyDataChanged calls autoPlay.
        mPlayerHelper = AutoPlayerHelper(player!!, recyclerView, mAdapter)
        postRefreshSucceed(onLoadSuccess(ShortVideoDataControllerManager.getData(player), ShortVideoDataControllerManager.getPaging(player)))
        mPlayerHelper.autoPlay()
    }

    override fun onLoadMore(paging: Paging) {
        // The paging argument is ignored; the manager is asked to load more for this player
        // instead.
        ShortVideoDataControllerManager.doMoreAction(player)
    }

    /**
     * Wraps the list and paging as given; null values are stored unchanged.
     */
    private fun onLoadSuccess(data: List<VideoListItemModel>?, paging: Paging?): DuDataList<VideoListItemModel> {
        val result = DuDataList<VideoListItemModel>()
        result.data = data
        result.paging = paging
        return result
    }

    override fun doMoreAction() {

    }

    override fun notifyDataChanged(data: List<VideoListItemModel>?, paging: Paging?) {
        postRefreshSucceed(onLoadSuccess(data, paging))
        // Replacing the data restarts auto-play at position 0.
        mPlayerHelper.autoPlay(0)
    }

    override fun notifyDataInsert(changedData: List<VideoListItemModel>?, paging: Paging?) {
        // Posted as a load-more success, so the items are appended rather than replacing the list.
        postLoadMoreSucceed(onLoadSuccess(changedData, paging))
    }

    override fun enableReShow(): Boolean = false

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun provideImmersionEnable(): Boolean = false

    companion object {
        fun buildIntent(): DuIntent {
            val params = Bundle()
            val intent = DuIntent(ShortVideoFullScreenFragment::class.java, params)
            intent.isHidePrevious = false
            return intent
        }
    }

    private lateinit var mPlayerHelper: AutoPlayerHelper

    override fun getLayoutId(): Int = R.layout.fragment_full_screen_video_landing

    override fun release() {
        // controller is null if initModel never ran, and then nothing is unregistered.
        controller?.unregisterListener(this)
    }

}
