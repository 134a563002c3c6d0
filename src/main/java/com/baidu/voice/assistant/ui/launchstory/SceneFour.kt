/*
 * Builds the fourth launch-story scene: a looping alpha-video background, a typed subtitle and a
 * sliding panel whose input button moves the story on. Control runs in a fixed order: startAnim
 * plays and zooms the background, playSubTitle types the caption, and a delayed showPanel slides
 * the panel in. When the slide ends, the warning icon blinks and the button becomes clickable. The
 * video manager and the blink animator are shared fields, released when the view detaches.
 */
package com.baidu.voice.assistant.ui.launchstory

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout

import com.baidu.searchbox.afx.AlphaVideo
import com.baidu.searchbox.afx.callback.ErrorInfo
import com.baidu.searchbox.afx.callback.OnVideoErrorListener
import com.baidu.searchbox.afx.proxy.MediaPlayerProxy
import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.ui.widget.TypeInTextView
import com.baidu.voice.assistant.utils.AlphaVideoManager
import com.baidu.voice.assistant.utils.DeviceUtils
import com.baidu.voice.assistant.utils.UbcManager
import com.baidu.voice.assistant.utils.ViewUtils

import java.io.File

/**
 * Inflates its own layout into itself, so every findViewById below searches this scene's children.
 */
