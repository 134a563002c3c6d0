/*
 * Builds a full-screen overlay that shows a draggable 64dp looping animation in the bottom-right
 * corner and a read-only input box along the bottom edge. Tapping the animation toggles the input
 * box and, when showing it, sends a delegation message through the messenger client, while a touch
 * that reaches the overlay itself hides the box. An action on the input box starts a text-mode
 * activity after a 100 ms debounce, passing the current app key. When the host is a
 * SwanAppActivity, the animation pauses, resumes and is destroyed with that activity.
 */
package com.baidu.voice.assistant.swan.va

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.AttributeSet
import android.view.Gravity
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.baidu.searchbox.afx.AlphaVideo
import com.baidu.swan.apps.SwanAppActivity
import com.baidu.swan.apps.framework.ISwanAppActivityCallback
import com.baidu.swan.apps.process.messaging.client.SwanAppMessengerClient
import com.baidu.swan.apps.runtime.SwanApp
import com.baidu.swan.apps.util.SwanAppUIUtils
import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.log.AppLogger
import com.baidu.voice.assistant.swan.SwanAppMsgReceiver
import com.baidu.voice.assistant.textmode.widget.DuInputBox
import com.baidu.voice.assistant.ui.widget.DragFrameLayout
import com.baidu.voice.assistant.utils.AlphaVideoManager

class VAFloatLayoutForTextMode : FrameLayout {

