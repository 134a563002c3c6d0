/*
 * Binds one full-screen portrait mini-video item. Each time the item attaches, it logs an
 * impression and fills the cover, title, author and source-page views from the inherited data.
 * play() moves the player into this item's video holder and starts it when needed. Click
 * listeners, set once in init, pause or resume the video, expand or collapse the title, and open
 * the author or page URL in a web landing page tagged with openSource. The player must be assigned
 * from outside before playback or the play-area tap can have any effect.
 */
package com.baidu.voice.assistant.ui.recommend.landing.viewholder

import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.basic.video.model.BdVideoSeries
import com.baidu.voice.assistant.basic.video.player.BaseVideoPlayer
import com.baidu.voice.assistant.structure.DuRouter
import com.baidu.voice.assistant.structure.fragment.WebLandingFragment
import com.baidu.voice.assistant.structure.fragment.WebLandingFragment.OpenMode
import com.baidu.voice.assistant.ui.recommend.landing.VideoLandingTrackerManager
import com.baidu.voice.assistant.ui.recommend.landing.viewmodel.VideoListItemModel
import com.baidu.voice.assistant.utils.DeviceUtils
import com.facebook.drawee.view.SimpleDraweeView

/*
 * 竖着的小视频的viewHolder
 */
class PortraitViewHolder(itemView: View) : BaseFullScreenViewHolder(itemView) {

    /**
     * Titles longer than TITLE_MIN_LINES lines are collapsed to that many lines with an ellipsis;
     * when expanded they show up to TITLE_MAX_LINES lines.
     */
    companion object {
        const val TITLE_MAX_LINES = 5
        const val TITLE_MIN_LINES = 2
    }

    /**
     * Passed as the source argument of every web landing intent opened from this holder; the owner
     * may overwrite the default before any click.
     */
    var openSource: String = "SOURCE_HOME"

    /**
     * Assigned from outside; while it is null, play() and the play-area tap only look up a tracker
     * with null.
     */
    var player: BaseVideoPlayer? = null