class SceneFour @JvmOverloads constructor(
    context: Context,
    override var nextSceneCallback: IScene.NextSceneCallback,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), IScene {

    /**
     * Drives the background AlphaVideo; it is released with destory when the view detaches.
     */
    private var afxManager: AlphaVideoManager? = null
    /**
     * Kept only so the endless warning blink can be cancelled on detach.
     */
    private var warningAnimator: ObjectAnimator? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.launch_story_scene_4, this, true)
        afxManager = AlphaVideoManager(findViewById(R.id.av_sc4_bg))

        // The player proxy is set on the view before the background file is loaded into it.
        findViewById<AlphaVideo>(R.id.av_sc4_bg).setPlayer(MediaPlayerProxy())
        afxManager?.createAlphaVideoWithFile(LaunchStoryConstant.SC4_BG_AFX, true)
        // Sizes the video view to the launch-story aspect ratio so the background keeps its
        // proportions.
        ViewUtils.resizeVideoView(context, LaunchStoryConstant.LAUNCH_STORY_AFX_RADIO, findViewById(R.id.av_sc4_bg))
        // If the video can't be played, show a static background image behind the content instead
        afxManager?.setOnVideoErrorListener(object : OnVideoErrorListener {
            override fun onError(info: ErrorInfo?): Boolean {
                val bgView = ImageView(context)
                bgView.setImageURI(Uri.fromFile(File(LaunchStoryConstant.SC4_BG)))
                bgView.visibility = View.VISIBLE
                bgView.scaleType = ImageView.ScaleType.CENTER_CROP
                val params = ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT)
                // Index 1 places the fallback image just above the container's first child and
                // beneath the later ones, so the panel and subtitle stay on top.
                findViewById<ConstraintLayout>(R.id.cl_launch_story_sc4).addView(bgView, 1, params)
                return true
            }
        })

        // Every picture in the scene is loaded from a file path in LaunchStoryConstant, not from
        // app resources.
        findViewById<ImageView>(R.id.iv_sc4_panel).setImageURI(Uri.fromFile(File(LaunchStoryConstant.SC4_PANEL)))
        findViewById<ImageView>(R.id.iv_sc4_input_btn).setImageURI(Uri.fromFile(File(LaunchStoryConstant.SC4_INPUT_BTN)))
        findViewById<ImageView>(R.id.iv_sc4_load).setImageURI(Uri.fromFile(File(LaunchStoryConstant.SC4_LOAD)))
        findViewById<ImageView>(R.id.iv_sc4_warning).setImageURI(Uri.fromFile(File(LaunchStoryConstant.SC4_WARNING)))
        findViewById<ImageView>(R.id.iv_sc4_tips).setImageURI(Uri.fromFile(File(LaunchStoryConstant.SC4_TIP)))
    }

    /**
     * The caller starts this first; it plays the video, runs the entrance animation and logs the
     * page-4 show event.
     */
    fun startAnim() {
        afxManager?.play()
        val fadeIn = ObjectAnimator.ofFloat(findViewById<AlphaVideo>(R.id.av_sc4_bg), "alpha", 0f, 1f)
        fadeIn.duration = 1000
        val scaleXAnim = ObjectAnimator.ofFloat(findViewById<AlphaVideo>(R.id.av_sc4_bg), "scaleX", 1.2f, 1f)
        val scaleYAnim = ObjectAnimator.ofFloat(findViewById<AlphaVideo>(R.id.av_sc4_bg), "scaleY", 1.2f, 1f)
        val set = AnimatorSet()
        // The set's duration is applied to each child, so the fade runs 3000 ms rather than its
        // own 1000 ms, alongside the zoom-out from 1.2x to 1x.
        set.duration = 3000
        set.playTogether(fadeIn, scaleXAnim, scaleYAnim)
        set.start()
        UbcManager.ubcLaunchStoryEvent(UbcManager.UBC_ID_LAUNCH_STORY_SCENE_SHOW, ubcValue = UbcManager.UBC_VALUE_LAUNCH_STORY_PAGE_4)
    }

    /**
     * The finish listener is attached before setText is called, so it is already in place when the
     * text is set; one second after typing finishes, the panel slides in.
     */
    fun playSubTitle() {
        findViewById<TypeInTextView>(R.id.tv_sc4_subtitle).setTypeInTextViewListener(object: TypeInTextView.TypeInTextViewListener {
            override fun onTextStart() {
            }

            override fun onTextFinish() {
                findViewById<TypeInTextView>(R.id.tv_sc4_subtitle).postDelayed(object : Runnable {
                    override fun run() {
                        showPanel()
                    }
                }, 1000)
            }
        })
        findViewById<TypeInTextView>(R.id.tv_sc4_subtitle).setText("2020年，接近崩溃的工程师，决定孤注一掷！")
    }

    private fun showPanel() {
        // The slide starts one display width divided by 1.3 below the panel's resting place, e.g.
        // about 831 px on a 1080 px wide screen, and rises to 0 over 2000 ms.
        val panelAnim = ObjectAnimator.ofFloat(findViewById<ConstraintLayout>(R.id.cl_panel_container), "translationY", (DeviceUtils.getDisplayWidth(context) / 1.3f), 0f)
        panelAnim.duration = 2000
        panelAnim.addListener(object : Animator.AnimatorListener{
            override fun onAnimationRepeat(animation: Animator?) {
            }

            // The input button gets its click handler only after the slide ends, so it cannot be
            // tapped mid-animation.
            override fun onAnimationEnd(animation: Animator?) {
                warningRepeat()
                findViewById<ImageView>(R.id.iv_sc4_input_btn).setOnClickListener(object : OnClickListener {
                    override fun onClick(v: View?) {
                        UbcManager.ubcLaunchStoryEvent(UbcManager.UBC_ID_LAUNCH_STORY_BTN_CLICK, UbcManager.UBC_TYPE_CLICK, UbcManager.UBC_VALUE_LAUNCH_STORY_ALL_INPUT)
                        findViewById<ImageView>(R.id.iv_sc4_input_btn).visibility = View.GONE
                        findViewById<ImageView>(R.id.iv_sc4_tips).visibility = View.GONE
                        findViewById<ImageView>(R.id.iv_sc4_load).visibility = View.VISIBLE
                        // Tapping swaps the button and tips for the loading image, then passes
                        // SCENE_FOUR to the callback.
                        nextSceneCallback.callNextScene(IScene.SCENE_FOUR)
                    }
                })
            }

            override fun onAnimationCancel(animation: Animator?) {
            }

            // The subtitle is hidden and the panel shown as the slide begins, so the panel is
            // visible for the whole move.
            override fun onAnimationStart(animation: Animator?) {
                findViewById<TypeInTextView>(R.id.tv_sc4_subtitle).visibility = View.GONE
                findViewById<ConstraintLayout>(R.id.cl_panel_container).visibility = View.VISIBLE
            }
        })
        panelAnim.start()
    }

    private fun warningRepeat() {
        // Fades the warning icon from full to 0.2 alpha and back every 800 ms, restarting without
        // end.
        val warningAnim = ObjectAnimator.ofFloat(findViewById<ImageView>(R.id.iv_sc4_warning), "alpha", 1.0f, 0.2f, 1.0f)
        warningAnim.duration = 800
        warningAnim.repeatCount =  ValueAnimator.INFINITE
        warningAnim.repeatMode = ValueAnimator.RESTART
        warningAnim.start()
        warningAnimator = warningAnim
    }

    /**
     * Releases the video and stops the endless blink, which would otherwise keep running after the
     * scene is gone.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        afxManager?.destory()
        warningAnimator?.cancel()
        warningAnimator = null
    }
}
