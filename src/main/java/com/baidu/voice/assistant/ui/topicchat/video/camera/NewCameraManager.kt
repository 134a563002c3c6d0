/*
 * Runs a camera2 preview into a TextureView from one shared singleton. startPreview starts a
 * background handler thread and, once the surface is ready, calls openCamera. openCamera picks a
 * camera by facing, stores its characteristics, chooses a preview size and opens the device. When
 * the device opens, startPreviewSession builds a session on the texture surface, starts a
 * repeating request and notifies the callback. The device, session, request builder and preview
 * size are shared mutable fields, and switchCamera depends on stopPreview having closed them
 * before preview restarts.
 */
package com.baidu.voice.assistant.ui.topicchat.video.camera

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.SurfaceTexture
import android.hardware.camera2.CameraAccessException
import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraDevice
import android.hardware.camera2.CameraManager
import android.hardware.camera2.CaptureRequest
import android.os.Handler
import android.os.HandlerThread
import android.text.TextUtils
import android.util.Size
import android.view.Surface
import android.view.TextureView

import com.baidu.voice.assistant.log.AppLogger

object NewCameraManager : BaseCameraManager() {

    const val TAG: String = "NewCameraManager"

    fun getTAG(): String {
        return TAG
    }

    private var mPreviewBuilder: CaptureRequest.Builder? = null

    private var mCharacteristics: CameraCharacteristics? = null

    private var mCameraDevice: CameraDevice? = null

    private var mPreviewSession: CameraCaptureSession? = null

    private var mBackgroundThread: HandlerThread? = null

    private var mBackgroundHandler: Handler? = null

    private var mPreviewSize: Size? = null

