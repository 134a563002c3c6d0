/*
 * Shows a full-screen alpha video on a black background as a login loading backdrop, and falls
 * back to a static image if the video reports an error. The constructor picks the clip. When
 * isFirstShow is true it uses a bundled first-login clip with a loop section. Otherwise it uses a
 * downloaded operation-resource file if one is found, or else a bundled clip of the same name.
 * Playback starts when the view is attached to a window, and the manager is torn down on detach.
 */
package com.baidu.voice.assistant.ui.loading

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout

import com.baidu.searchbox.afx.AlphaVideo
import com.baidu.searchbox.afx.callback.ErrorInfo
import com.baidu.searchbox.afx.callback.OnVideoErrorListener
import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.log.AppLogger
import com.baidu.voice.assistant.lotties.Lotties
import com.baidu.voice.assistant.utils.AlphaVideoManager
import com.baidu.voice.assistant.utils.ViewUtils
import com.baidu.voice.assistant.utils.downloader.AssistantDownloadManager

class LoginLoadingBgView @JvmOverloads constructor(
    context: Context,
    isFirstShow: Boolean = true,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private var TAG = "LoginLoadingBgView"

    private var bgVideo: AlphaVideo = AlphaVideo(context)

    private var afxManager: AlphaVideoManager? = null

    private var bgVideoRadio: Double = 0.45

    init {
        background = context.getDrawable(R.color.black)

        // Index 0 keeps the video beneath any child added later, so the fallback image added on
        // error is drawn over it.
        addView(bgVideo, 0, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT).apply {
            gravity = Gravity.CENTER
        })

        // Runs after addView so the resize acts on a video that already has layout params from
        // this container.
        ViewUtils.resizeVideoView(context, bgVideoRadio, bgVideo)

        afxManager = AlphaVideoManager(bgVideo)
        if (isFirstShow) {
            afxManager?.createAlphaVideo("first_login_bg.mp4", false)

            // This must follow createAlphaVideo, because it reaches the video through the
            // manager's alphaVideo.
            afxManager?.alphaVideo?.setLoopSection(19, 36)

        } else {
            val afxFile = Lotties.getAFXFile(
                "afx_login_load_bg.mp4",
                AssistantDownloadManager.getStoreDir(AssistantDownloadManager.DownloadType.OperationResource)
            )
            AppLogger.d("afxFile : ${afxFile?.absolutePath}")

            // A null result means no downloaded file was found, so the bundled asset with the same
            // name is used instead.
            if (afxFile != null) {
                afxManager?.createAlphaVideoWithFile(afxFile, true)
            } else {
                afxManager?.createAlphaVideo("afx_login_load_bg.mp4", true)
            }

        }

// 设置AFX 视频错误回调
        afxManager?.setOnVideoErrorListener(object : OnVideoErrorListener {
            // Each reported error adds another center-cropped default image filling the view,
            // stacked above the video. The true result is handed back to the caller.
            override fun onError(info: ErrorInfo): Boolean {
                val image = ImageView(context)
                image.setImageResource(R.mipmap.cold_start_bg_default)
                image.visibility = View.VISIBLE
                image.scaleType = ImageView.ScaleType.CENTER_CROP
                addView(image, ConstraintLayout.LayoutParams(
                    ConstraintLayout.LayoutParams.MATCH_PARENT,
                    ConstraintLayout.LayoutParams.MATCH_PARENT
                ))
                return true
            }
        })
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // The video is only created in init, so every attach calls play on that same manager.
        afxManager?.play()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        // After detach the manager has been destroyed, and nothing in this view creates a new one.
        afxManager?.destory()
    }
}