    init {
        itemView.let {
            val container = it.findViewById<RelativeLayout>(R.id.container)
            val lp = container.layoutParams
            // Sizes the container to the full screen so each item fills one page; context!! throws
            // if no context is available yet.
            lp.width = DeviceUtils.getScreenWidth(context!!)
            lp.height = DeviceUtils.getScreenHeight(context!!)

            val fl = it.findViewById<FrameLayout>(R.id.mini_video_area)
            fl.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    // state is "0" when the tap paused a playing video and "1" otherwise,
                    // including when player is null and nothing resumes.
                    val state = if (player != null && player!!.isPlaying()) {
                        player?.pause()
                        "0"
                    } else {
                        player?.resume()
                        "1"
                    }


                    var videoLandingTracker = VideoLandingTrackerManager.get(player)
                    videoLandingTracker?.ubcMiniVideoEvent("click", "play_button", state)
                }
            })

            val tv_title = it.findViewById<TextView>(R.id.tv_title)
            tv_title.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    val iv: ImageView = it.findViewById(R.id.iv_title_more)
                    // Acts only while the arrow is shown, which setData does only for titles
                    // longer than TITLE_MIN_LINES lines. A null ellipsize marks the expanded
                    // state, so this branch collapses; the else branch expands and clears
                    // ellipsize so the next tap collapses again.
                    if (iv.visibility == View.VISIBLE) {
                        var tv: TextView = it.findViewById(R.id.tv_title)
                        if (tv.ellipsize == null) {
                            it.findViewById<ImageView>(R.id.iv_title_more).setImageResource(R.drawable.ic_title_down)
                            it.findViewById<TextView>(R.id.tv_title).setMaxLines(TITLE_MIN_LINES)
                            it.findViewById<TextView>(R.id.tv_title).ellipsize = TextUtils.TruncateAt.END
                        } else {
                            it.findViewById<ImageView>(R.id.iv_title_more).setImageResource(R.drawable.ic_title_up)
                            it.findViewById<TextView>(R.id.tv_title).setMaxLines(TITLE_MAX_LINES)
                            it.findViewById<TextView>(R.id.tv_title).ellipsize = null
                        }
                    }
                }
            })

            it.findViewById<SimpleDraweeView>(R.id.iv_author_icon).setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    data?.authorUrl?.let {
                        // Reached only with a non-null URL, so this return skips just the empty
                        // string.
                        if (it.isNullOrEmpty()) {
                            return
                        }
                        DuRouter.open(this@PortraitViewHolder.context, WebLandingFragment.buildIntent(
                            it,
                            OpenMode.RECOMMEND,
                            source = openSource
                        ))
                    }
                }
            })
            it.findViewById<TextView>(R.id.tv_video_web).setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    data?.pageUrl?.let {
                        if (it.isNullOrEmpty()) {
                            return
                        }

                        // The page button logs a click before navigating; the author icon
                        // navigates without logging.
                        var videoLandingTracker = VideoLandingTrackerManager.get(player)
                        videoLandingTracker?.ubcMiniVideoEvent("click", "from_page_button")

                        DuRouter.open(this@PortraitViewHolder.context, WebLandingFragment.buildIntent(
                            it,
                            OpenMode.RECOMMEND,
                            source = openSource
                        ))
                    }
                }
            })
        }
    }

    override fun onViewAttachedToWindow() {
        super.onViewAttachedToWindow()

        var videoLandingTracker = VideoLandingTrackerManager.get(player)
        // Logs an impression with the adapter position and tpInfo on every attach, not just the
        // first, then rebinds the views.
        videoLandingTracker?.ubcMiniShowEvent(adapterPosition, data?.tpInfo)

        // Binding happens here rather than in onBindData, so the views show whatever data holds at
        // attach time.
        setData()
    }

    private fun setData() {
        itemView.let {
            val iv_play: ImageView = it.findViewById(R.id.list_video_play_icon)
            // Shows the play icon and cover again on each attach, so a reattached item starts from
            // its cover image.
            iv_play.visibility = View.VISIBLE

            val sdv: SimpleDraweeView = it.findViewById(R.id.mini_video_image)
            sdv.visibility = View.VISIBLE
            it.findViewById<SimpleDraweeView>(R.id.mini_video_image).setImageURI(data?.image)

            if (data?.title.isNullOrEmpty()) {
                it.findViewById<TextView>(R.id.tv_title).visibility = View.GONE
            } else {
                it.findViewById<TextView>(R.id.tv_title).text = data?.title
                it.findViewById<TextView>(R.id.tv_title).visibility = View.VISIBLE
                it.findViewById<TextView>(R.id.tv_title).setMaxLines(TITLE_MAX_LINES)
                // lineCount is only valid after layout, so the check is posted. Example: a
                // four-line title is laid out with up to 5 lines; 4 > 2, so the down arrow appears
                // and the title is cut to 2 lines with an ellipsis. A two-line title hides the
                // arrow.
                it.findViewById<TextView>(R.id.tv_title).post(object : Runnable {
                    override fun run() {
                        if (it.findViewById<TextView>(R.id.tv_title).lineCount > TITLE_MIN_LINES) {
                            it.findViewById<ImageView>(R.id.iv_title_more).visibility = View.VISIBLE
                            it.findViewById<ImageView>(R.id.iv_title_more).setImageResource(R.drawable.ic_title_down)
                            it.findViewById<TextView>(R.id.tv_title).setMaxLines(TITLE_MIN_LINES)
                            it.findViewById<TextView>(R.id.tv_title).ellipsize = TextUtils.TruncateAt.END
                        } else {
                            it.findViewById<ImageView>(R.id.iv_title_more).visibility = View.GONE
                        }
                    }
                })
            }

            if (data?.authorIcon.isNullOrEmpty()) {
                it.findViewById<SimpleDraweeView>(R.id.iv_author_icon).visibility = View.GONE
            } else {
                it.findViewById<SimpleDraweeView>(R.id.iv_author_icon).setImageURI(data?.authorIcon)
                it.findViewById<SimpleDraweeView>(R.id.iv_author_icon).visibility = View.VISIBLE
            }

            if (data?.authorName.isNullOrEmpty()) {
                it.findViewById<TextView>(R.id.tv_video_from).visibility = View.GONE
            } else {
                it.findViewById<TextView>(R.id.tv_video_from).text = data?.authorName
                it.findViewById<TextView>(R.id.tv_video_from).visibility = View.VISIBLE
            }

            // The web button's visibility uses the same empty test as its click listener.
            if (data?.pageUrl.isNullOrEmpty()) {
                it.findViewById<TextView>(R.id.tv_video_web).visibility = View.GONE
            } else {
                it.findViewById<TextView>(R.id.tv_video_web).visibility = View.VISIBLE
            }

        }
    }

    override fun play(bdVideoSeries: BdVideoSeries?) {
        // Detaching first lets the same player be attached again to this item's holder.
        if (player != null && player!!.isAttachToContainer()) {
            player?.detachFromContainer()
        }
        // Compared before setVideoSeries overwrites the series. start() runs if the series changed
        // or the player is not playing, so an already playing, unchanged series continues without
        // restarting.
        val isNewSeries = player?.getVideoSeries() != bdVideoSeries
        player?.setVideoSeries(bdVideoSeries)
        player?.attachToContainer(itemView.findViewById<FrameLayout>(R.id.video_holder))
        if ((player != null && !player!!.isPlaying()) || isNewSeries) {
            player?.start()
        }

        var videoLandingTracker = VideoLandingTrackerManager.get(player)
        // Logs a play click with the position and tpInfo on every play() call.
        videoLandingTracker?.ubcMiniClickEvent(adapterPosition, data?.tpInfo)
    }

    /**
     * Left empty; views are filled by setData on attach.
     */
    override fun onBindData(model: VideoListItemModel) {

    }

}
