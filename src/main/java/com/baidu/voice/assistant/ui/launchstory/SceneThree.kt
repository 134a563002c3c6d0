/*
 * Third scene of the launch story: it inflates its layout, shows a background image from a local
 * file, and hands off to the next scene through nextSceneCallback. startAnim fades and zooms the
 * background in and logs a scene-show event, while playSubTitle sets the subtitle text and
 * requests the next scene 600 ms after the text finishes. Neither method calls the other, so the
 * caller decides when each runs.
 */
package com.baidu.voice.assistant.ui.launchstory

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.ui.widget.TypeInTextView
import com.baidu.voice.assistant.utils.UbcManager
import java.io.File

// 开屏主题动画第三幕
class SceneThree @JvmOverloads constructor(
    context: Context,
    override var nextSceneCallback: IScene.NextSceneCallback,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), IScene {

    init {
        LayoutInflater.from(context).inflate(R.layout.launch_story_scene_3, this, true)
        // 设置背景图
        val bgImg = findViewById<ImageView>(R.id.iv_sc3_bg)
        // The image comes from a file path rather than a bundled resource.
        bgImg.setImageURI(Uri.fromFile(File(LaunchStoryConstant.SC3_BG)))
    }

    fun playSubTitle() {
        val subTitleTv = findViewById<TypeInTextView>(R.id.tv_sc3_subtitle)
        subTitleTv.setTypeInTextViewListener(object : TypeInTextView.TypeInTextViewListener {
            override fun onTextStart() {

            }

            // The callback passes SCENE_THREE so the receiver knows which scene is finishing.
            override fun onTextFinish() {
                subTitleTv.postDelayed(Runnable {
                    nextSceneCallback.callNextScene(IScene.SCENE_THREE)
                }, 600)

            }
        })
        subTitleTv.setText("工程师尝试将其孵化，并取名度晓晓，经过6年研究，孵化进展依旧甚微...")
    }

    fun startAnim() {
        val alpha = ObjectAnimator.ofFloat(findViewById<ImageView>(R.id.iv_sc3_bg), "alpha", 0.4f, 1f)
        alpha.duration = 1000
        val scaleX = ObjectAnimator.ofFloat(findViewById<ImageView>(R.id.iv_sc3_bg), "scaleX", 1.2f, 1f)
        val scaleY = ObjectAnimator.ofFloat(findViewById<ImageView>(R.id.iv_sc3_bg), "scaleY", 1.2f, 1f)
        val animSet = AnimatorSet()
        // Setting a duration on the set applies 5000 ms to every child, alpha included.
        animSet.setDuration(5000)
        animSet.playTogether(alpha, scaleX, scaleY)
        animSet.start()

        UbcManager.ubcLaunchStoryEvent(UbcManager.UBC_ID_LAUNCH_STORY_SCENE_SHOW, ubcValue = UbcManager.UBC_VALUE_LAUNCH_STORY_PAGE_3)
    }

}
