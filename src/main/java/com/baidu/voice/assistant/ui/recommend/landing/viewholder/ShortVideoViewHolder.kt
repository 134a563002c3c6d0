/*
 * Shows one short-video row of a landing list and moves a player, which is set from outside, into
 * that row when the row is tapped. When the view is attached to the window, setUp fills the title,
 * cover, author and link views from the bound model, then rePlay decides whether to resume
 * playback or show the fl_bg cover. mSeries records the series this row last played. Attach and
 * detach compare it with the player's current series, so a row only touches playback that belongs
 * to it. onBindData is empty, so all binding happens on attach.
 */
package com.baidu.voice.assistant.ui.recommend.landing.viewholder

import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.view.ViewParent
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.basic.video.model.BdVideoSeries
import com.baidu.voice.assistant.basic.video.player.BaseVideoPlayer
import com.baidu.voice.assistant.structure.DuRouter
import com.baidu.voice.assistant.structure.fragment.WebLandingFragment
import com.baidu.voice.assistant.structure.sugaradapter.SugarHolder
import com.baidu.voice.assistant.ui.recommend.landing.VideoLandingTrackerManager
import com.baidu.voice.assistant.ui.recommend.landing.viewmodel.VideoListItemModel
import com.baidu.voice.assistant.utils.DeviceUtils
import com.facebook.drawee.view.SimpleDraweeView

/**
 * 短视频布局管理类
 */
class ShortVideoViewHolder(itemView: View) : SugarHolder<VideoListItemModel>(itemView) {
    /**
     * Every use goes through safe calls, so while this is null no playback or tracking happens.
     */
    var player: BaseVideoPlayer? = null
    /**
     * Passed as the source to WebLandingFragment when the author or page link is opened.
     */
    var openSource: String = "SOURCE_HOME"
    /**
     * Compared with player's current series in rePlay and onViewDetachedFromWindow to tell whether
     * the player still holds this row's video.
     */
    private var mSeries: BdVideoSeries? = null

    init {
        // For example, a 1080x2340 screen gives a width of 1080 and a height of 9*1080/16 = 607.
        val videoWith = DeviceUtils.getScreenWidth(context)
        // 16:9 area based on the shorter screen side
        val videoHeight = 9 * videoWith.coerceAtMost(DeviceUtils.getScreenHeight(context)) / 16
        itemView.findViewById<FrameLayout>(R.id.short_video_area).layoutParams.width = videoWith
        itemView.findViewById<FrameLayout>(R.id.short_video_area).layoutParams.height = videoHeight
        // setUp stores the item's series in this tag on attach, so a tap plays the series of the
        // item currently shown.
        itemView.findViewById<FrameLayout>(R.id.short_video_area).setOnClickListener{
            play(itemView.findViewById<FrameLayout>(R.id.short_video_area).tag as BdVideoSeries)
        }
        // Toggles the title between collapsed (2 lines, end ellipsis, down arrow) and expanded (5
        // lines, no ellipsis, up arrow). A null ellipsize marks the expanded state. The toggle
        // only works when the arrow is shown and the fl_bg cover is hidden.
        itemView.findViewById<LinearLayout>(R.id.ll_title).setOnClickListener{
            if (itemView.findViewById<ImageView>(R.id.iv_title_more).visibility == View.VISIBLE && enableUse()) {
                if (itemView.findViewById<TextView>(R.id.tv_title).ellipsize == null) {
                    itemView.findViewById<ImageView>(R.id.iv_title_more).setImageResource(R.drawable
                            .ic_title_down)
                    itemView.findViewById<TextView>(R.id.tv_title).maxLines = TITLE_MIN_LINES
                    itemView.findViewById<TextView>(R.id.tv_title).ellipsize = TextUtils
                            .TruncateAt.END
                } else {
                    itemView.findViewById<ImageView>(R.id.iv_title_more).setImageResource(R.drawable.ic_title_up)
                    itemView.findViewById<TextView>(R.id.tv_title).maxLines = TITLE_MAX_LINES
                    itemView.findViewById<TextView>(R.id.tv_title).ellipsize = null
                }
            }
        }
        itemView.findViewById<SimpleDraweeView>(R.id.iv_author_icon).setOnClickListener {
            // An empty or null author URL makes the tap do nothing.
            if (data.authorUrl.isNullOrEmpty()) {
                return@setOnClickListener
            }
            DuRouter.open(context, WebLandingFragment.buildIntent(data.authorUrl!!,
                    WebLandingFragment.OpenMode.RECOMMEND, source = openSource))
        }
        itemView.findViewById<TextView>(R.id.tv_video_web).setOnClickListener {
            if (data.pageUrl.isNullOrEmpty()) {
                return@setOnClickListener
            }
            // The click event is logged before navigating. With no player, get(player) is given
            // null and the result is skipped if null.
            VideoLandingTrackerManager.get(player)?.ubcShortVideoEvent("click", false, "from_page_button")
            DuRouter.open(context, WebLandingFragment.buildIntent(data.pageUrl!!,
                    WebLandingFragment.OpenMode.RECOMMEND, source = openSource))
        }
        setBgHeight()
    }

