/*
 * Shows a window-manager overlay built from a FloatConfig and keeps its visibility in step with
 * the app's HostActivity. createFloat builds the overlay LayoutParams, inflates the configured
 * layout into a FloatContainer, adds that container to the window manager while it is still
 * invisible, and registers with ActivityStack. When the container reports its first layout, its
 * size is known, so onFirstLayout places it, picks the initial visibility from the ShowPattern and
 * reports the view through the config callbacks. Later changes go through setVisible, which
 * records isShow and isNeedShow on the shared config.
 */
package com.baidu.voice.assistant.structure.float_

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.PixelFormat
import android.graphics.Rect
import android.os.Build
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager

import com.baidu.voice.assistant.log.AppLogger
import com.baidu.voice.assistant.structure.ActivityStack
import com.baidu.voice.assistant.structure.ApplicationDelegate
import com.baidu.voice.assistant.structure.activity.HostActivity
import com.baidu.voice.assistant.structure.float_.interface_.IAppFloat
import com.baidu.voice.assistant.utils.DeviceUtils

class GlobalAppFloat(
    val context: Context,
    var config: FloatConfig) : ActivityStack.OnActivityVisibleListener, FloatContainer.OnFirstLayoutListener,
    IAppFloat {

    var container: FloatContainer? = null
    lateinit var params: WindowManager.LayoutParams
    private lateinit var windowManager: WindowManager
    /**
     * Because the layout is inflated with attachToRoot true, inflate returns the container itself,
     * so this holds the container, and the inflated layout root is its first child.
     */
    private var floatingView: View? = null

    companion object {
        private const val TAG = "GlobalAppFloat"
    }

    /**
     * Order matters: initParams must run first because addView uses the lateinit windowManager and
     * params that it sets.
     */
    override fun createFloat() {
        initParams()
        addView()
        addActivityVisibleListener()
    }

    override fun onFirstLayout() {
        // Positioning waits for the first layout because setGravity needs the container's measured
        // width and height.
        setViewLocation(container)

        // Initial visibility: BACKGROUND hides while the app is in the foreground, FOREGROUND
        // hides while it is in the background, and any other pattern, or a matching state, shows
        // the view.
        if (config.showPattern == ShowPattern.BACKGROUND && ActivityStack.isForeground()) {
            setVisible(View.GONE)
        } else if (config.showPattern == ShowPattern.FOREGROUND && !ActivityStack.isForeground()) {
            setVisible(View.GONE)
        } else {
            floatingView?.visibility = View.VISIBLE
            windowManager.updateViewLayout(floatingView, params)
        }

        config.layoutView = floatingView
        config.invokeView?.invoke(floatingView)

        config.callbacks?.createdResult(true, null, floatingView)
    }

    private fun addActivityVisibleListener() {
        ActivityStack.addOnActivityVisibleListener(this)
    }

    private fun removeActivityVisibleListener() {
        ActivityStack.removeOnActivityVisibleListener(this)
    }

    override fun initParams() {
        windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        params = WindowManager.LayoutParams()
        params.type = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
        } else {
            WindowManager.LayoutParams.TYPE_PHONE
        }
        params.format = PixelFormat.RGBA_8888
        params.gravity = Gravity.START or Gravity.TOP
        // The overlay takes no key focus, and touches outside its bounds pass to the windows
        // beneath it.
        params.flags =
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
        params.width = WindowManager.LayoutParams.WRAP_CONTENT
        params.height = WindowManager.LayoutParams.WRAP_CONTENT

        // A location of (0, 0) counts as unset: x and y stay 0 here and setViewLocation places the
        // view by gravity, so an explicit (0, 0) behaves like no location.
        if (config.locationPair != Pair(0, 0)) {
            params.x = config.locationPair.first
            params.y = config.locationPair.second
        }
    }

    override fun addView() {
        container = FloatContainer(context)
        container?.init(config)
        container?.tag = config.tag

        val inflater = LayoutInflater.from(context)
        floatingView = inflater.inflate(config.layoutId!!, container, true)
        // Kept invisible so the view is not seen at the top-left before onFirstLayout positions
        // it.
        floatingView?.visibility = View.INVISIBLE

        windowManager.addView(container, params)
        container?.setOnFirstLayoutListener(this)
    }

    /**
     * Runs only when no explicit location is set. Offsets are added after gravity: for BOTTOM or
     * END with offset (-20, -40), the view ends 20 px left of the right edge and 40 px above the
     * bottom position.
     */
    private fun setViewLocation(container: FloatContainer?) {
        if (config.locationPair == Pair(0, 0)) {
            container?.let {
                val point = Rect()
                windowManager.defaultDisplay.getRectSize(point)
                setGravity(point, it)
                params.x += config.offsetPair.first
                params.y += config.offsetPair.second

                windowManager.updateViewLayout(it, params)
            }
        }
    }

    @SuppressLint("RtlHardcoded")
    fun setGravity(parentRect: Rect, view: FloatContainer) {
        // Vertical positions use the display height minus the status bar, horizontal ones the full
        // display width. Example: a 1080 x 2340 display, an 80 px status bar and a 200 x 150 view
        // give CENTER x = 440, y = 1055, and BOTTOM y = 2110.
        val besinessHeight = parentRect.bottom - DeviceUtils.getStatusBarHeight(ApplicationDelegate.getApplication())
        // Gravities not listed leave x and y at 0, the top-left corner. BOTTOM alone places at the
        // bottom, like BOTTOM or LEFT.
        when (config.gravity) {

            // Branches match exact gravity values, so RIGHT and END combinations each need their
            // own branch even though they place the view alike.
            Gravity.TOP or Gravity.CENTER_HORIZONTAL -> {
                params.x = ((parentRect.right - view.width) * 0.5f).toInt()
            }

            Gravity.CENTER_HORIZONTAL -> {
                params.x = ((parentRect.right - view.width) * 0.5f).toInt()
            }

            Gravity.BOTTOM -> {
                params.y = besinessHeight - view.height
            }

            Gravity.LEFT or Gravity.CENTER_VERTICAL -> {
                params.y = ((besinessHeight - view.height) * 0.5f).toInt()
            }

            Gravity.END -> {
                params.x = parentRect.right - view.width
            }

            Gravity.RIGHT -> {
                params.x = parentRect.right - view.width
            }

            Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL -> {
                params.x = ((parentRect.right - view.width) * 0.5f).toInt()
                params.y = besinessHeight - view.height
            }

            Gravity.CENTER_VERTICAL -> {
                params.y = ((besinessHeight - view.height) * 0.5f).toInt()
            }

            Gravity.CENTER -> {
                params.x = ((parentRect.right - view.width) * 0.5f).toInt()
                params.y = ((besinessHeight - view.height) * 0.5f).toInt()
            }

            Gravity.RIGHT or Gravity.CENTER_VERTICAL -> {
                params.x = parentRect.right - view.width
                params.y = ((besinessHeight - view.height) * 0.5f).toInt()
            }

            Gravity.START or Gravity.CENTER_VERTICAL -> {
                params.y = ((besinessHeight - view.height) * 0.5f).toInt()
            }

            Gravity.END or Gravity.CENTER_VERTICAL -> {
                params.x = parentRect.right - view.width
                params.y = ((besinessHeight - view.height) * 0.5f).toInt()
            }

            Gravity.TOP or Gravity.RIGHT -> {
                params.x = parentRect.right - view.width
            }

            Gravity.TOP or Gravity.END -> {
                params.x = parentRect.right - view.width
            }

            Gravity.BOTTOM or Gravity.LEFT -> {
                params.y = besinessHeight - view.height
            }

            Gravity.BOTTOM or Gravity.START -> {
                params.y = besinessHeight - view.height
            }

            Gravity.BOTTOM or Gravity.RIGHT -> {
                params.x = parentRect.right - view.width
                params.y = besinessHeight - view.height
            }

            Gravity.BOTTOM or Gravity.END -> {
                params.x = parentRect.right - view.width
                params.y = besinessHeight - view.height
            }
        }
    }

    /**
     * needShow records whether the float is wanted; visible() passes the stored value back, so
     * activity changes leave it as it was.
     */
    override fun setVisible(visibility: Int, needShow: Boolean) {
        container ?: return
        config.isNeedShow = needShow
        floatingView?.visibility = visibility

        // The show and hide callbacks get the container's first child, the inflated layout root,
        // and are skipped when the container is empty.
        if (visibility == View.VISIBLE) {
            config.isShow = true
            if (container!!.childCount > 0) {
                config.callbacks?.show(container!!.getChildAt(0))
            }
        } else {
            config.isShow = false
            if (container!!.childCount > 0) {
                config.callbacks?.hide(container!!.getChildAt(0))
            }
        }
    }

    /**
     * The listener is removed first so no later activity change reaches this float; an exception
     * is logged and swallowed, skipping the remaining steps.
     */
    override fun dismiss() {
        try {
            removeActivityVisibleListener()
            FloatManager.remove(config.tag)
            windowManager.removeView(container)
        } catch (e: Exception) {
            AppLogger.e("exception: ", e)
        }
    }

    override fun getFloatView(): View? {
        return floatingView
    }

    override fun isShow(): Boolean {
        return config.isShow
    }

    override fun getFloatConfig(): FloatConfig? {
        return config
    }

    /**
     * Only HostActivity changes count. FOREGROUND floats follow its visibility and BACKGROUND
     * floats the opposite, and a float is shown again only while isNeedShow is true, so one hidden
     * on request stays hidden. Other patterns ignore these events.
     */
    override fun visible(activity: Activity, isVisible: Boolean) {
        if (activity is HostActivity) {
            if (isVisible) {
                if (config.showPattern == ShowPattern.FOREGROUND && config.isNeedShow) {
                    setVisible(View.VISIBLE, config.isNeedShow)
                }
                if (config.showPattern == ShowPattern.BACKGROUND) {
                    setVisible(View.GONE, config.isNeedShow)
                }
            } else {
                if (config.showPattern == ShowPattern.FOREGROUND) {
                    setVisible(View.GONE, config.isNeedShow)
                }
                if (config.showPattern == ShowPattern.BACKGROUND && config.isNeedShow) {
                    setVisible(View.VISIBLE, config.isNeedShow)
                }
            }
        }
    }
}
