/*
 * Builds a dialog view from view_suitcase_dailog_during_layout, with a title, a message and a
 * tappable alpha video named av_ok. The video manager is created in onFinishInflate and played
 * there. It is played again when the view is attached to a window and whenever the view is set
 * visible, and it is destroyed on detach. A tap on the video runs the callback stored by
 * setActionInvoker.
 */
package com.baidu.voice.assistant.ui.travel.widget

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout

import com.baidu.searchbox.afx.AlphaVideo
import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.utils.AlphaVideoManager
import com.baidu.voice.assistant.utils.addClickScaleEffect
import kotlinx.android.synthetic.main.view_suitcase_dailog_during_layout.view.*

class SuitcaseTravelingDialogLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    private var okInvoker: (() -> Unit)? = null
    // Assigned only in onFinishInflate, so every method that plays or destroys the video needs
    // that call to have run first, or reading this lateinit throws.
    private lateinit var okAlphaVideoManager: AlphaVideoManager

    init {
        LayoutInflater.from(context).inflate(R.layout.view_suitcase_dailog_during_layout, this)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        //播放完最后一帧不消失
        av_ok.setKeepLastFrame(true)

        // The lambda reads okInvoker at tap time, so setActionInvoker may be called before or
        // after inflation; if none is set, a tap does nothing.
        av_ok?.addClickScaleEffect(0.9f, 80) {
            okInvoker?.invoke()
        }

        val okVideo = av_ok
        okAlphaVideoManager = initVideoManager(okVideo, "afx_suitcase_travel_ok.mp4")
        playVideo()
    }

    private fun initVideoManager(alphaVideo: AlphaVideo, videoName: String): AlphaVideoManager {
        val alphaVideoManager = AlphaVideoManager(alphaVideo)
        alphaVideoManager.createAlphaVideo(videoName, false)
        return alphaVideoManager
    }


    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        playVideo()
    }

    private fun playVideo() {
        okAlphaVideoManager.play()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        okAlphaVideoManager.destory()
    }

    fun setDialogContent(titleResId: Int, msgResId: Int) {
        tv_title?.let {
            it.setText(titleResId)
        }
        tv_msg?.let {
            it.setText(msgResId)
        }
    }

    fun setActionInvoker(
        okInvoker: (() -> Unit)? = null
    ) {
        this.okInvoker = okInvoker
    }

    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
        // Visibility is read back after super so the check uses the applied value; for INVISIBLE
        // or GONE nothing here pauses the video or hides av_ok.
        val visible = this.visibility == View.VISIBLE
        if (visible) {
            playVideo()
            av_ok?.setVisibility(visibility)
        }
    }

    fun alphaContentAnim() {
        val animSet = AnimatorSet()
        // Both texts start from alpha 0 when the set starts and reach 1 together after 200 ms.
        val titleAnim = ObjectAnimator.ofFloat(tv_title, "alpha", 0f, 1f)
        val msgAnim = ObjectAnimator.ofFloat(tv_msg, "alpha", 0f, 1f)
        animSet.duration = 200
        animSet.playTogether(titleAnim, msgAnim)
        animSet.start()
    }
}
