package com.baidu.voice.assistant.ui.chat

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView
import com.baidu.voice.assistant.R

/**
 * One feedback choice (support or oppose) of ChatFeedBackView. A tap moves it from INIT to FEED
 * (the choice grows and shows the answer phrase), then to DONE, where the owner speaks the phrase;
 * after a pause it fades back to INIT and the owner closes the feedback view.
 */
class ChatFeedBackItemView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    enum class FeedState {
        INIT, FEED, DONE
    }

    /** The kind of choice (ChatFeedBackView.TYPE_SUPPORT or TYPE_OPPOSE) and where it stands. */
    class ItemInfo(val type: Int, var state: FeedState = FeedState.INIT)

    interface CloseCallBack {
        /** The item was tapped. */
        fun clickCallBack()

        /** The item came back to INIT: the feedback view may close. */
        fun closeCallBack()

        /** The item reached DONE; feedSence is the phrase chosen for it, type the item's type when pressed. */
        fun feedDoneCallBack(feedSence: String?, type: Int)
    }

    var closeCallBack: CloseCallBack? = null
    var itemInfo: ItemInfo? = null
    /** The answer phrase shown and spoken when this choice is made. */
    var feedSence: String? = null
    private var label: CharSequence = ""

    init {
        gravity = Gravity.CENTER
        setOnClickListener(ChatFeedBackItemViewClickListener(this))
    }

    fun bind(info: ItemInfo, text: CharSequence) {
        itemInfo = info
        label = text
        this.text = text
        isSelected = false
        scaleX = 1f
        scaleY = 1f
        alpha = 1f
    }

    /**
     * Only an item at INIT reacts: it goes to FEED with its answer phrase, then DONE.
     */
    fun handlerClick() {
        val info = itemInfo ?: return
        if (info.state != FeedState.INIT) {
            return
        }
        info.state = FeedState.FEED
        isSelected = true
        text = feedSence ?: label
        val toFeed = AnimatorSet()
        toFeed.playTogether(ObjectAnimator.ofFloat(this, "scaleX", 1f, 1.2f),
                ObjectAnimator.ofFloat(this, "scaleY", 1f, 1.2f))
        toFeed.duration = resources.getInteger(android.R.integer.config_shortAnimTime).toLong()
        toFeed.addListener(ChatFeedBackItemViewInitToFeedListener())
        val toDone = AnimatorSet()
        toDone.playTogether(ObjectAnimator.ofFloat(this, "scaleX", 1.2f, 1f),
                ObjectAnimator.ofFloat(this, "scaleY", 1.2f, 1f))
        toDone.duration = toFeed.duration
        toDone.addListener(ChatFeedBackItemViewFeedToDoneListener(this, info.type))
        val all = AnimatorSet()
        all.playSequentially(toFeed, toDone)
        all.addListener(object : android.animation.AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: android.animation.Animator) {
                info.state = FeedState.DONE
                backToInit()
            }
        })
        all.start()
    }

    private fun backToInit() {
        val fade = ObjectAnimator.ofFloat(this, "alpha", 1f, 0f)
        fade.startDelay = resources.getInteger(R.integer.screens_feedback_stay_ms).toLong()
        fade.duration = resources.getInteger(android.R.integer.config_mediumAnimTime).toLong()
        fade.addListener(ChatFeedBackItemViewDoneToInitListener(this))
        fade.start()
    }
}
