/*
 * Shows a floating view inside an existing view hierarchy instead of a separate window. Callers
 * may first pass a parent and layout params through attachRootView; createFloat then picks a
 * parent, sets default params and builds the container. The container stays GONE until setVisible
 * is called, and it is positioned once its first layout pass reports real sizes. dismiss undoes
 * the listener and lifecycle registrations and removes the container on the parent's message
 * queue.
 */
package com.baidu.voice.assistant.structure.dialog

import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.lifecycle.LifecycleObserver
import com.baidu.voice.assistant.structure.dialog.callback.IAppFloat

class LocalAppFloat(val context: Context, var config: FloatConfig) :
    FloatContainer.OnFirstLayoutListener, IAppFloat {


    /**
     * Parent the container is added to; it stays null if neither attachRootView nor an Activity
     * context supplies one.
     */
    private var mParentFrame: ViewGroup? = null
    private var mParams: ViewGroup.LayoutParams? = null
    var container: FloatContainer? = null
    private var vFloatView: View? = null
    /**
     * Watches the parent so the float is dismissed when the parent leaves its window.
     */
    private var mAttachListener: View.OnAttachStateChangeListener? = null

    override fun attachRootView(rootView: ViewGroup?, params: ViewGroup.LayoutParams?) {
        mParentFrame = rootView
        mParams = params
    }

    /**
     * Order matters: the parent must be resolved before the listener is attached, and params must
     * exist before addView uses them.
     */
    override fun createFloat() {
        config.lifecycleCreator?.createLifecycle()?.addObserver(this)

        if (mParentFrame == null) {
            // With an Activity and no supplied parent, the activity's content frame is used.
            mParentFrame = if (context is Activity) {
                context.window?.decorView?.findViewById(android.R.id.content)
            } else {
                (mParentFrame)
            }
        }
        mAttachListener = object : View.OnAttachStateChangeListener {
            override fun onViewDetachedFromWindow(v: View?) {
                // Only dismisses while the container is still attached, so a float already removed
                // is not torn down twice.
                if (container != null && container?.parent != null) {
                    dismiss()
                }
            }

            override fun onViewAttachedToWindow(v: View?) {
            }

        }
        mParentFrame?.addOnAttachStateChangeListener(mAttachListener)
        initParams()
        addView()
    }


    /**
     * Default params make the container fill the parent's width and wrap its height.
     */
    override fun initParams() {
        if (mParams == null) {
            mParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
            )
        }
    }


    override fun addView() {
        container = FloatContainer(context)
        container?.init(config)
        container?.tag = config.tag
        container?.setBackgroundColor(config.backgroundColor)
        // A click on the container, outside any child that consumes it, dismisses the float only
        // when autoDismiss is set.
        container?.setOnClickListener {
            if (config.autoDismiss) {
                dismiss()
            }
        }

        // Inflating with a null root drops the layout's root params, so the params below decide
        // the float view's size.
        vFloatView = if (config.layoutId > 0) {
            LayoutInflater.from(context).inflate(config.layoutId, null, false)
        } else {
            config.layoutView
        }
        if (config.floatViewParams != null) {
            container?.addView(vFloatView, config.floatViewParams)
        } else {
            // -2 is WRAP_CONTENT for both width and height.
            container?.addView(vFloatView, ViewGroup.LayoutParams(-2, -2))
        }
        // Written back so later readers of the config get the view actually in use.
        config.layoutView = vFloatView
        vFloatView?.let { config.invokeView?.invoke(it) }
        config.callbacks?.onCreatedResult(true, null, container)
        // Added hidden; it only appears through setVisible.
        container?.visibility = View.GONE
        mParentFrame?.addView(container, mParams)
        //添加 LifecycleObserver
        if (vFloatView is LifecycleObserver) {
            (vFloatView as LifecycleObserver).let {
                config.lifecycleCreator?.createLifecycle()?.addObserver(it)
            }
        }
        // Positioning waits for the first layout, since view sizes are zero before it.
        container?.setOnFirstLayoutListener(this)
    }


    override fun onFirstLayout() {
        this.setFloatLocation()
    }

    /**
     * 设置浮窗位置
     */
    private fun setFloatLocation() {
        if (vFloatView == null) return
        // A non-zero location places the float view at those exact coordinates; (0, 0) means
        // gravity and offset decide instead.
        if (config.locationPair == Pair(0, 0)) {
            val rectObj = Rect()
            // When the container fills the parent in both directions, the float view is moved
            // inside the container rather than moving the container.
            if (mParams != null
                && mParams!!.width == ViewGroup.LayoutParams.MATCH_PARENT
                && mParams!!.height == ViewGroup.LayoutParams.MATCH_PARENT
            ) {
                container?.getLocalVisibleRect(rectObj)
                this.setGravity(rectObj, vFloatView!!)
                vFloatView!!.x += config!!.offsetPair.first
                vFloatView!!.y += config!!.offsetPair.second
                return
            }

            mParentFrame?.getLocalVisibleRect(rectObj)
            this.setGravity(rectObj, container!!)
            // Offsets apply only along axes the container does not fill; with the default params
            // (full width, wrap height) only the y offset is added.
            if (mParams == null || mParams!!.width != ViewGroup.LayoutParams.MATCH_PARENT) {
                container!!.x += config!!.offsetPair.first
            }

            if (mParams == null || mParams!!.height != ViewGroup.LayoutParams.MATCH_PARENT) {
                container!!.y += config!!.offsetPair.second
            }
        } else {
            vFloatView?.x = config.locationPair.first.toFloat()
            vFloatView?.y = config.locationPair.second.toFloat()
        }

    }

    override fun dismiss() {
        config.isShow = false
        // The listener is removed before the posted removal, so detaching the parent later cannot
        // call dismiss again.
        mAttachListener?.let { mParentFrame?.removeOnAttachStateChangeListener(it) }
        mAttachListener = null
        // Removal and callbacks run on the parent's queue, after the current pass, while isShow is
        // cleared at once.
        mParentFrame?.post {
            mParentFrame?.removeView(container)
            FloatManager.remove(config.tag)
            container?.run {
                config.callbacks?.onDismiss(this)
            }
            vFloatView?.let {
                if(it is LifecycleObserver) config.lifecycleCreator?.createLifecycle()?.removeObserver(it)
            }
            config.lifecycleCreator?.createLifecycle()?.removeObserver(this)
        }
    }

    override fun getFloatView(): View? {
        return vFloatView
    }

    override fun setVisible(visible: Int, needShow: Boolean) {
        if (mParentFrame == null
            || container == null
            || vFloatView == null
        ) return
        // Puts the container back if it had been taken out of the parent.
        if (container?.parent == null) {
            mParentFrame?.addView(container)
        }

        config.isNeedShow = needShow
        val customerChange = config.dispatchVisibleListener?.dispatchVisible(container!!, visible)
        // A listener that returns true handles visibility itself; null or false lets this code set
        // it directly.
        if (customerChange == null || customerChange == false) {
            container?.visibility = visible
        }
        // Show and hide callbacks fire whichever path changed the visibility.
        if (visible == View.VISIBLE) {
            config.isShow = true
            config.callbacks?.onShow(container!!)
        } else {
            config.isShow = false
            config.callbacks?.onHide(container!!)
        }
    }

    /**
     * Checks the visibility of both views, not the isShow flag in the config.
     */
    override fun isShow(): Boolean =
        container != null && container?.visibility == View.VISIBLE && mParentFrame != null && mParentFrame?.visibility == View.VISIBLE


    override fun getFloatConfig(): FloatConfig = config

    /**
     * Sizes include margins. Example: a 200 px view with 20 px margins on each side gives w = 240,
     * so CENTER_HORIZONTAL in a 1080 px rect starting at 0 sets x = 0 + (1080 − 240) × 0.5 = 420.
     * Gravity values not listed here leave the view where layout put it.
     */
    private fun setGravity(parentRect: Rect, view: View) {
        val p = view.layoutParams as? ViewGroup.MarginLayoutParams
        val w = view.width + (p?.leftMargin ?: 0) + (p?.rightMargin ?: 0)
        val h = view.height + (p?.topMargin ?: 0) + (p?.bottomMargin ?: 0)

        when (config.gravity) {
            Gravity.CENTER_HORIZONTAL, Gravity.TOP or Gravity.CENTER_HORIZONTAL -> view.x =
                parentRect.left + (parentRect.width() - w) * 0.5f
            Gravity.RIGHT, Gravity.RIGHT or Gravity.TOP, Gravity.END, Gravity.END or Gravity.TOP -> view.x =
                (parentRect.right - w).toFloat()
            Gravity.CENTER_VERTICAL, Gravity.LEFT or Gravity.CENTER_VERTICAL, Gravity.START or Gravity.CENTER_VERTICAL -> view.y =
                parentRect.top + (parentRect.height() - h) * 0.5f
            Gravity.CENTER -> {
                view.x = parentRect.left + (parentRect.width() - w) * 0.5f
                view.y = parentRect.top + (parentRect.height() - h) * 0.5f
            }
            Gravity.RIGHT or Gravity.CENTER_VERTICAL, Gravity.END or Gravity.CENTER_VERTICAL -> {
                view.x = (parentRect.right - w).toFloat()
                view.y = parentRect.top + (parentRect.height() - h) * 0.5f
            }
            Gravity.BOTTOM, Gravity.LEFT or Gravity.BOTTOM, Gravity.START or Gravity.BOTTOM -> view.y =
                (parentRect.bottom - h).toFloat()
            Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL -> {
                view.x = parentRect.left + (parentRect.width() - w) * 0.5f
                view.y = (parentRect.bottom - h).toFloat()
            }
            Gravity.RIGHT or Gravity.BOTTOM, Gravity.END or Gravity.BOTTOM -> {
                view.x = (parentRect.right - w).toFloat()
                view.y = (parentRect.bottom - h).toFloat()
            }
        }

    }
}
