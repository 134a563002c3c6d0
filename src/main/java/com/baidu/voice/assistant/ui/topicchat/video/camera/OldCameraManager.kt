/*
 * Drives one camera through the legacy android.hardware.Camera API, showing its preview in the
 * inherited texture view and turning a single preview frame into a Base64 JPEG. startPreview
 * always closes any open camera first, then opens one either at once or when the surface texture
 * becomes available. openCamera picks a camera by the front/back flag, fits a preview size, sets
 * focus and flash, and reports cameraReady. The camera, its parameters, preview size and focus
 * flag are shared singleton state, so capture and manualFocus do nothing useful until openCamera
 * has set the camera. switchCamera flips the facing flag and restarts the preview.
 */
package com.baidu.voice.assistant.ui.topicchat.video.camera

import android.annotation.SuppressLint
import android.content.pm.PackageManager
import android.graphics.ImageFormat
import android.graphics.Rect
import android.graphics.SurfaceTexture
import android.graphics.YuvImage
import android.hardware.Camera
import android.util.Base64
import android.view.TextureView

import com.baidu.voice.assistant.log.AppLogger

import java.io.ByteArrayOutputStream

@SuppressLint("StaticFieldLeak")
object OldCameraManager : BaseCameraManager() {
    val TAG = "OldCameraManager"

    private var mCameraParams: Camera.Parameters? = null
    private var mCamera: Camera? = null
    private var mPreviewSize: Camera.Size? = null
    /**
     * Set by openCamera only when the camera reports a focus-mode list, otherwise it keeps its
     * earlier value; manualFocus runs a one-shot autofocus only while this is false.
     */
    private var mIsContinueAutoFocus = true
    private var previewCallback : Camera.PreviewCallback? = null

    override fun getInstance(): BaseCameraManager {
        return this
    }

