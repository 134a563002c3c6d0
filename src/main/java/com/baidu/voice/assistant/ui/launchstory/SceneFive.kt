/*
 * Builds the fifth launch story scene: a looping alpha video behind two typed subtitle lines, the
 * second of which then pulses until the scene hands off to the next one. The constructor inflates
 * the layout, wires the video and installs a fallback that shows a still image if playback fails.
 * startAnim starts the video, and playSubTitle starts the text chain. That chain ends in an
 * endless alpha pulse whose repeats report SCENE_FIVE through nextSceneCallback, and the pulse is
 * cancelled by stopAnim or on detach.
 */
package com.baidu.voice.assistant.ui.launchstory

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.baidu.searchbox.afx.callback.ErrorInfo
import com.baidu.searchbox.afx.callback.OnVideoErrorListener
import com.baidu.searchbox.afx.proxy.MediaPlayerProxy
import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.log.AppLogger
import com.baidu.voice.assistant.ui.launchstory.LaunchStoryConstant.LAUNCH_STORY_AFX_RADIO
import com.baidu.voice.assistant.ui.launchstory.LaunchStoryConstant.SC5_BG
import com.baidu.voice.assistant.ui.launchstory.LaunchStoryConstant.SC5_BG_AFX
import com.baidu.voice.assistant.ui.widget.TypeInTextView
import com.baidu.voice.assistant.utils.AlphaVideoManager
import com.baidu.voice.assistant.utils.UbcManager
import com.baidu.voice.assistant.utils.ViewUtils
import kotlinx.android.synthetic.main.launch_story_scene_5.view.*
import java.io.File

/**
 * Fifth launch story scene: plays the background alpha video and types in the subtitles.
 */
class SceneFive @JvmOverloads constructor(context: Context, override var nextSceneCallback: IScene.NextSceneCallback, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr), IScene {

    private var TAG = "SceneFive"
    /**
     * Created in init and never reassigned, so the null-safe calls on it only guard its declared
     * type.
     */
    private var afxManager: AlphaVideoManager? = null
    /**
     * Stays null until the red subtitle finishes typing, so stopAnim before then does nothing.
     */
    private var alphaAnim: ObjectAnimator? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.launch_story_scene_5, this, true)
        // The manager wraps the inflated av_sc5_bg view, so the layout must be inflated on the
        // line above first.
        afxManager = AlphaVideoManager(av_sc5_bg)
        av_sc5_bg.player = MediaPlayerProxy()
        // The error listener is registered only after the video is created from SC5_BG_AFX.
        afxManager?.createAlphaVideoWithFile(SC5_BG_AFX, true)
        ViewUtils.resizeVideoView(context, LAUNCH_STORY_AFX_RADIO, av_sc5_bg)
        afxManager?.setOnVideoErrorListener(object : OnVideoErrorListener{
            override fun onError(errorInfo: ErrorInfo): Boolean {
                AppLogger.e(TAG, errorInfo.errorMsg)
                // Fall back to a static background image when the video cannot play
                val iv = ImageView(context)
                iv.setImageURI(Uri.fromFile(File(SC5_BG)))
                iv.visibility = View.VISIBLE
                iv.scaleType = ImageView.ScaleType.CENTER_CROP
                val layoutParams = ConstraintLayout.LayoutParams(
                        ConstraintLayout.LayoutParams.MATCH_PARENT,
                        ConstraintLayout.LayoutParams.MATCH_PARENT)
                // Index 1 places the still image after the first child of cl_launch_story_sc5 and
                // before the rest, so the later children draw over it.
                cl_launch_story_sc5.addView(iv, 1, layoutParams)
                return true
            }
        })

    }

    /**
     * Cancels only the subtitle pulse; the background video is left alone here.
     */
    fun stopAnim() {
        alphaAnim?.cancel()
    }

    /**
     * Plays the video and records a scene-show event tagged with page 5, once per call.
     */
    fun startAnim() {
        afxManager?.play()
        UbcManager.ubcLaunchStoryEvent(UbcManager.UBC_ID_LAUNCH_STORY_SCENE_SHOW, ubcValue = UbcManager.UBC_VALUE_LAUNCH_STORY_PAGE_5)
    }

    /**
     * Each subtitle's finish handler triggers the next step: the first line's finish sets the red
     * line's text, and the red line's finish starts the pulse.
     */
    fun playSubTitle() {
        tv_sc5_subtitle.setTypeInTextViewListener(object : TypeInTextView.TypeInTextViewListener{
            override fun onTextStart() {
            }

            override fun onTextFinish() {
                tv_sc5_subtitle_red.text = "暂无数据输入，待您培养..."
            }
        })
        tv_sc5_subtitle_red.setTypeInTextViewListener(object : TypeInTextView.TypeInTextViewListener{
            override fun onTextStart() {
            }

            override fun onTextFinish() {
                alphaAnimRepeat()
            }
        })
        // Assigning this text is the last step, after both listeners are in place.
        tv_sc5_subtitle.text = "IQ建模......成功!\n" +
                "生命科学输入......成功!\n" +
                "自然科学输入......成功!\n" +
                "社会科学输入......成功!\n" +
                "\n" +
                "EQ建模......成功!"
    }

    private fun alphaAnimRepeat(){
        // One cycle runs alpha 1 to 0.2 and back to 1 over 1000 ms.
        alphaAnim = ObjectAnimator.ofFloat(tv_sc5_subtitle_red, "alpha", 1f, 0.2f, 1f)
        alphaAnim?.setDuration(1000)
        // With infinite repeats, onAnimationEnd never fires, so cancel is the only way to stop the
        // pulse.
        alphaAnim?.repeatCount = ObjectAnimator.INFINITE
        alphaAnim?.repeatMode = ObjectAnimator.RESTART
        alphaAnim?.addListener(object : Animator.AnimatorListener{
            // Runs at each cycle boundary, so callNextScene(SCENE_FIVE) first fires about 1000 ms
            // after start and then about every 1000 ms until the animator is cancelled.
            override fun onAnimationRepeat(animation: Animator?) {
                nextSceneCallback.callNextScene(IScene.SCENE_FIVE)
            }

            override fun onAnimationEnd(animation: Animator?) {
            }

            override fun onAnimationCancel(animation: Animator?) {
            }

            override fun onAnimationStart(animation: Animator?) {
            }
        })
        alphaAnim?.start()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // The video manager and the subtitle pulse are released when this view leaves the window.
        afxManager?.destory()
        stopAnim()
    }
}
