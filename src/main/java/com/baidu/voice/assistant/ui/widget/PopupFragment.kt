/*
 * Builds a popup fragment: a full-screen FrameLayout with a dimmed black background hosts the
 * single content view that a subclass supplies. onCreateView wraps that content and sets its
 * gravity, onViewCreated hands it back to the subclass, and onActivityCreated plays the enter
 * animation while the shadow fades in. A back press, dismiss(), or an outside tap (when enabled)
 * runs the exit animation with a matching shadow fade-out before popSelfWithNoAnim is called.
 * Animations and listeners are read when each animation starts, so they must be set before the
 * fragment reaches that point.
 */
package com.baidu.voice.assistant.ui.widget

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.widget.FrameLayout
import android.widget.LinearLayout

import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment

import com.baidu.voice.assistant.structure.BackPressedConcerned
import com.baidu.voice.assistant.ui.CoroutineFragment

/**
 * 可弹出、消失的基础Fragment，自动会添加显示、消失动画，支持手动控制消失
 */
abstract class PopupFragment : CoroutineFragment(), BackPressedConcerned {

    /** 是否允许点外部取消，默认不允许 */
    private var mDismissOutside = false

    /** 显示动画（透明度动画依靠父类） */
    private var enterAnim: Animation? = null

    /** 消失动画（透明度动画依靠父类） */
    private var exitAnim: Animation? = null

    /** 阴影透明度，默认0.67，范围[0,1]，0表示不灰暗 */
    private var DEFAULT_DIM_AMOUNT = 0.67f

    /**
     * Dim level from 0 to 1, turned into drawable alpha by multiplying by 255, e.g. 0.67 gives
     * 170.
     */
    private var dimAmount = DEFAULT_DIM_AMOUNT

    private var onShowListener: OnShowListener? = null

    private var onDismissListener: OnDismissListener? = null

    lateinit var mContext: Context