    /**
     * Assigned once in the constructor; the lifecycle code, touch handling and the debounced
     * launch all read it.
     */
    private var mDuInputBoxView: DuInputBox
    /**
     * Public and lateinit, set only inside initAfxVideo during construction.
     */
    lateinit var mAlphaVideoManager: AlphaVideoManager
    private var mRunnable: Runnable
    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : this(context, attrs, defStyleAttr, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) :
            super(context, attrs, defStyleAttr, defStyleRes) {

        // The extra is null when no app is running, because getOrNull yields null and the safe
        // call passes that on.
        mRunnable = Runnable {
            val intent = Intent("duxiaoxiao.intent.action.Main.TxtMode")
            intent.putExtra("swanAppKey", SwanApp.getOrNull()?.appKey)
            context.startActivity(intent)
        }
        // genLayoutParamsByNavBar casts the context to Activity, so building this view from a
        // non-Activity context throws.
        layoutParams = genLayoutParamsByNavBar()
        val dragLayout = createDragLayout()
        val alphaVideo = createAfxLayout()
        mDuInputBoxView = createDuInputBox()
        mDuInputBoxView.let {
            it.setActionCallBack {
                // Removing before posting debounces the launch: actions 40 ms apart post once, and
                // only the last one starts the activity, 100 ms after it.
                removeCallbacks(mRunnable)
                postDelayed(mRunnable, 100L)
            }
            // This call assigns mAlphaVideoManager, so the lateinit field is set before the
            // constructor returns.
            initAfxVideo(alphaVideo, it)
        }
        dragLayout.addView(alphaVideo)
        // The drag layout is added before the input box, so the box is drawn above it where they
        // overlap.
        addView(dragLayout)
        addView(mDuInputBoxView)

        val activity = context
        // Only this host gets lifecycle callbacks; with any other Activity the animation keeps its
        // own state.
        if (activity is SwanAppActivity) {
            activity.registerCallback(object : ISwanAppActivityCallback {
                override fun onActivityCreated() {

                }

                override fun onActivityStarted() {

                }

                override fun onActivityResumed() {
                    // The isPaused and isPlaying checks keep a resume or pause from issuing a
                    // second play or pause on the video.
                    if (alphaVideo.isPaused) {
                        alphaVideo.play()
                    }
                    AppLogger.d(VAFloatLayoutForTextMode::class.java, "on swan activity resumed")
                }

                override fun onActivityPaused() {

                    if (alphaVideo.isPlaying) {
                        alphaVideo.pause()
                    }
                    AppLogger.d(VAFloatLayoutForTextMode::class.java, "on swan activity paused")
                }

                override fun onActivityStopped() {

                }

                override fun onActivityDestroyed() {
                    // Guarded so that a second destroy callback does not destroy the video again.
                    if (!alphaVideo.isDestroyed) {
                        alphaVideo.destroy()
                    }
                    AppLogger.d(VAFloatLayoutForTextMode::class.java, "on swan activity destroyed")
                }

                override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
                    // Returning false leaves key events unconsumed for the activity.
                    return false
                }

                override fun onPanelSlide() {
                }
            })
        }

    }


    /**
     * A 64dp square anchored bottom-end with 16dp margins; it holds the animation and shows the
     * landing drawable behind it.
     */
    private fun createDragLayout(): DragFrameLayout {
        val dragFrameLayout = DragFrameLayout(context)
        val dragLayoutLp =
                LayoutParams(SwanAppUIUtils.dp2px(64f), SwanAppUIUtils.dp2px(64f))
        dragLayoutLp.gravity = Gravity.BOTTOM or Gravity.END
        dragLayoutLp.setMargins(
                0, 0, SwanAppUIUtils.dp2px(16f),
                SwanAppUIUtils.dp2px(16f)
        )

        dragFrameLayout.setBackgroundResource(R.drawable.assistant_landing)
        dragFrameLayout.layoutParams = dragLayoutLp

        return dragFrameLayout
    }

    /**
     * Same 64dp size and centred, so the video fills its drag-layout parent exactly.
     */
    private fun createAfxLayout(): AlphaVideo {
        val alphaVideo = AlphaVideo(context)
        val videoViewLp =
                LayoutParams(SwanAppUIUtils.dp2px(64f), SwanAppUIUtils.dp2px(64f))
        videoViewLp.gravity = Gravity.CENTER

        alphaVideo.layoutParams = videoViewLp

        return alphaVideo
    }

    private fun initAfxVideo(alphaVideo: AlphaVideo, voiceView: DuInputBox) {
        mAlphaVideoManager = AlphaVideoManager(alphaVideo)

        // Playback starts right after creation, so the loop runs as soon as the overlay is built.
        mAlphaVideoManager.createAlphaVideo("landing_page_loop.mp4")
        mAlphaVideoManager.play()

        alphaVideo.setOnClickListener {
            // Any state other than VISIBLE, including INVISIBLE, counts as hidden and leads to
            // showing the box and sending the message.
            if (voiceView.visibility == View.VISIBLE) {
                voiceView.visibility = View.GONE
            } else {
                voiceView.visibility = View.VISIBLE
                SwanAppMessengerClient.get()
                        .sendDelegationMessage(Bundle(), SwanAppMsgReceiver::class.java)
            }
        }

    }

    private fun createDuInputBox(): DuInputBox {
        val voiceView = DuInputBox(context)
        // With the 20dp start and 52dp end margins, the box spans the width minus 72dp and sits
        // 10dp above the bottom.
        var inputBoxHeight = SwanAppUIUtils.dp2px(73f)
        val voiceViewLp = LayoutParams(
                LayoutParams.MATCH_PARENT, inputBoxHeight
        )
        voiceViewLp.gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
        voiceViewLp.setMargins(
                SwanAppUIUtils.dp2px(20f), 0,
                SwanAppUIUtils.dp2px(52f),
                SwanAppUIUtils.dp2px(10f)
        )
        voiceView.layoutParams = voiceViewLp
        voiceView.setHintText(R.string.text_mode_hint_search)
        // The input stays disabled; user actions reach the constructor's callback instead.
        voiceView.setEnableInputBox(false)
        return voiceView
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // Touches only reach here when no child handled them; the box is hidden, but the event
        // still goes to the FrameLayout default.
        if (mDuInputBoxView.visibility == View.VISIBLE) {
            mDuInputBoxView.visibility = View.GONE
        }
        return super.onTouchEvent(event)
    }

    // Full-size params whose bottom margin leaves room for the navigation bar, if one is shown.
    private fun genLayoutParamsByNavBar(): LayoutParams {
        // Stays 0 when no navigation-bar child is found, so the overlay then fills the whole
        // window.
        var delta = 0
        val activity = this.context as Activity
        val window = activity.window
        val decorView = window.decorView as ViewGroup

        val count = decorView.childCount
        for (i in 0 until count) {
            val child = decorView.getChildAt(i)
            // getResourceEntryName throws for a view without a resource id,
            // so such children are skipped.
            if (child.id != View.NO_ID) {
                val id = resources.getResourceEntryName(child.id)
                if ("navigationBarBackground" == id) {
                    // Reads the current height; for example, a 126 px bar gives a 126 px bottom
                    // margin, and if the decor view is not laid out yet the height is 0.
                    delta = child.height
                }
            }
        }

        val layoutParam = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        layoutParam.setMargins(0, 0, 0, delta)
        return layoutParam
    }
}