    override fun startPreview() {
        // The thread is started before the camera opens so the session callbacks and the repeating
        // request have a handler to run on.
        startBackgroundThread()
        // 判断 SurfaceTexture 是否可用
        if (mTextureView.isAvailable) {
            openCamera()
        } else {
            // If the surface is not ready yet, opening is deferred until it becomes available.
            // Returning true from onSurfaceTextureDestroyed lets the TextureView release the
            // texture itself.
            mTextureView.surfaceTextureListener = object : TextureView.SurfaceTextureListener {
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
                    return true
                }

                override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {
                }
            }
        }
    }

    @SuppressLint("MissingPermission")
    override fun openCamera() {
        val cameraManager = mContext.getSystemService(Context.CAMERA_SERVICE) as CameraManager

        val cameraId = getCameraId(cameraManager)
        // An empty id means no camera with the wanted facing was found, so nothing is opened and
        // no callback fires.
        if (cameraId.isEmpty()) return

        mCharacteristics = cameraManager.getCameraCharacteristics(cameraId)

        // This must follow the mCharacteristics assignment, because fitPreviewSize reads the
        // stream configuration from it.
        fitPreviewSize()

        // With a null handler, camera2 delivers these device callbacks on the calling thread's
        // looper.
        cameraManager.openCamera(cameraId, object : CameraDevice.StateCallback() {
            override fun onOpened(camera: CameraDevice) {

                mCameraDevice = camera

                startPreviewSession()
            }

            override fun onDisconnected(camera: CameraDevice) {
                camera.close()
                // The field is cleared only if it still holds this device, so a late callback from
                // an old device cannot drop a newer one.
                if (mCameraDevice == camera) mCameraDevice = null
            }

            override fun onError(camera: CameraDevice, error: Int) {
                camera.close()
                if (mCameraDevice == camera) mCameraDevice = null
            }
        }, null)
    }

    /**
     * Returns the first id whose LENS_FACING matches mIsCameraFront. For example, with front
     * requested and ids "0" (back) and "1" (front), it returns "1". If any id has no LENS_FACING
     * value, the search stops there and returns "".
     */
    private fun getCameraId(manager: CameraManager): String {
        for (id in manager.cameraIdList) {
            if (!id.isNullOrEmpty()) {
                val cameraCharacteristics = manager.getCameraCharacteristics(id)
                val index =
                    cameraCharacteristics.get(CameraCharacteristics.LENS_FACING) ?: return ""

                if (this.mIsCameraFront && (index == CameraCharacteristics.LENS_FACING_FRONT)) {
                    return id
                } else if (!this.mIsCameraFront && index == CameraCharacteristics.LENS_FACING_BACK) {
                    return id
                }
            }
        }
        return ""
    }

    internal fun startPreviewSession() {
        try {
            // Each missing precondition makes this return silently. mPreviewSize is only set by
            // fitPreviewSize.
            if (mCameraDevice == null || !mTextureView.isAvailable || mPreviewSize == null) return

            val mSurfaceTexture = mTextureView.surfaceTexture!!
            mPreviewSize?.let {
                // Sizing the texture buffer to the chosen preview size makes the camera output
                // match one of the supported SurfaceTexture sizes.
                mSurfaceTexture.setDefaultBufferSize(it.width, it.height)
            }

            mPreviewBuilder = mCameraDevice?.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW)
            val previewSurface = Surface(mSurfaceTexture)
            val surfaces = ArrayList<Surface>()
            surfaces.add(previewSurface)
            // The same surface must be both a target of the request and a member of the session's
            // surface list, or the session cannot deliver frames to it.
            mPreviewBuilder?.addTarget(previewSurface) //set the Surface for the builder

            mCameraDevice?.createCaptureSession(surfaces, object : CameraCaptureSession.StateCallback() {
                override fun onConfigured(cameraCaptureSession: CameraCaptureSession) {
                    mPreviewSession = cameraCaptureSession
                    // These controls are set after configuration and before build(), so the
                    // repeating request carries them.
                    mPreviewBuilder?.set(
                        CaptureRequest.CONTROL_MODE,
                        CaptureRequest.CONTROL_MODE_AUTO
                    )

                    mPreviewBuilder?.set(
                        CaptureRequest.FLASH_MODE,
                        CaptureRequest.FLASH_MODE_OFF
                    )

                    // The repeating request keeps frames flowing until the session is closed. No
                    // capture callback is passed.
                    mPreviewSession?.setRepeatingRequest(mPreviewBuilder!!.build(), null, mBackgroundHandler)

                    mCameraManagerCallback?.cameraReady()
                }

                override fun onConfigureFailed(cameraCaptureSession: CameraCaptureSession) {
                }
            }, mBackgroundHandler)

        } catch (e: CameraAccessException) {
            AppLogger.e("exception: ", e)
        }
    }

    private fun startBackgroundThread() {
        if (mBackgroundThread == null) {
            // The thread is created only once and then reused by every later startPreview,
            // including restarts from switchCamera.
            mBackgroundThread = HandlerThread("CameraBackground").also { it.start() }
            mBackgroundHandler = Handler(mBackgroundThread!!.looper)
        }
    }

    override fun fitPreviewSize() {
        if (mCharacteristics != null) {
            try {
                val map = mCharacteristics?.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP)
                if (map != null) {
                    val sizes = map.getOutputSizes(SurfaceTexture::class.java)
                    val fitProperSize = FitProperSize<Size>(mTextureView.width, mTextureView.height)
                    // Candidate sizes are the device's SurfaceTexture output sizes, fitted to the
                    // view's current width and height. If an exception occurs, it is logged and
                    // mPreviewSize keeps its previous value.
                    mPreviewSize = fitProperSize.getProperSize(sizes.asList(), object : FitProperSize.SizeCallback<Size> {
                        override fun getWidth(obj: Size): Int {
                            return obj.width
                        }

                        override fun getHeight(obj: Size): Int {
                            return obj.height
                        }
                    })
                }
            } catch (e: Exception) {
                AppLogger.e("exception: ", e)
            }
        }
    }

    override fun switchCamera() {
        // The current session and device are closed first, so the other camera is opened only
        // after the old one is released.
        stopPreview()
        val cameraManager = mContext.getSystemService(Context.CAMERA_SERVICE) as CameraManager

        var isCameraIdExist = false
        try {
            for (id in cameraManager.cameraIdList) {
                if (!TextUtils.isEmpty(id)) {
                    val characteristics = cameraManager.getCameraCharacteristics(id)
                    val index = characteristics.get(CameraCharacteristics.LENS_FACING)
                    if (index != null) {
                        // This matches any camera whose front-ness differs from the current
                        // setting. For example, while front is active, any non-front camera sets
                        // the flag.
                        if (mIsCameraFront != (index == CameraCharacteristics.LENS_FACING_FRONT)) {
                            isCameraIdExist = true
                            break
                        }
                    }
                }
            }
        } catch (e: CameraAccessException) {
            AppLogger.e("exception: ", e)
        }

        // If only one facing exists, the flag stays unchanged and the same camera is simply
        // reopened.
        if (isCameraIdExist) {
            mIsCameraFront = !mIsCameraFront
        }

        startPreview()
    }

    override fun stopPreview() {
        try {
            //关闭预览会话
            closePreviewSession()
            // 关闭摄像头
            closeCamera()
        } catch (e: Exception) {
            AppLogger.e("exception: ", e)
        }
    }

    private fun closePreviewSession() {
        try {
            if (mPreviewSession != null) {
                mPreviewSession!!.close()
                mPreviewSession = null
            }
        } catch (e: Exception) {
            AppLogger.e("exception: ", e)
        }

    }

    override fun closeCamera() {
        // Clearing the field lets startPreviewSession's null check stop a session from being built
        // on a closed device.
        if (this.mCameraDevice != null) {
            this.mCameraDevice?.close()
            this.mCameraDevice = null
        }
    }

    override fun capture(mode: String) {

    }

    /**
     * The object is its own single instance.
     */
    override fun getInstance(): NewCameraManager {
        return this
    }

    override fun manualFocus() {

    }
}
