/*
 * A player layer that shows a replay button after playback completes. initLayer inflates the
 * layout into a FrameLayout made with the layer, and getContentView returns that container.
 * Player, layer and control events then change the visibility of the button and the container. A
 * click on the button sends a replay layer event, resumes the bound player, notifies its callback
 * manager and hides the button.
 */
package com.baidu.voice.assistant.basic.video.layer

import android.view.View
import android.widget.FrameLayout
import com.baidu.searchbox.player.event.LayerEvent
import com.baidu.searchbox.player.event.VideoEvent
import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.basic.video.widget.ImageTextView

open class SimpleCompleteLayer : BasePlayerLayer(), View.OnClickListener {

    private var mReplayButton: ImageTextView? = null

    /**
     * Built from mContext during construction, before initLayer runs, and the inflated layout is
     * attached to it.
     */
    var mContainer: FrameLayout? = FrameLayout(mContext)

    override fun initLayer() {
        super.initLayer()
        val container = View.inflate(mContext, R.layout.bd_layer_simple_complete, mContainer)
        mReplayButton = container.findViewById(R.id.replay)
        mReplayButton?.setIconAndTitle(
            R.drawable.new_player_replay_button_selector,
            R.string.player_common_replay
        )

        mReplayButton?.setTextColor(R.drawable.video_player_quick_share_item)
        mReplayButton?.setOnClickListener(this)
        // Starts INVISIBLE rather than GONE, so the button keeps its layout space.
        mReplayButton?.visibility = View.INVISIBLE
    }

    override fun getContentView(): View? {
        return mContainer
    }

    override fun onPlayerEventNotify(event: VideoEvent) {
        super.onPlayerEventNotify(event)
        if ("player_event_on_complete" == event.action) {
            mContainer?.visibility = View.VISIBLE
            mReplayButton!!.visibility = View.VISIBLE
        }
    }

    override fun onLayerEventNotify(event: VideoEvent) {
        // After a half or full screen switch, the button is shown again if the bound player has
        // already completed.
        if ("layer_event_switch_half" == event.action) {
            // 半屏
            if (getBindPlayer().isComplete) {
                mReplayButton!!.visibility = View.VISIBLE
                return
            }

        } else if ("layer_event_switch_full" == event.action) {
            // 全屏
            if (getBindPlayer().isComplete) {
                mReplayButton!!.visibility = View.VISIBLE
            }
        }
    }


    override fun onControlEventNotify(event: VideoEvent) {
        // A start hides only the button, while a tip hides the whole container.
        when (event.action) {
            "control_event_start" -> {
                mReplayButton!!.visibility = View.INVISIBLE
            }
            "control_event_show_tip" -> {
                mContainer?.visibility = View.INVISIBLE
            }
        }
    }

    override fun getSubscribeEvent(): IntArray? {
        return intArrayOf(4, 3, 2)
    }


    override fun onClick(v: View) {
        if (v == mReplayButton) {
            sendEvent(LayerEvent.obtainEvent("layer_event_click_replay"))
            getBindPlayer().resumePlayer(true)
            getBindPlayer().playerCallbackManager.onReplayBtnClick()
            mReplayButton!!.visibility = View.INVISIBLE
        }
    }
}