    /**
     * True only after play() has hidden the fl_bg cover. rePlay shows the cover again when this
     * row is not playing.
     */
    fun enableUse() = itemView.findViewById<FrameLayout>(R.id.fl_bg).visibility == View.GONE

    private fun setBgHeight() {
        // Posted so the container has been measured. fl_bg then takes the container's measured
        // height and covers the whole row.
        itemView.findViewById<RelativeLayout>(R.id.container).post {
            itemView.findViewById<FrameLayout>(R.id.fl_bg).layoutParams = itemView.findViewById<FrameLayout>(R.id.fl_bg).layoutParams?.apply {height = itemView.findViewById<RelativeLayout>(R.id.container).measuredHeight }
        }
    }

    override fun onViewAttachedToWindow() {
        super.onViewAttachedToWindow()
        // Logs a show event with this row's adapter position each time the row is attached.
        VideoLandingTrackerManager.get(player)?.ubcShortShowEvent(adapterPosition, data.tpInfo)
        setUp()
    }

    private fun setUp() {
        itemView.findViewById<FrameLayout>(R.id.short_video_area).tag = data.series
        // The title is first allowed 5 lines. After layout, lineCount is checked: for example, 4
        // lines exceed TITLE_MIN_LINES, so the title collapses to 2 lines with the down arrow,
        // while 2 lines keep the arrow hidden.
        if (data.title.isNotEmpty()) {
            itemView.findViewById<LinearLayout>(R.id.ll_title).visibility = View.VISIBLE
            itemView.findViewById<TextView>(R.id.tv_title).text = data.title
            itemView.findViewById<TextView>(R.id.tv_title).maxLines = TITLE_MAX_LINES
            itemView.findViewById<TextView>(R.id.tv_title).post {
                if (itemView.findViewById<TextView>(R.id.tv_title).lineCount > TITLE_MIN_LINES) {
                    itemView.findViewById<ImageView>(R.id.iv_title_more).visibility = View.VISIBLE
                    itemView.findViewById<ImageView>(R.id.iv_title_more).setImageResource(R.drawable.ic_title_down)
                    itemView.findViewById<TextView>(R.id.tv_title).maxLines = TITLE_MIN_LINES
                    itemView.findViewById<TextView>(R.id.tv_title).ellipsize = TextUtils.TruncateAt.END
                } else {
                    itemView.findViewById<ImageView>(R.id.iv_title_more).visibility = View.GONE
                }
            }
        } else {
            itemView.findViewById<LinearLayout>(R.id.ll_title).visibility = View.GONE
        }
        itemView.findViewById<ImageView>(R.id.list_video_play_icon).visibility = View.VISIBLE
        itemView.findViewById<SimpleDraweeView>(R.id.list_video_image).visibility = View.VISIBLE
        // An empty cover URL hides the cover image. Otherwise the image is loaded from the URL.
        when {
            data.image.isEmpty() -> itemView.findViewById<SimpleDraweeView>(R.id.list_video_image).visibility = View.GONE
            else -> {
                itemView.findViewById<SimpleDraweeView>(R.id.list_video_image).visibility = View.VISIBLE
                itemView.findViewById<SimpleDraweeView>(R.id.list_video_image).setImageURI(data.image)
            }
        }
        when {
            data.authorIcon.isEmpty() -> itemView.findViewById<SimpleDraweeView>(R.id.iv_author_icon).visibility = View.GONE
            else -> {
                itemView.findViewById<SimpleDraweeView>(R.id.iv_author_icon).visibility = View.VISIBLE
                itemView.findViewById<SimpleDraweeView>(R.id.iv_author_icon).setImageURI(data.authorIcon)
            }
        }
        when {
            data.authorIcon.isEmpty() -> itemView.findViewById<TextView>(R.id.tv_author_name).visibility = View.INVISIBLE
            else -> {
                itemView.findViewById<TextView>(R.id.tv_author_name).visibility = View.VISIBLE
                itemView.findViewById<TextView>(R.id.tv_author_name).text = data.authorName
            }
        }
        // tv_video_from is always left invisible, but it still takes up its space.
        itemView.findViewById<TextView>(R.id.tv_video_from).visibility = View.INVISIBLE
        // The page link button shows only when there is a page URL, which matches the guard in its
        // click handler.
        if (data.pageUrl.isNullOrEmpty()) {
            itemView.findViewById<TextView>(R.id.tv_video_web).visibility = View.GONE
        } else {
            itemView.findViewById<TextView>(R.id.tv_video_web).visibility = View.VISIBLE
        }

        rePlay()
    }

