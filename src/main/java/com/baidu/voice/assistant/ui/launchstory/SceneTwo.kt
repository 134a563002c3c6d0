/*
 * Builds the second launch-story scene: a background alpha video with a subtitle typed in over it.
 * The constructor inflates the layout, binds an AlphaVideoManager to the video view, loads the
 * scene's video file and sizes the view. If the video fails, a static image is shown in its place.
 * startAnim() must be called to begin playback; when the subtitle finishes typing, the scene waits
 * 300 ms and then asks nextSceneCallback for the next scene. Detaching the view releases the video
 * manager.
 */
package com.baidu.voice.assistant.ui.launchstory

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
import com.baidu.voice.assistant.ui.widget.TypeInTextView
import com.baidu.voice.assistant.utils.AlphaVideoManager
import com.baidu.voice.assistant.utils.UbcManager
import com.baidu.voice.assistant.utils.ViewUtils
import kotlinx.android.synthetic.main.launch_story_scene_2.view.*
import java.io.File

/**
 * 开屏动画Scene2
 */
class SceneTwo @JvmOverloads constructor(
    context: Context,
    nextSceneCallback: IScene.NextSceneCallback,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    ConstraintLayout(context, attrs, defStyleAttr), IScene{
    /**
     * scene control next scene
     **/
    override var nextSceneCallback = nextSceneCallback

    /**
     * Nullable only so that calls go through ?.; it is assigned once in init and released in
     * onDetachedFromWindow.
     */
    private var afxManager : AlphaVideoManager? = null;
    init {
        LayoutInflater.from(context).inflate(R.layout.launch_story_scene_2, this, true)
        var afxView = av_sc2_bg
        afxManager = AlphaVideoManager(afxView)

        av_sc2_bg.setPlayer(MediaPlayerProxy())

        // The false flag is passed as given; its meaning is defined by AlphaVideoManager.
        afxManager?.createAlphaVideoWithFile(
            LaunchStoryConstant.SC2_BG_AFX,
            false
        )
        ViewUtils.resizeVideoView(context, LaunchStoryConstant.LAUNCH_STORY_AFX_RADIO
            , av_sc2_bg)
        // 视频播放失败时，用静态背景图代替
        afxManager?.setOnVideoErrorListener(object: OnVideoErrorListener {
            override fun onError(info: ErrorInfo?): Boolean {
                var imageView = ImageView(context)
                imageView.setImageURI(Uri.fromFile(File(LaunchStoryConstant.SC2_BG)))
                imageView.visibility = View.VISIBLE
                imageView.scaleType = ImageView.ScaleType.CENTER_CROP
                var layoutParams: LayoutParams = ConstraintLayout.LayoutParams(
                    ConstraintLayout.LayoutParams.MATCH_PARENT
                    , ConstraintLayout.LayoutParams.MATCH_PARENT)
                // Index 1 puts the image just after the first child of cl_launch_story_sc2 in
                // drawing order, so it draws over that child and under any later ones.
                cl_launch_story_sc2.addView(imageView, 1, layoutParams)
                return true;
            }
        });
    }

    fun startAnim() {
        afxManager?.play()
        // The listener is set before the text is assigned, so the typing started by that
        // assignment reports back to it.
        tv_sc2_subtitle.setTypeInTextViewListener(object : TypeInTextView.TypeInTextViewListener{
            //text 输入完成后，停留指定时间后，跳转下一页
            override fun onTextFinish() {
                // Posting on the subtitle view runs the switch on the UI thread after a 300 ms
                // pause; SCENE_TWO tells the callback which scene is ending.
                tv_sc2_subtitle.postDelayed(object : Runnable{
                    override fun run() {
                        nextSceneCallback.callNextScene(IScene.SCENE_TWO)
                    }
                }, 300)
            }

            override fun onTextStart() {
            }
        })

        tv_sc2_subtitle.text = "2014年，一家科技公司建楼时，发现了这颗蕴含生命的陨石..."
        UbcManager.ubcLaunchStoryEvent(UbcManager.UBC_ID_LAUNCH_STORY_SCENE_SHOW,
            ubcValue = UbcManager.UBC_VALUE_LAUNCH_STORY_PAGE_2);
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Frees the video player when the scene leaves the window.
        afxManager?.destory()
    }
}
