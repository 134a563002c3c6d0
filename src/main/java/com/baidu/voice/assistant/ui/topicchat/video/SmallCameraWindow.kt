/*
 * Shows a small camera preview with rounded corners on top of the chat. On construction it gets a
 * camera manager from the proxy, inflates its layout and gives the texture view to that manager.
 * Tapping the preview asks for manual focus. The close and switch icons each log a click event and
 * then pass the action to the host through the optional callback. The switch icon starts hidden
 * when showCameraChange is false, and showChangeIcon can show or hide it later.
 */
package com.baidu.voice.assistant.ui.topicchat.video

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.ui.topicchat.video.camera.BaseCameraManager
import com.baidu.voice.assistant.utils.UbcManager

class SmallCameraWindow @JvmOverloads constructor(
    context: Context,
    showCameraChange: Boolean = true,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {
    val TAG = "SmallCameraWindow"
    var cameraManager: BaseCameraManager
    /**
     * The host sets this after construction; while it is null, the close and switch taps only log
     * their event.
     */
    var mCameraWindowCallback: CameraWindowCallback? = null

    init {
        cameraManager = BaseCameraManager.CameraManagerProxy.obtainCameraManager()
        LayoutInflater.from(context).inflate(R.layout.camera_preview_view, this, true)
        val rctvCameraPreview = findViewById<RoundCornerTextureView>(R.id.rctv_camera_preview)
        cameraManager.setTextureView(rctvCameraPreview)
        findViewById<ImageView>(R.id.iv_camera_preview_close).setOnClickListener {
            UbcManager.ubcTopicChatClickEvent(UbcManager.UBC_EXT_TOPIC_CLOSE_VIDEO)
            // Passes false for isQuitChat.
            mCameraWindowCallback?.removeCameraWindow(false)
        }
        findViewById<RoundCornerTextureView>(R.id.rctv_camera_preview).setOnClickListener {
            cameraManager.manualFocus()
        }
        findViewById<ImageView>(R.id.iv_camera_change).setOnClickListener {
            UbcManager.ubcTopicChatClickEvent(UbcManager.UBC_EXT_TOPIC_CHANGE_VIDEO)
            mCameraWindowCallback?.changeCamera()
        }
        if (!showCameraChange) {
            findViewById<ImageView>(R.id.iv_camera_change).visibility = View.GONE
        }
    }

    fun showChangeIcon(isShow: Boolean) {
        // GONE rather than INVISIBLE, so the hidden icon takes up no layout space.
        findViewById<ImageView>(R.id.iv_camera_change).visibility =
            if (isShow) View.VISIBLE else View.GONE
    }

    interface CameraWindowCallback {
        fun removeCameraWindow(isQuitChat: Boolean)
        fun changeCamera()
    }
}
