/*
 * Plays an intro alpha video full-screen and shows a cropped static background instead if playback
 * reports an error. The init block inflates the layout, sizes the video view, loads the clip
 * through AlphaVideoManager and starts it. When the video ends, a text view appears, and tapping
 * it notifies mStoryCallback and calls destory on the manager. Owners set mStoryCallback to learn
 * when the user leaves the story.
 */
package com.baidu.voice.assistant.ui.loading

import android.content.Context
import androidx.constraintlayout.widget.ConstraintLayout
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.baidu.searchbox.afx.AlphaVideo
import com.baidu.searchbox.afx.callback.ErrorInfo
import com.baidu.searchbox.afx.callback.OnVideoEndedListener
import com.baidu.searchbox.afx.callback.OnVideoErrorListener
import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.utils.AlphaVideoManager
import com.baidu.voice.assistant.utils.ViewUtils

class FirstStartStoryView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : RelativeLayout(context, attrs, defStyleAttr) {

    /**
     * Assigned by the owner; if still null, a tap only calls destory on afxManager.
     */
    var mStoryCallback: StartStoryCallback? = null

    var afxManager: AlphaVideoManager

    init {
        LayoutInflater.from(context).inflate(R.layout.first_start_story_view, this, true)
        val startStoryVideo = findViewById<AlphaVideo>(R.id.av_first_start_story)
        ViewUtils.resizeVideoView(context, 0.45, startStoryVideo)
        afxManager = AlphaVideoManager(startStoryVideo)
        afxManager.createAlphaVideo("start_bg_temporary.mp4", false)
        // Registered before play() is called, so the fallback image is ready for an error raised
        // at start.
        afxManager.setOnVideoErrorListener(object : OnVideoErrorListener {
            override fun onError(info: ErrorInfo?): Boolean {
                val bgImage = ImageView(context)
                bgImage.setImageResource(R.mipmap.cold_start_bg_default)
                bgImage.visibility = View.VISIBLE
                bgImage.scaleType = ImageView.ScaleType.CENTER_CROP
                val layoutParams = ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT)
                val coldStartLoadingView = findViewById<ConstraintLayout>(R.id.first_start_story_root)
                // Index 1 stacks the image above the root's first child and below any later
                // children.
                coldStartLoadingView?.addView(bgImage, 1, layoutParams)
                return true
            }
        })

        afxManager.play()
        // Attached straight on the AlphaVideo after play(), not through afxManager.
        findViewById<AlphaVideo>(R.id.av_first_start_story).setOnVideoEndedListener(object: OnVideoEndedListener {
            override fun onVideoEnded() {
                findViewById<TextView>(R.id.tv_start_dongxiaoxiao).visibility = View.VISIBLE
                // Nothing prevents repeat taps, so each tap calls storyEnd and destory again.
                findViewById<TextView>(R.id.tv_start_dongxiaoxiao).setOnClickListener {
                    mStoryCallback?.storyEnd()
                    afxManager.destory()
                }
            }
        })
    }

    interface StartStoryCallback {
        fun storyEnd()
    }

}