    override fun startPreview() {
        // Closing first means a restart never leaves an earlier camera held open.
        stopPreview()
        if (mTextureView.isAvailable) {
            openCamera()
        } else {
            // Only the first availability event matters here; size changes are ignored, and
            // returning false tells TextureView not to release the SurfaceTexture itself.
            mTextureView.setSurfaceTextureListener(object : TextureView.SurfaceTextureListener {
                override fun onSurfaceTextureAvailable(
                    surface: SurfaceTexture,
                    width: Int,
                    height: Int
                ) {
                    openCamera()
                }

                override fun onSurfaceTextureSizeChanged(
                    surface: SurfaceTexture,
                    width: Int,
                    height: Int
                ) {
                }

                override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
                    return false
                }

                override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {
                }
            })
        }
    }

    override fun stopPreview() {
        closeCamera()
    }

    override fun closeCamera() {
        try {
            // The frame callback is removed before stopping and releasing, so no frame is
            // delivered to a released camera; nulling the field makes a later close a no-op.
            mCamera?.apply {
                setPreviewCallback(null)
                stopPreview()
                release()
                mCamera = null
            }
        } catch (e: Exception) {
            AppLogger.e("exception: ", e)
        }
    }

    override fun openCamera() {
        try {
            val cameraId = getCameraId()
            if (cameraId >= 0) {
                mCamera = Camera.open(cameraId)
            }
            // Covers both no camera with the wanted facing (id -1) and open returning null.
            if (cameraId < 0 || mCamera == null) {
                stopPreview()
                return
            }
            // Must follow Camera.open because the size list is read from the opened camera.
            fitPreviewSize()
            if (mPreviewSize != null) {
                mCameraParams = mCamera?.parameters
                mCameraParams?.apply {
                    setPreviewSize(mPreviewSize?.width!!, mPreviewSize?.height!!)
                    supportedFocusModes?.let {
                        if (it.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                            focusMode = Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE
                            mIsContinueAutoFocus = true
                        } else {
                            mIsContinueAutoFocus = false
                        }
                    }
                    flashMode = Camera.Parameters.FLASH_MODE_OFF
                }
                // The preview is rotated by a fixed 90 degrees for both front and back cameras.
                mCamera?.setDisplayOrientation(90)
                // The parameter edits only take effect once assigned back, and this happens before
                // the preview starts.
                mCamera?.parameters = mCameraParams
                mCamera?.setPreviewTexture(mTextureView.surfaceTexture)
                mCamera?.startPreview()
                mCameraManagerCallback?.cameraReady()
                return
            }
        } catch (e: Exception) {
            AppLogger.e("exception: ", e)
        }
        // No usable camera or preview size, or opening failed
        stopPreview()
    }

    /**
     * FitProperSize compares the camera's supported sizes with the texture view's width and
     * height; if the camera reports no list, mPreviewSize keeps its previous value.
     */
    override fun fitPreviewSize() {
        val previewSizes = mCamera?.parameters?.supportedPreviewSizes
        val findProperSize = FitProperSize<Camera.Size>(mTextureView.width, mTextureView.height)
        previewSizes?.let {
            mPreviewSize = findProperSize.getProperSize(it, object : FitProperSize.SizeCallback<Camera.Size> {
                override fun getWidth(size: Camera.Size): Int {
                    return size.width
                }

                override fun getHeight(size: Camera.Size): Int {
                    return size.height
                }
            })
        }
    }

    /**
     * Returns the index of the first camera whose facing matches mIsCameraFront, or -1 when none
     * matches or there are no cameras.
     */
    private fun getCameraId(): Int {
        val numberOfCameras = Camera.getNumberOfCameras()
        if (numberOfCameras > 0) {
            for (i in 0 until numberOfCameras) {
                val cameraInfo = Camera.CameraInfo()
                Camera.getCameraInfo(i, cameraInfo)
                if (mIsCameraFront && cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT ||
                    !mIsCameraFront && cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK
                ) {
                    return i
                }
            }
        }
        return -1
    }

    /**
     * The preview is restarted only if a camera facing the other way exists; otherwise the current
     * one is left running.
     */
    override fun switchCamera() {
        val numberOfCameras = Camera.getNumberOfCameras()
        var isCameraExist = false
        if (numberOfCameras > 0) {
            for (i in 0 until numberOfCameras) {
                val cameraInfo = Camera.CameraInfo()
                Camera.getCameraInfo(i, cameraInfo)
                // Look for a camera facing the other way
                if (mIsCameraFront && cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK
                    || !mIsCameraFront && cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT
                ) {
                    isCameraExist = true
                    break
                }
            }
        }
        if (isCameraExist) {
            stopPreview()
            mIsCameraFront = !mIsCameraFront
            startPreview()
        }
    }

    override fun manualFocus() {
        val featureAutoFocus =
            mContext.packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_AUTOFOCUS)
        // Autofocus is requested only when continuous-picture focus was not chosen and the device
        // reports the autofocus feature.
        if (mCamera != null && !mIsContinueAutoFocus && featureAutoFocus) {
            mCamera?.autoFocus(null)
        }
    }

    override fun capture(mode: String) {
        // The new thread only installs the callback; encoding runs inside the callback when the
        // next preview frame arrives, and the callback removes itself so just one frame is used.
        Thread(Runnable {
            previewCallback = Camera.PreviewCallback { byteArray, camera ->
                try {
                    // The frame is read as NV21 at the preview size that openCamera set.
                    val image =
                        YuvImage(
                            byteArray,
                            ImageFormat.NV21,
                            mPreviewSize?.width!!,
                            mPreviewSize?.height!!,
                            null
                        )
                    val byteArrayOutputStream = ByteArrayOutputStream()
                    image.compressToJpeg(
                        Rect(0, 0, mPreviewSize?.width!!, mPreviewSize?.height!!),
                        100,
                        byteArrayOutputStream
                    )
                    // The first pass uses quality 100, then each retry drops by 10. For example,
                    // 400 KB at 100 is retried at 90, and if that gives 200 KB it is retried at
                    // 80. Integer division means files up to 154623 bytes already pass.
                    var quality = 90
                    while (byteArrayOutputStream.toByteArray().size / 1024 > 150) {
                        byteArrayOutputStream.reset()
                        image.compressToJpeg(
                            Rect(0, 0, mPreviewSize?.width!!, mPreviewSize?.height!!),
                            quality,
                            byteArrayOutputStream
                        )
                        quality -= 10
                    }
                    val toByteArray = byteArrayOutputStream.toByteArray()
                    val base64 = Base64.encodeToString(toByteArray, Base64.DEFAULT)
                    mCameraManagerCallback?.capturePic(base64, mode)
                } catch (e: Exception) {
                    // The caller still gets an answer, with an empty string, when encoding fails.
                    mCameraManagerCallback?.capturePic("", mode)
                    AppLogger.e("exception: ", e)
                }
                // 清理callback
                mCamera?.setPreviewCallback(null)
            }
            try {
                mCamera?.setPreviewCallback(previewCallback)
            } catch (e: Exception) {
                AppLogger.e("exception: ", e)
            }
        }).start()
    }
}