    private fun rePlay() {
        // If the player is still playing the series this row last started, play() puts it back
        // into this row. Otherwise the fl_bg cover is shown, so enableUse turns false until the
        // next play.
        if (player?.isPlaying == true && mSeries == player?.getVideoSeries()) {
            play(mSeries)
        } else {
            itemView.findViewById<FrameLayout>(R.id.fl_bg).visibility = View.VISIBLE
        }
    }

    fun play(series: BdVideoSeries?) {
        // A null series does nothing, so mSeries and the player are left unchanged.
        if (series == null) {
            return
        }
        mSeries = series
        // If the player sits in another container, the tv_play_back view two levels above that
        // container is made visible, and the player is detached before being attached here.
        if (player?.isAttachToContainer == true) {
            val floatContainer: ViewParent? = player?.attachedContainer?.parent?.parent
            if (floatContainer is ViewGroup) {
                floatContainer.findViewById<View>(R.id.tv_play_back)?.visibility = View.VISIBLE
            }
            player?.detachFromContainer()

        }
        // Hiding the cover makes enableUse true, so the title toggle starts working.
        itemView.findViewById<FrameLayout>(R.id.fl_bg).visibility = View.GONE
        player?.attachToContainer(itemView.findViewById<FrameLayout>(R.id.video_holder))
        // The check is taken before videoSeries is replaced. start() is skipped only when the
        // player is already playing the series passed in.
        val alreadyPlaying = player?.isPlaying == true
            && player?.getVideoSeries() == series
        player?.setVideoSeries(data.series)
        if (alreadyPlaying) {
        } else {
            player?.start()
        }

        // Logged on every play, including the resume that rePlay triggers on attach.
        VideoLandingTrackerManager.get(player)?.ubcShortClickEvent(adapterPosition, data.tpInfo)
    }

    override fun onViewDetachedFromWindow() {
        super.onViewDetachedFromWindow()
        // The player is stopped and detached only when it still holds this row's series and is not
        // in full mode. Playback that another row started is left alone.
        if (mSeries == player?.getVideoSeries() && !(player?.isFullMode ?: false)) {
            player?.stop()
            player?.detachFromContainer()
        }
    }

    /**
     * Intentionally empty: the views are filled in setUp when the view is attached.
     */
    override fun onBindData(data: VideoListItemModel) {
    }

    companion object {
        /**
         * Collapsed title height, and the threshold above which the expand arrow is shown.
         */
        const val TITLE_MIN_LINES = 2
        /**
         * Line limit used when the title is expanded or first measured.
         */
        const val TITLE_MAX_LINES = 5
    }

}
