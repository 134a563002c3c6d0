/*
 * Shows a recommendation feed card that starts with a loading view and swaps in a FeedView once
 * the view model's refresh data first succeeds. Later refresh results go to that FeedView's
 * onRefresh, and load-more results go to its onLoadMore. Data is requested from onRefresh, and
 * from onResume after a long enough pause. Scrolling to the bottom asks the FeedView to load more,
 * which calls back into the view model.
 */
package com.baidu.voice.assistant.hiboard.cards.feed

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.hiboard.cards.CardComponent
import com.baidu.voice.assistant.hiboard.cards.CardStatus
import com.baidu.voice.assistant.textmode.model.Result
import com.baidu.voice.assistant.ui.widget.toast.UniversalToast

class FeedCard : CardComponent() {
private val mFeedCardViewModel: FeedCardViewModel by lazy {
    ViewModelProvider(this).get(FeedCardViewModel::class.java)
}
    /**
     * Set in onPause; its initial 0 lets the onResume check pass. For example, a pause at t and a
     * resume at t+90 s give 90000 < 120000, so nothing is fetched.
     */
    var exitTime = 0L
    private var isFirstScreen = true
    private var FORCE_REFRESH_INTERVAL = 2 * 60 * 1000L
    override fun onCreate(context: Context) {
        super.onCreate(context)
        setContentView(CardStatus.LOADING, createLoadingView(context))
        mFeedCardViewModel.getObservableRefreshData().observe(mHostFragment.viewLifecycleOwner) { result ->
            if (mCardStatus == CardStatus.LOADING) {
                when (result.status) {
                    Result.Status.SUCCESS -> {
                        setContentView(CardStatus.CONTENT, createContentView(context, result.data ?: FeedVo()))
                    }
                    Result.Status.ERROR -> {
                        val message = context.resources.getString(R.string.hiboard_server_error)
                        UniversalToast.showToast(context, message)
                    }
                    else -> {
                    }
                }
            } else {
                updateContentView(result)
            }
        }
        // Errors are passed on too, so FeedView.onLoadMore receives the status.
        mFeedCardViewModel.getObservableLoadMoreData().observe(mHostFragment.viewLifecycleOwner) { result ->
            updateContentView(result, false)
        }
        mContainer.setPadding(context.resources.getDimensionPixelSize(R.dimen.hiboard_item_left), context.resources.getDimensionPixelSize(R.dimen.hiboard_item_top),
                context.resources.getDimensionPixelSize(R.dimen.hiboard_item_right), 0)
    }

    override fun onRefresh() {
        super.onRefresh()
        // Only the first refresh uses the default interact value; later ones ask for a changed
        // list.
        if (isFirstScreen) {
            mFeedCardViewModel.getFeedData()
            isFirstScreen = false
        } else {
            mFeedCardViewModel.getFeedData("rec_list_all_change")
        }
    }


    override fun onResume() {
        super.onResume()
        if (System.currentTimeMillis() - exitTime >= FORCE_REFRESH_INTERVAL) {
            mFeedCardViewModel.getFeedData()
            exitTime = 0L
        }
    }

    override fun onPause() {
        super.onPause()
        exitTime = System.currentTimeMillis()
    }

    override fun onScrollToBottom() {
        super.onScrollToBottom()
        // The cast yields null while the loading view is shown, so nothing loads.
        val feedView = mContentView as? FeedView
        if (feedView?.canLoadMore() == true) {
            feedView.loadMore()
        }
    }

    private fun createLoadingView(context: Context): View {
        return LayoutInflater.from(context).inflate(R.layout.card_feed_loading, mContainer, false)
    }

    private fun createContentView(context: Context, feedVo: FeedVo): View {
        val feedView = FeedView(context, object : FeedView.FeedCallBack {
            override fun loadMore() {
                mFeedCardViewModel.getFeedLoadMoreData()
            }
        })
        feedView.onRefresh(feedVo)
        return feedView
    }

    private fun updateContentView(result: Result<FeedVo>, isRefresh: Boolean = true) {
        if (isRefresh) {
            // Refresh errors after the first load leave the current content in place.
            if (result.status == Result.Status.ERROR) return
            val feedView = mContentView as? FeedView
            feedView?.onRefresh(result.data ?: FeedVo())
        } else {
            val feedView = mContentView as? FeedView
            feedView?.onLoadMore(result)
        }
    }
}
