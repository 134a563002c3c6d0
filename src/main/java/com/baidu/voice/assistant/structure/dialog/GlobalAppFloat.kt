/*
 * Shows a floating view in a system overlay window above other apps and keeps its visibility in
 * step with whether the app is in the foreground. createFloat builds the window params, wraps the
 * configured layout in a FloatContainer that is added to the WindowManager while hidden, and
 * registers for foreground changes. When the container reports its first layout, the position is
 * worked out from screen size and gravity, and the view is shown or hidden according to
 * config.showPattern. config is shared state: this class writes isShow, isNeedShow and layoutView
 * back into it, and dismiss undoes the registration and removes the window.
 */
package com.baidu.voice.assistant.structure.dialog

import android.content.Context
import android.graphics.PixelFormat
import android.graphics.Rect
import android.os.Build
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import com.baidu.voice.assistant.log.AppLogger
import com.baidu.voice.assistant.structure.ActivityStack
import com.baidu.voice.assistant.structure.ApplicationDelegate
import com.baidu.voice.assistant.structure.dialog.callback.IAppFloat
import com.baidu.voice.assistant.utils.DeviceUtils

/**
 * Acts as the IAppFloat behind a global float; it is a foreground listener, a lifecycle observer
 * and the container's first-layout listener at the same time.
 */
