/*
 * A dialog panel with a title, a message and two animated ok and cancel buttons, each driven by an
 * AlphaVideoManager playing an mp4 clip. The layout is inflated in init. onFinishInflate then
 * wires the click callbacks and creates both managers before starting playback. Attaching to a
 * window or becoming visible plays the clips again, and detaching destroys both managers. Callers
 * set the text with setDialogContent and the callbacks with setActionInvoker, and they can fade
 * the text in with alphaContentAnim.
 */
package com.baidu.voice.assistant.ui.travel.widget

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.baidu.searchbox.afx.AlphaVideo
import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.utils.AlphaVideoManager
import com.baidu.voice.assistant.utils.addClickScaleEffect
import kotlinx.android.synthetic.main.view_suitcase_dailog_layout.view.*

class SuitcaseDialogLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet ?= null, defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr) {

    // The callback is read only when the button is clicked, so one set after inflation still takes
    // effect; while it is null, a click does nothing.
    private var okInvoker : (() -> Unit) ?= null

    private var cancelInvoker : (() -> Unit) ?= null

    private lateinit var okAlphaVideoManager: AlphaVideoManager
    private lateinit var cancelAlphaVideoManager: AlphaVideoManager

    init {
        LayoutInflater.from(context).inflate(R.layout.view_suitcase_dailog_layout, this)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()

        av_ok.setKeepLastFrame(true)
        av_ok?.addClickScaleEffect(0.9f, 80L) {
            okInvoker?.invoke()
        }

        av_cancel.setKeepLastFrame(true)
        av_cancel?.addClickScaleEffect(0.9f, 80L) {
            cancelInvoker?.invoke()
        }

        //start init alpha viedo
        okAlphaVideoManager = initVideoManager(av_ok, "suitcase_ok.mp4")
        cancelAlphaVideoManager = initVideoManager(av_cancel, "suitcase_cancel.mp4")

        playVideo()
    }

    private fun initVideoManager(alphaVideo: AlphaVideo, fileName: String): AlphaVideoManager {
        return AlphaVideoManager(alphaVideo).apply {
            createAlphaVideo(fileName, false)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        playVideo()
    }

    private fun playVideo() {
        okAlphaVideoManager.play()
        cancelAlphaVideoManager.play()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        okAlphaVideoManager.destory()
        cancelAlphaVideoManager.destory()
    }

    fun setDialogContent(titleResId : Int, msgResId : Int) {
        tv_title?.setText(titleResId)
        tv_msg?.setText(msgResId)
    }

    // Both parameters default to null, so a call that passes only okInvoker also clears any cancel
    // callback set earlier.
    fun setActionInvoker(okInvoker : (() -> Unit) ?= null, cancelInvoker : (() -> Unit) ?= null){
        this.okInvoker = okInvoker
        this.cancelInvoker = cancelInvoker
    }

    // Only a change to VISIBLE restarts playback and copies the value onto both buttons. Hiding
    // the panel leaves the buttons' own visibility as it was.
    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
        if (getVisibility() == VISIBLE) {
            playVideo()
            av_ok?.visibility = visibility
            av_cancel?.visibility = visibility
        }
    }

    // Both text views fade from fully transparent to opaque together over 200 ms. Because each
    // animator starts from 0, the text becomes invisible at the first frame, even if it was
    // already showing.
    fun alphaContentAnim(){
        val alph1 = ObjectAnimator.ofFloat(tv_title, "alpha", 0f, 1f)
        val alph2 = ObjectAnimator.ofFloat(tv_msg, "alpha", 0f, 1f)

        val setAlpha = AnimatorSet()

        setAlpha.duration = 200 //动画时间

        setAlpha.playTogether(alph1, alph2)

        setAlpha.start()
    }
}
