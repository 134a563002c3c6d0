/*
 * Plays the first scene of the launch story. Construction inflates the layout, adjusts it for
 * shorter screens and starts two things: a 10-second meteorite animation and a typed-in subtitle.
 * When the subtitle finishes typing, the start button fades in. Only after that fade ends does the
 * button get a click listener, which logs a click event and asks nextSceneCallback to move on from
 * SCENE_ONE. A show event is logged whenever the view is attached to a window.
 */
package com.baidu.voice.assistant.ui.launchstory

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet

import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.ui.widget.TypeInTextView
import com.baidu.voice.assistant.utils.DeviceUtils
import com.baidu.voice.assistant.utils.UbcManager

class SceneOne @JvmOverloads constructor(
        context: Context,
        override var nextSceneCallback: IScene.NextSceneCallback,
        attrs: AttributeSet?=null,
        defStyleAttr: Int = 0
): ConstraintLayout(context,attrs,defStyleAttr), IScene {

    init {
        LayoutInflater.from(context).inflate(R.layout.launch_story_scene_1,this,true)

        // 屏幕高宽比小于1.8时，陨石区域顶部对齐
        if (DeviceUtils.getDisplayHeight(context) * 1.0f / DeviceUtils.getDisplayWidth(context) < 1.8) {
            // A 1920x1080 screen gives 1.78, below 1.8, so the meteorite area is pinned to the top
            // with vertical bias 0. A 2340x1080 screen gives about 2.17 and keeps the bias from
            // the layout file.
            val set = ConstraintSet()
            set.clone(findViewById<ConstraintLayout>(R.id.cl_launch_story_sc1))
            set.setVerticalBias(R.id.cl_sc1_meteorite, 0f)
            set.applyTo(findViewById<ConstraintLayout>(R.id.cl_launch_story_sc1))
        }

        // Both animations start here, at construction, rather than when the view is attached or
        // shown.
        meteoriteAnim()
        playSubTitle()

    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // This runs on every attach, so re-adding the view logs the show event again; the type
        // argument is null.
        UbcManager.ubcLaunchStoryEvent(UbcManager.UBC_ID_LAUNCH_STORY_SCENE_SHOW,
                null,UbcManager.UBC_VALUE_LAUNCH_STORY_PAGE_1)
    }

    private fun meteoriteAnim(){
        // 陨石移动动画
        val traceX = ObjectAnimator.ofFloat(findViewById(R.id.iv_sc1_trace),"translationX",0f,50f)
        val traceY = ObjectAnimator.ofFloat(findViewById(R.id.iv_sc1_trace),"translationY",0f,50f)
        val boomX = ObjectAnimator.ofFloat(findViewById(R.id.iv_sc1_boom),"alpha",0.9f,1f)
        val boomSx = ObjectAnimator.ofFloat(findViewById(R.id.iv_sc1_boom),"scaleX",.875f,1f)
        val boomSy = ObjectAnimator.ofFloat(findViewById(R.id.iv_sc1_boom),"scaleY",.875f,1f)
        val bigStoneSx = ObjectAnimator.ofFloat(findViewById(R.id.iv_sc1_big_stone),"scaleX",.858f,1.05f)
        val bigStoneSy = ObjectAnimator.ofFloat(findViewById(R.id.iv_sc1_big_stone),"scaleY",.858f,1.05f)
        val smallStoneSx = ObjectAnimator.ofFloat(findViewById(R.id.iv_sc1_small_stone),"scaleX",1f,1.12f)
        val smallStoneSy = ObjectAnimator.ofFloat(findViewById(R.id.iv_sc1_small_stone),"scaleY",1f,1.12f)


        val set = AnimatorSet()
        // All nine animators run in parallel for the same 10000 ms. The trace drifts 50 px right
        // and 50 px down. The big stone grows from 0.858 to 1.05, ending slightly above its
        // natural size, while the boom only fades and scales up to 1.
        set.playTogether(traceX,traceY,boomX,boomSx,boomSy,bigStoneSx,bigStoneSy,smallStoneSx,smallStoneSy)
        set.duration = 10000
        set.start()
    }

    private fun playSubTitle(){
        // The listener is registered before the text is set, so the finish callback is already in
        // place when the subtitle text is handed over.
        findViewById<TypeInTextView>(R.id.tv_sc1_subtitle).setTypeInTextViewListener(object :
                TypeInTextView.TypeInTextViewListener {
            override fun onTextStart() {
                // TypeIn start

            }

            override fun onTextFinish() {
                // TypeIn finish
                startBtnAnim()
            }
        })

        findViewById<TypeInTextView>(R.id.tv_sc1_subtitle).setText("1908年，一颗陨星坠落在北京，谁\n能想到，其中竟然蕴含生命...")
    }

    private fun startBtnAnim(){
        // The button fades in over 1500 ms. It is made visible when the fade starts, and it only
        // becomes clickable once the fade has ended.
        val anim = ObjectAnimator.ofFloat(findViewById(R.id.iv_sc1_start_btn),"alpha",
                0f,1f).apply {
            duration = 1500
            addListener(object: Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator?) {
                }

                override fun onAnimationEnd(animation: Animator?) {
                    // btn点击 开始播放story 跳转scene2
                    findViewById<ImageView>(R.id.iv_sc1_start_btn).setOnClickListener {
                        UbcManager.ubcLaunchStoryEvent(UbcManager.UBC_ID_LAUNCH_STORY_BTN_CLICK,
                                UbcManager.UBC_TYPE_CLICK,UbcManager.UBC_VALUE_LAUNCH_STORY_START_LIFE)
                        // Passing SCENE_ONE tells the callback which scene is handing over
                        // control.
                        nextSceneCallback.callNextScene(IScene.SCENE_ONE)
                    }
                }

                override fun onAnimationCancel(animation: Animator?) {
                }

                override fun onAnimationStart(animation: Animator?) {
                    findViewById<ImageView>(R.id.iv_sc1_start_btn).visibility = View.VISIBLE
                }

            })
        }
        anim.start()
    }
}