    /**
     * Applied to the content's FrameLayout params in onCreateView; setGravity also updates an
     * existing view.
     */
    private var gravity = Gravity.CENTER

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // onCreateView builds its views from mContext, so that call depends on this assignment
        // happening first.
        this.mContext = context
    }

    /**
     * The subclass receives the shadow layout as its container rather than the container passed in
     * here.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = createShadowView(mContext)
        val contentView = onCreateContentView(inflater, view)
        var params: ViewGroup.LayoutParams? = contentView.layoutParams
        // Content without layout params falls back to wrap_content in both directions.
        if (params == null) {
            params = FrameLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
        }

        // Gravity is applied only to FrameLayout params; other param types keep their own
        // placement.
        if (params is FrameLayout.LayoutParams) {
            params.gravity = gravity
        }

        contentView.layoutParams = params
        view.addView(contentView)

        return view
    }

    /**
     * 创建最底层阴影view
     */
    private fun createShadowView(context: Context): FrameLayout {
        val layout = FrameLayout(context)
        layout.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        val drawable = ColorDrawable(ContextCompat.getColor(context, android.R.color.black))
        drawable.alpha = (dimAmount * 255).toInt()
        layout.background = drawable
        // Taps that the content view does not consume reach this shadow listener, which dismisses
        // only while outside-cancel is enabled.
        layout.setOnClickListener {
            if (mDismissOutside) {
                dismissInternal()
            }
        }

        return layout
    }

    abstract fun onCreateContentView(inflater: LayoutInflater, container: ViewGroup): View

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Relies on onCreateView having added the content as the only child, at index 0.
        val contentView = (view as ViewGroup).getChildAt(0)
        onContentViewCreated(contentView, savedInstanceState)
    }

    abstract fun onContentViewCreated(contentView: View, savedInstanceState: Bundle?)

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The enter animation starts here, so setEnterAnimation has an effect only if it is called
        // before this point.
        doEnterAnim()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun doEnterAnim() {
        val frameLayout = view as? ViewGroup ?: return
        val contentView = frameLayout.getChildAt(0)
        if (contentView != null && enterAnim != null) {
            // A local copy lets the mutable property be used as non-null.
            val enterAnim = this.enterAnim
            if (enterAnim != null) {
                enterAnim.setAnimationListener(object : Animation.AnimationListener {
                    override fun onAnimationRepeat(animation: Animation) {
                        // no-op
                    }

                    override fun onAnimationEnd(animation: Animation) {
                        onShowListener?.onAnimationEnd(this@PopupFragment)
                    }

                    override fun onAnimationStart(animation: Animation) {
                        onShowListener?.onShow(this@PopupFragment)
                    }
                })

                contentView.startAnimation(enterAnim)
                val background = frameLayout.background
                // The shadow fades from transparent to dimAmount over the same duration as the
                // content. Without an enter animation, the background keeps the alpha set at
                // creation.
                doShadowAnim(background, enterAnim.duration, 0f, dimAmount)
            }
        }
    }

    /**
     * Only the first two values are used. Fewer than two values, or equal endpoints such as a
     * dimAmount of 0 fading to 0, start no animator.
     */
    private fun doShadowAnim(drawable: Drawable, duration: Long, vararg values: Float) {
        if (values.size < 2) {
            return
        }
        if (values[1] == values[0]) {
            return
        }

        val animator = ValueAnimator.ofFloat(values[0], values[1])
        animator.duration = duration
        animator.addUpdateListener { animation ->
            val alpha = animation.animatedValue.toString()
            // The animated fraction is converted to alpha, e.g. 0.5 becomes 127.
            drawable.alpha = (alpha.toFloat() * 255).toInt()
        }
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator?) {
                // 不会走该分支
            }

            override fun onAnimationEnd(animation: Animator?) {
                // Clearing the listeners on end drops this animator's references to the drawable.
                animator.removeAllListeners()
                animator.removeAllUpdateListeners()
            }

            override fun onAnimationCancel(animation: Animator?) {
                // cancel和end状态会同时调用
            }

            override fun onAnimationStart(animation: Animator?) {
                // 不需要实时关注动画的状态
            }
        })
        animator.start()
    }

    /**
     * 设置阴影透明度
     */
    fun setDimAmount(dimAmount: Float) {
        this.dimAmount = dimAmount
        // Updates the live background immediately when a view exists; otherwise the value is used
        // when the shadow is created.
        view?.background?.also {
            it.alpha = (this.dimAmount * 255).toInt()
        }
    }

    /**
     * 设置是否允许点击外部关闭
     */
    fun setCanceledOnTouchOutside(cancel: Boolean) {
        // Read on every shadow tap, so it can be changed at any time.
        mDismissOutside = cancel
    }

    /**
     * 设置弹窗位置，默认居中
     */
    fun setGravity(gravity: Int) {
        this.gravity = gravity
        val frameLayout = view
        if (frameLayout is FrameLayout) {
            val childCount = frameLayout.childCount
            // onCreateView adds exactly one child, so more than one child makes this method throw
            // instead of guessing which view to position.
            if (childCount > 1) {
                throw IllegalArgumentException("the child count must be <=1")
            } else if (childCount == 1) {
                frameLayout.getChildAt(0).also {
                    val layoutParams = it.layoutParams
                    if (layoutParams is FrameLayout.LayoutParams) {
                        layoutParams.gravity = gravity
                    }
                }
            }
        }
    }

    override fun onBackPressedCompat(): Boolean {
        // A back press always starts dismissal, whatever the outside-cancel setting, and returns
        // true.
        dismissInternal()
        return true
    }

    /**
     * 内部关闭
     */
    private fun dismissInternal() {
        // Does nothing if there is no view or no content child.
        val frameLayout = view as? ViewGroup ?: return
        val children = frameLayout.getChildAt(0)
        if (children != null) {
            if (exitAnim != null) {
                exitAnim?.setAnimationListener(object : Animation.AnimationListener {
                    override fun onAnimationRepeat(animation: Animation) {
                        // 不会执行该分支
                    }

                    override fun onAnimationEnd(animation: Animation) {
                        // The dismiss listener is notified before popSelfWithNoAnim is called.
                        onDismissListener?.onDismiss(this@PopupFragment)
                        popSelfWithNoAnim()
                    }

                    override fun onAnimationStart(animation: Animation) {
                        // 不需要关注该状态
                    }
                })

                children.startAnimation(exitAnim)
                // Requests a redraw on the next animation frame so the exit animation begins
                // rendering.
                ViewCompat.postInvalidateOnAnimation(children)
                val background = frameLayout.background
                // The shadow fades from dimAmount to transparent in parallel with the content.
                doShadowAnim(background, exitAnim!!.duration, dimAmount, 0f)
            } else {
                // Without an exit animation, popSelfWithNoAnim is called at once and
                // onDismissListener is never called.
                popSelfWithNoAnim()
            }
        }
    }

    /**
     * 主动关闭
     */
    fun dismiss() {
        dismissInternal()
    }

    /**
     * 设置进入动画
     */
    fun setEnterAnimation(animation: Animation) {
        // Used by doEnterAnim during onActivityCreated; setting it later has no effect on the
        // current showing.
        this.enterAnim = animation
    }

    /**
     * 设置退出动画
     */
    fun setExitAnimation(animation: Animation) {
        // Read when dismissal starts, so it can be set any time before then.
        this.exitAnim = animation
    }

    fun setOnShowListener(listener: OnShowListener) {
        this.onShowListener = listener
    }

    fun setOnDismissListener(listener: OnDismissListener) {
        this.onDismissListener = listener
    }

    /**
     * Its callbacks fire only when an enter animation was set.
     */
    interface OnShowListener {
        /**
         * 显示动画开始时执行
         */
        fun onShow(popupFragment: Fragment)

        /**
         * 显示动画结束后执行
         */
        fun onAnimationEnd(popupFragment: Fragment)
    }

    /**
     * onDismiss is reached only through the exit animation's end.
     */
    interface OnDismissListener {
        /**
         * 消失动画执行之后调用该方法
         */
        fun onDismiss(popupFragment: Fragment)
    }
}
