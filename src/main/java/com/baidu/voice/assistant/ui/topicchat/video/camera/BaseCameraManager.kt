/*
 * Abstract camera controller: subclasses open, preview, capture and switch cameras, and report
 * readiness and captured pictures through the callback. Both lateinit fields are filled only by
 * setTextureView, so it must run before either is read.
 */
package com.baidu.voice.assistant.ui.topicchat.video.camera

import android.content.Context
import com.baidu.voice.assistant.ui.topicchat.video.RoundCornerTextureView

abstract class BaseCameraManager {

    var mCameraManagerCallback: CameraManagerCallback? = null
    var mIsCameraFront: Boolean = true
    lateinit var mTextureView: RoundCornerTextureView
    lateinit var mContext: Context

    abstract fun getInstance(): BaseCameraManager

    abstract fun openCamera()

    abstract fun closeCamera()

    abstract fun startPreview()

    abstract fun stopPreview()

    abstract fun fitPreviewSize()

    abstract fun capture(mode: String)

    abstract fun switchCamera()

    abstract fun manualFocus()

    /**
     * The context comes from the view itself, so the two lateinit fields always refer to the same
     * view.
     */
    fun setTextureView(view: RoundCornerTextureView) {
        mTextureView = view
        mContext = view.context
    }

    object CameraManagerProxy {
        /**
         * No choice is made here: every caller gets whatever OldCameraManager.getInstance()
         * returns.
         */
        fun obtainCameraManager(): BaseCameraManager {
            return OldCameraManager.getInstance()
        }
    }


    interface CameraManagerCallback {
        fun cameraReady()
        fun capturePic(pic: String, mode: String)
    }
}
