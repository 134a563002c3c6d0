/*
 * Manages an inflated view as a reusable on-screen component. createView inflates the layout once
 * and, when isWindow is set, wraps it in a full-size clickable container of the same layout type
 * as the root. show adds that view to the root once, runs onAttached, makes it visible and resets
 * currCacheLevel; hide only sets it to GONE. remove detaches the view but keeps it for reuse,
 * while destory detaches it and drops decorView. Both wait for any out-animation to end first, and
 * isViewAdded guards against adding or removing twice.
 */
package com.baidu.voice.assistant.ui.topicchat.component

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.constraintlayout.widget.ConstraintLayout

import java.util.concurrent.atomic.AtomicInteger

/**
 * 视图组件的公共父类.
 * 内部封装visibility的更新.
 */
abstract class BaseViewComponent {

    companion object {
        const val INVALID = -1
    }

    abstract fun getLayoutId(): Int

    /**
     * Reset to 0 on every show; nothing else here changes it.
     */
    var currCacheLevel = AtomicInteger()

    var cacheLevel = 0

    /**
     * contentView is the inflated layout, and decorView is what actually gets added to the root:
     * the same view, or the window wrapper when isWindow is set.
     */
    var contentView: View? = null
    var decorView: View? = null
    private var isViewAdded = false
    var isFixed: Boolean = false
    /**
     * Takes effect only if set before the first createView, because the wrapper is built only
     * while decorView is still null.
     */
    var isWindow: Boolean = false
    private var onRemovedListener: OnRemovedListener? = null
    private var inAnim: Animation? = null
    private var outAnim: Animation? = null

    interface OnRemovedListener {
        fun onRemoved()
    }

    fun setOnRemovedListener(listener: OnRemovedListener) {
        this.onRemovedListener = listener
    }

    open fun onDetached() {

    }

    constructor() {

    }

    fun setInAnimation(animation: Animation) {
        this.inAnim = animation
    }

    /**
     * Loads nothing when called before createView, so the resource-id overloads only work after
     * the view exists; the Animation overloads have no such requirement.
     */
    fun setInAnimation(id: Int) {
        if (contentView != null) {
            this.inAnim = AnimationUtils.loadAnimation(contentView?.context, id)
        }
    }

    fun setOutAnimation(animation: Animation) {
        this.outAnim = animation
    }

    fun setOutAnimation(id: Int) {
        if (contentView != null) {
            this.outAnim = AnimationUtils.loadAnimation(contentView?.context, id)
        }
    }

    fun createView(root: ViewGroup) {
        // Inflation happens once per decorView; after destory clears decorView, the next show
        // inflates a fresh layout.
        if (decorView == null) {
            val context = root.context
            val layoutInflater: LayoutInflater = if (context is Activity) {
                context.getLayoutInflater()
            } else {
                LayoutInflater.from(context)
            }

            // The root is passed only for layout params; attaching to it is left to show, so that
            // isViewAdded tracks it.
            val contentView = layoutInflater.inflate(getLayoutId(), root, false)
            this.contentView = contentView
            this.decorView = contentView
            onCreate(contentView)

            if (isWindow) {
                setAsWindow(root, contentView)
            }
        }
    }

    fun setAsWindow(root: ViewGroup, contentView: View) {
        val decorView = adaptDecorView(root)
        decorView.addView(contentView)
        this.decorView = decorView
        // 铺满父布局并拦截点击
        val params = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        this.decorView?.layoutParams = params
        this.decorView?.isClickable = true
    }

    private fun adaptDecorView(root: ViewGroup): ViewGroup {
        return when (root) {
            is RelativeLayout -> RelativeLayout(root.context)
            is LinearLayout -> LinearLayout(root.context)
            is ConstraintLayout -> ConstraintLayout(root.context)
            else -> FrameLayout(root.context)
        }
    }

    open fun show(root: ViewGroup) {
        createView(root)

        // onAttached runs only when the view is actually added, so the in-animation plays once per
        // attach, not again when showing after hide.
        if (!isViewAdded) {
            root.addView(decorView)
            onAttached(contentView!!)
            isViewAdded = true
        }

        if (decorView!!.visibility == View.GONE || decorView!!.visibility == View.INVISIBLE) {
            decorView!!.visibility = View.VISIBLE
        }
        onShow(contentView!!)

        currCacheLevel.set(0)
    }

    open fun hide() {
        if (isViewAdded) {
            // onHide is still called when the view is already hidden; it is skipped only if the
            // view was never added.
            if (decorView != null && decorView!!.visibility == View.VISIBLE) {
                decorView?.visibility = View.GONE
            }
            onHide()
        }
    }
    
    fun remove() {
        if (!isViewAdded) {
            return
        }

        if (outAnim == null) {
            internalRemove()
        } else {
            // Each call replaces the listener on the shared outAnim, so only the latest remove or
            // destory callback runs when it ends.
            outAnim?.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationEnd(animation: Animation) {
                    // Posting defers the detach to a later message on the view's thread instead of
                    // doing it inside the animation callback.
                    contentView?.post {
                        internalRemove()
                    }
                }

                override fun onAnimationRepeat(animation: Animation) {

                }

                override fun onAnimationStart(animation: Animation) {

                }
            })
            // Only contentView is animated; a window wrapper stays in place until it is detached.
            contentView?.startAnimation(outAnim)
        }
    }

    open fun destory() {
        // A view never added needs no exit animation; only the references are cleared and
        // onDestory runs.
        if (!isViewAdded) {
            this.contentView = null
            this.decorView = null
            onDestory()
            return
        }

        // Same animation handling as remove, but it ends in internalDestory.
        if (outAnim == null) {
            internalDestory()
        } else {
            outAnim?.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationEnd(animation: Animation) {
                    contentView?.post {
                        internalDestory()
                    }
                }

                override fun onAnimationRepeat(animation: Animation) {

                }

                override fun onAnimationStart(animation: Animation) {

                }
            })
            contentView?.startAnimation(outAnim)
        }
    }

    private fun internalRemove() {
        val decorView = decorView ?: return
        val parent = decorView.getParent()
        // Without a ViewGroup parent, the listener and onDetached are skipped, but isViewAdded is
        // still cleared.
        if (parent is ViewGroup) {
            parent.removeView(decorView)
            onRemovedListener?.onRemoved()
            onDetached()
        }
        isViewAdded = false
    }

    private fun internalDestory() {
        val decorView = decorView ?: return
        val parent = decorView.getParent()
        if (parent is ViewGroup) {
            parent.removeView(decorView)
            onRemovedListener?.onRemoved()
            onDetached()
        }
        isViewAdded = false
        // contentView is left set, but because decorView is null the next createView inflates
        // again.
        this.decorView = null
        onDestory()
    }

    // ----------life cycle-----------
    open fun onShow(contentView: View) {

    }

    open fun onHide() {

    }

    open fun onDestory() {

    }

    open fun onCreate(contentView: View) {

    }

    /**
     * 添加到父布局后调用，播放入场动画.
     */
    open fun onAttached(contentView: View) {
        // Does nothing when no in-animation was set.
        inAnim?.let {
            contentView.startAnimation(it)
        }
    }
    // finish life cycle----------
}
