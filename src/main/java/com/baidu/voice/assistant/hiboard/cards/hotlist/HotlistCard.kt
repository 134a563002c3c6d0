/*
 * Shows a hot-list card that starts with a loading view, asks its own ViewModel for hot-list data
 * on refresh, and reacts to each result through a LiveData observer set up in onCreate. The first
 * successful result while loading replaces the loading view with a HotlistView. Later results only
 * refill that existing view. Closing the card plays a collapse animation, then records the closed
 * state and tells the ViewModel shared with the host fragment to re-check whether the card should
 * show.
 */
package com.baidu.voice.assistant.hiboard.cards.hotlist

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.hiboard.CARD_HOTLIST_ANIM_DELAY
import com.baidu.voice.assistant.hiboard.CARD_HOTLIST_ANIM_DURATION
import com.baidu.voice.assistant.hiboard.HiBoardViewModel
import com.baidu.voice.assistant.hiboard.cards.CardComponent
import com.baidu.voice.assistant.hiboard.cards.CardStatus
import com.baidu.voice.assistant.textmode.model.Result
import com.baidu.voice.assistant.ui.settings.PreferenceManager
import com.baidu.voice.assistant.ui.widget.toast.UniversalToast
import com.baidu.voice.assistant.uikit.util.ViewWrapper

class HotlistCard: CardComponent() {
    /**
     * Scoped to the card itself rather than the host fragment, and created lazily on first use in
     * onCreate.
     */
    private val mHotlistCardViewModel: HotlistCardViewModel by lazy {
        ViewModelProvider(this).get(HotlistCardViewModel::class.java)
    }

    /**
     * 与宿主Fragment共享的ViewModel
     */
    private val mHiBoardViewModel: HiBoardViewModel by lazy {
        ViewModelProvider(mHostFragment).get(HiBoardViewModel::class.java)
    }

    override fun onCreate(context: Context) {
        super.onCreate(context)

        // 初始显示loading
        setContentView(CardStatus.LOADING, createLoadingView(context))

        // 观察热榜请求回来后的结果，更新卡片的显示内容
        mHotlistCardViewModel.observableHotlistData.observe(mHostFragment.viewLifecycleOwner, Observer { data ->
            when (mCardStatus) {
                CardStatus.LOADING -> {
                    when (data.status) {
                        // A success with null data still builds the content view, filled from an
                        // empty HotListVO.
                        Result.Status.SUCCESS -> setContentView(CardStatus.CONTENT, createContentView(context, data.data ?: HotListVO()))
                        Result.Status.ERROR -> UniversalToast.showToast(context, context.resources.getString(R.string.hiboard_server_error))
                        else -> {
                        }
                    }
                }
                else -> updateContentView(data.data ?: HotListVO())
            }
        })

        // 设置卡片容器的左、上、右内边距，底部不留白
        mContainer.setPadding(context.resources.getDimensionPixelSize(R.dimen.hiboard_item_left), context.resources.getDimensionPixelSize(R.dimen.hiboard_item_top), context.resources.getDimensionPixelSize(R.dimen.hiboard_item_right), 0)
    }

    override fun onRefresh() {
        super.onRefresh()
        // The result arrives through the observer registered in onCreate, not as a return value.
        mHotlistCardViewModel.getHotlistData()
    }

    private fun createLoadingView(context:Context): View {
        // Not attached here (attachToRoot false); the caller hands the view to setContentView.
        return LayoutInflater.from(context).inflate(R.layout.card_hotlist_loading, mContainer, false)
    }

    private fun createContentView(context:Context, hotListVO: HotListVO):View {
        val hotlistView = HotlistView(context, object : HotlistView.HotlistCallback {
            override fun onClose() {
                // The close work runs only after the collapse animation ends.
                dismiss(mContainer) { // 热榜卡片关闭
                    PreferenceManager(context).closeCurHotlit()
                    mHiBoardViewModel.isShowHotBoardCard() // 令ViewModel刷新设置
                    UniversalToast.showToast(context, context.resources.getString(R.string.hotlist_close_tip))
                }
            }
        })
        // Fills the new view at once, so it never shows empty after the switch.
        hotlistView.onRefresh(hotListVO)
        return hotlistView
    }

    private fun updateContentView(hotListVO: HotListVO) {
        (mContentView as? HotlistView)?.onRefresh(hotListVO)
    }


    /**
     * 关闭后卡片消失动画
     */
    private fun dismiss(view: View, animationEndCallback:() -> Unit) {
        val alpha = ObjectAnimator.ofFloat(view, "alpha", 1f, 0f).apply {
            duration = CARD_HOTLIST_ANIM_DURATION
        }

        val scaleX = ObjectAnimator.ofFloat(view, "scaleX", 1f, 0f).apply {
            duration = CARD_HOTLIST_ANIM_DURATION
        }

        val scaleY = ObjectAnimator.ofFloat(view, "scaleY", 1f, 0f).apply {
            duration = CARD_HOTLIST_ANIM_DURATION
        }

        // The height goes from the current laid-out height to 0 via ViewWrapper, starting after
        // CARD_HOTLIST_ANIM_DELAY. The whole set therefore ends after CARD_HOTLIST_ANIM_DELAY +
        // CARD_HOTLIST_ANIM_DURATION.
        val height = ObjectAnimator.ofInt(ViewWrapper(view), "height", view.height, 0).apply {
            duration = CARD_HOTLIST_ANIM_DURATION
            startDelay = CARD_HOTLIST_ANIM_DELAY
        }

        val set = AnimatorSet().apply {
            playTogether(height, scaleX, scaleY, alpha)
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    // Listeners are cleared before the callback, so this end handler cannot run
                    // twice for the same set.
                    removeAllListeners()
                    animationEndCallback()
                }
            })
        }
        set.start()
    }
}
