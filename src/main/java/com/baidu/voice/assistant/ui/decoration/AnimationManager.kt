/*
 * Builds and plays the transitions between the decoration menu and the scene view. The fade
 * setters and setBackgroundSize queue animators into aList, and startAnimation then plays
 * everything queued at once in one AnimatorSet. admissionAnim stops speech and the scene timer
 * when the set ends, and exitAnim resumes them. clearAnimation must run between transitions, or
 * old animators replay with the new ones.
 */
package com.baidu.voice.assistant.ui.decoration

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.fragment.app.Fragment
import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.sdk.tts.ModelSceneTimer
import com.baidu.voice.assistant.sdk.tts.TtsManager
import com.baidu.voice.assistant.structure.ActivityStack
import com.baidu.voice.assistant.ui.tts.TtsModelView

//装修界面和场景界面的动效  进出场景
class AnimationManager {
    var height = 0f

    var width = 0f
    /**
     * Collects every queued animator until clearAnimation empties it; nothing plays until
     * startAnimation.
     */
    var aList: ArrayList<Animator> = ArrayList()
    var animatorSetPeople: AnimatorSet = AnimatorSet()
    var title_height = 0f

    interface AnimationCallback {
        fun onAnimationStart()

        fun onAnimationEnd()
    }

    //渐失
    fun setFadeOutAnimation(list: List<View?>?) {
        // A null or empty list queues nothing.
        if (list != null && list.isNotEmpty()) {
            for (view in list) {
                val animator = ObjectAnimator.ofFloat(view, "alpha", 1f, 0f)
                aList.add(animator)
            }
        }
    }

    //渐现
    fun setFadeInAnimation(list: List<View?>?) {
        if (list != null && list.isNotEmpty()) {
            for (view in list) {
                val animator = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f)
                aList.add(animator)
            }
        }
    }

    init {
        val topFragment: Fragment = ActivityStack.getTopFragment()
        // Reads the top fragment's resources, so construction needs a fragment on ActivityStack.
        title_height = topFragment.resources.getDimension(R.dimen.house_decoration_title_container_radius) * 2
    }

    fun setBackgroundSize(menuView: RelativeLayout?, ttsWebview: TtsModelView, isShow: Boolean) {
        height = ttsWebview.measuredHeight.toFloat()
        width = ttsWebview.measuredWidth.toFloat()
        //最大可裁减高度
        maxScaleHeight = (1.777 / (height / width)).toFloat()
        maxScaleHeight = (maxScaleHeight * 0.32).toFloat()
        var aniMenu: Animator
        var aniCanvas: ValueAnimator

        // Showing the menu runs the canvas value from 0 up to maxScaleHeight, and hiding runs it
        // back down to 0.
        if (isShow) { //出菜单


            // The menu slides up from 35% of the view height below its place, for example from 700
            // px when the height is 2000.
            aniMenu = ObjectAnimator.ofFloat(menuView, "translationY", height * 0.35f, 0f)
            /**
             * 数值动画  下移出现菜单栏时，向下缩放形成放大现象
             */
            if (DecorationFragment.curPage == "dress") {
                aniCanvas = ValueAnimator
                    .ofFloat(0f, -100f)
                    .setDuration(ENTER_TIME)
                aniCanvas = ValueAnimator
                    .ofFloat(0f, maxScaleHeight)
            } else {
                aniCanvas = ValueAnimator
                    .ofFloat(0f, maxScaleHeight)

            }

        } else { //已有菜单栏
            aniMenu = ObjectAnimator.ofFloat(menuView, "translationY", 0f, height * 0.35f)

            if (DecorationFragment.curPage == "dress") {
                aniCanvas = ValueAnimator
                    .ofFloat(
                        maxScaleHeight, 0f)
            } else {
                aniCanvas = ValueAnimator
                    .ofFloat(
                        maxScaleHeight, 0f)
            }

        }


        aniCanvas.addUpdateListener(object : ValueAnimator.AnimatorUpdateListener {
            override fun onAnimationUpdate(animation: ValueAnimator) {
                val value: Float = animation.animatedValue as Float

                // Only values within maxScaleHeight reach the Unity camera viewport, and each is
                // sent as a string.
                if (value <= maxScaleHeight) {
                    TtsManager.getInstance().unityCameraViewPort(value.toString())
                }
            }


        })
        val params = ttsWebview.layoutParams as ViewGroup.MarginLayoutParams

        aniCanvas.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)

                //退出坐标修复
                if (!isShow) {
                    val params = ttsWebview.layoutParams as ViewGroup.MarginLayoutParams
                    params.height = ViewGroup.LayoutParams.MATCH_PARENT
                    params.topMargin = 0
                    ttsWebview.layoutParams = params
                }
                // Dropping the listeners here stops this animator from holding the webview and the
                // callbacks after it is done.
                aniCanvas.removeAllListeners()
                aniCanvas.removeAllUpdateListeners()
            }
        })
        aList.add(aniMenu)
        aList.add(aniCanvas)
    }


    fun startAnimation(callback: AnimationCallback) {
        // Setting the duration on the set overrides each child's own duration, so every queued
        // animator runs for ENTER_TIME.
        animatorSetPeople.setDuration(ENTER_TIME)
        animatorSetPeople.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                callback.onAnimationStart()
            }

            override fun onAnimationEnd(animation: Animator) {
                callback.onAnimationEnd()
                // The set removes its own listener at the end, so a later startAnimation on the
                // same set fires only the new callback.
                animatorSetPeople.removeAllListeners()
            }

            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
        })
        // Adds the queued animators to the set. The set is reused until clearAnimation replaces
        // it.
        animatorSetPeople.playTogether(aList)
        animatorSetPeople.start()
    }

    fun admissionAnim(callback: AnimationCallback) {
        startAnimation(object : AnimationCallback {
            override fun onAnimationStart() {
                callback.onAnimationStart()
            }

            override fun onAnimationEnd() {
                // Entering the decoration screen stops the scene timer and speech only after the
                // animation finishes.
                ModelSceneTimer.cancelTimer()
                TtsManager.getInstance().stop()
                callback.onAnimationEnd()
            }
        })
    }

    fun exitAnim(callback: AnimationCallback) {
        startAnimation(object : AnimationCallback {
            override fun onAnimationStart() {
                callback.onAnimationStart()
            }

            override fun onAnimationEnd() {
                // Leaving resumes speech and restarts the scene timer, the reverse of
                // admissionAnim.
                TtsManager.getInstance().resume()
                ModelSceneTimer.startTimer()
                callback.onAnimationEnd()
            }
        })
    }

    fun clearAnimation() {
        animatorSetPeople.cancel()
        // A fresh set and an empty list let the next transition start with no leftover animators.
        animatorSetPeople = AnimatorSet()
        aList.clear()
    }

    companion object {
        /**
         * Kept in the companion object, so it is shared by all instances and last written by
         * setBackgroundSize.
         */
        var maxScaleHeight = 0f
        const val ENTER_TIME: Long = 400 //移入时间
        const val ENTER_BEFORE_TIME: Long = 1080
    }
}