class GlobalAppFloat(
    val context: Context,
    var config: FloatConfig
) : ActivityStack.OnAppForegroundListener,
    IAppFloat,
    FloatContainer.OnFirstLayoutListener {

    private var floatingView: View? = null
    /**
     * Set in initParams; setGravity and setViewLocation change x and y in place before each
     * updateViewLayout.
     */
    lateinit var params: WindowManager.LayoutParams
    private lateinit var windowManager: WindowManager
    var container: FloatContainer? = null

    companion object {
        const val TAG = "GlobalAppFloat"
    }

    /**
     * initParams must run before addView, because addView passes params and windowManager to
     * WindowManager.addView.
     */
    override fun createFloat() {
        val lifecycleCreator = config.lifecycleCreator
        val lifecycle = lifecycleCreator?.createLifecycle()

        lifecycle?.addObserver(this)

        initParams()
        addView()
        addActivityVisibleListener()
    }

    private fun addActivityVisibleListener() {
        ActivityStack.addAppForegroundListener(this)
    }

    private fun removeActivityVisibleListener() {
        ActivityStack.removeAppForegroundListener(this)
    }

    /**
     * Overlay windows need TYPE_APPLICATION_OVERLAY from Android O onward; older versions use
     * TYPE_PHONE.
     */
    override fun initParams() {
        windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        params = WindowManager.LayoutParams()

        // 类型
        params.type =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
            } else {
                WindowManager.LayoutParams.TYPE_PHONE
            }
        params.format = PixelFormat.RGBA_8888
        // 悬浮窗默认显示的位置
        params.gravity = Gravity.START or Gravity.TOP
        // 设置 FLAG_NOT_TOUCH_MODAL 不影响后面的事件。设置 FLAG_NOT_FOCUSABLE 悬浮窗口较小时，后面的应用图标由不可长按变为可长按
        params.flags = (
            WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL or
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
            )

        params.width = WindowManager.LayoutParams.WRAP_CONTENT
        params.height = WindowManager.LayoutParams.WRAP_CONTENT
        // 如果有设置坐标，则一开始设置一下坐标
        if (config.locationPair != Pair(0, 0)) {
            // A configured position of exactly (0, 0) counts as unset, so such a float is placed
            // by gravity in setViewLocation instead.
            params.x = config.locationPair.first
            params.y = config.locationPair.second
        }
    }

    override fun addView() {
        container = FloatContainer(context)
        container?.init(config)
        container?.tag = config.tag

        // inflate with attachToRoot true returns the root, so in both branches floatingView ends
        // up as the container itself, or null if there is neither a layout id nor a layoutView.
        floatingView = if (config.layoutId != 0) {
            LayoutInflater.from(context).inflate(config.layoutId, container, true)
        } else {
            config.layoutView?.let { container?.addView(it); container }
        }

        config.layoutView = floatingView
        // 先隐藏，等首次布局完成后再显示
        floatingView?.visibility = View.INVISIBLE
        // The window is added while the content is invisible, so it does not flash at the top-left
        // corner before its size is known and gravity can be applied.
        windowManager.addView(container, params)

        // 首次布局完成后回调 onFirstLayout
        container?.setOnFirstLayoutListener(this)
    }

    // 容器首次布局完成后调用
    override fun onFirstLayout() {
        // 处理位置
        setViewLocation(container)
        // 处理showPattern属性的初始化
        if (config.showPattern == ShowPattern.BACKGROUND && ActivityStack.isForeground()) {
            setVisible(View.GONE)
        } else if (config.showPattern == ShowPattern.FOREGROUND && !ActivityStack.isForeground()) {
            setVisible(View.GONE)
        } else {
            // Shown only when showPattern does not conflict with the current foreground state;
            // otherwise setVisible hides the whole container and fires onHide.
            floatingView?.visibility = View.VISIBLE
            windowManager.updateViewLayout(floatingView, params)
        }
        // 更新一次layoutview的信息
        config.layoutView = floatingView
        floatingView?.let { config.invokeView?.invoke(it) }
        config.callbacks?.onCreatedResult(true, null, container)
    }

    private fun setViewLocation(view: FloatContainer?) {
        // 如果没有设置坐标，则根据gravity动态计算当前位置
        if (config.locationPair == Pair(0, 0) && view != null) {
            // Filled with the display size; right is the screen width and bottom the screen
            // height.
            val point = Rect()
            windowManager.defaultDisplay.getRectSize(point)
            setGravity(point, view)
            // 在计算出来的x，y上加上偏移
            params.x = params.x + config.offsetPair.first
            params.y = params.y + config.offsetPair.second
            windowManager.updateViewLayout(view, params)
        }
    }

    fun setGravity(parentRect: Rect, view: FloatContainer) {
        // Usable height is the screen height minus the status bar. For example, bottom 2340 and a
        // status bar of 80 give 2260, so a view 300 high placed at the bottom gets y = 1960.
        val i = parentRect.bottom - DeviceUtils.getStatusBarHeight(
            ApplicationDelegate.getApplication()
        )
        // Each branch sets only the axes its gravity names, and the other axis keeps its earlier
        // value. A gravity not listed changes nothing, so the view stays at (0, 0) plus the
        // offset. Centering horizontally on a screen 1080 wide with a view 200 wide gives x = 440.
        when (config.gravity) {
            Gravity.CENTER_HORIZONTAL,
            Gravity.CENTER_HORIZONTAL or Gravity.TOP -> params.x =
                ((parentRect.right - view.width) * 0.5f).toInt()
            Gravity.BOTTOM,
            Gravity.LEFT or Gravity.BOTTOM,
            Gravity.START or Gravity.BOTTOM -> params.y = i - view.height
            Gravity.RIGHT,
            Gravity.RIGHT or Gravity.TOP,
            Gravity.END,
            Gravity.END or Gravity.TOP -> params.x =
                parentRect.right - view.width
            Gravity.CENTER_VERTICAL,
            Gravity.LEFT or Gravity.CENTER_VERTICAL,
            Gravity.START or Gravity.CENTER_VERTICAL -> params.y =
                ((i - view.height) * 0.5f).toInt()
            Gravity.CENTER -> {
                params.x =
                    ((parentRect.right - view.width) * 0.5f).toInt()
                params.y =
                    ((i - view.height) * 0.5f).toInt()
            }
            Gravity.RIGHT or Gravity.CENTER_VERTICAL,
            Gravity.END or Gravity.CENTER_VERTICAL -> {
                params.x = parentRect.right - view.width
                params.y = ((i - view.height) * 0.5f).toInt()
            }
            Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM -> {
                params.x =
                    ((parentRect.right - view.width) * 0.5f).toInt()
                params.y = i - view.height
            }
            Gravity.RIGHT or Gravity.BOTTOM,
            Gravity.END or Gravity.BOTTOM -> {
                params.x = parentRect.right - view.width
                params.y = i - view.height
            }
        }
    }

    override fun setVisible(visible: Int, needShow: Boolean) {
        if (container == null) {
            return
        }
        // isNeedShow records whether the float is wanted at all, and onForeground checks it before
        // showing the float again.
        config.isNeedShow = needShow
        container?.visibility = visible
        if (visible == View.VISIBLE) {
            config.isShow = true
            // The show and hide callbacks fire only when the container holds content.
            if (container!!.childCount > 0) {
                config.callbacks?.onShow(container!!)
            }
        } else {
            config.isShow = false
            if (container!!.childCount > 0) {
                config.callbacks?.onHide(container!!)
            }
        }
    }

    /**
     * Any exception during teardown is logged and not rethrown, so steps after a failing one are
     * skipped.
     */
    override fun dismiss() {
        try {
            if (container != null) {
                config.callbacks?.onDismiss(container!!)
            }
            // 释放监听
            removeActivityVisibleListener()
            // 从FloatManager中移除
            FloatManager.remove(config.tag)
            windowManager.removeView(container)
            // 注销生命周期监听
            val lifecycleCreator = config.lifecycleCreator
            val lifecycle = lifecycleCreator?.createLifecycle()

            lifecycle?.removeObserver(this)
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

    override fun getFloatConfig(): FloatConfig {
        return config
    }

    /**
     * FOREGROUND floats come back on foreground only if isNeedShow is set and hide in the
     * background. BACKGROUND floats do the reverse.
     */
    override fun onForeground(foreground: Boolean) {
        if (foreground) {
            if (config.showPattern == ShowPattern.FOREGROUND && config.isNeedShow) {
                setVisible(View.VISIBLE)
            }
            if (config.showPattern == ShowPattern.BACKGROUND) {
                setVisible(View.GONE)
            }
        } else {
            if (config.showPattern == ShowPattern.FOREGROUND) {
                setVisible(View.GONE)
            }
            if (config.showPattern == ShowPattern.BACKGROUND && config.isNeedShow) {
                setVisible(View.VISIBLE)
            }
        }
    }

    /**
     * The float lives in its own window, so there is no root view to attach to.
     */
    override fun attachRootView(rootView: ViewGroup?, params: ViewGroup.LayoutParams?) {
        // do nothing
    }
}
