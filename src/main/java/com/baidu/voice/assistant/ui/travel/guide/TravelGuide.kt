/*
 * Builds and controls a highlight overlay that cuts out a target view inside a root view, with
 * optional top and bottom background components and extra caller components. Callers get a Builder
 * from TravelGuide.with(...), set options, then call build(). The private constructor copies every
 * option into fields and immediately calls create(), which turns them into a Guide through
 * GuideBuilder. show() and dismiss() forward to that Guide, which reports back through onShown and
 * onDismiss, where the caller's listeners run.
 */
package com.baidu.voice.assistant.ui.travel.guide

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.uikit.guide.Component
import com.baidu.voice.assistant.uikit.guide.Guide
import com.baidu.voice.assistant.uikit.guide.GuideBuilder
import com.baidu.voice.assistant.utils.DeviceUtils

/**
 * The constructor is private, so only Builder.build() creates instances; it registers itself as
 * the Guide's visibility listener so show and dismiss events come back here.
 */
class TravelGuide private constructor(
    activity: Activity,
    rootView: ViewGroup,
    targetView: View,
    hasTopBg: Boolean = false,
    topOffSetY: Int = 0,
    hasBottomBg: Boolean = false,
    bottomOffSetY: Int = 0,
    hasMask: Boolean = true,
    autoDismiss: Boolean = false,
    components: List<Component> = ArrayList(),
    showListener: ((TravelGuide, ViewGroup?) -> Unit)? = null,
    dismissListener: (() -> Unit)? = null,
) : GuideBuilder.OnVisibilityChangedListener {
    var guide: Guide? = null
    private var isShowing = false

    /**
     * context
     */
    private lateinit var activity: Activity

    /**
     * rootView
     */
    private lateinit var rootView: ViewGroup

    /**
     * 挖空view
     */
    private lateinit var targetView: View

    /**
     * 是否有顶部的背景
     */
    private var hasTopBg = false
    /**
     * This value is subtracted from the standard top padding in create(), so a larger value
     * shrinks that padding; it is read only when hasTopBg is true.
     */
    private var topOffSetY = 0

    /**
     * 是否有底部的背景
     */
    private var hasBottomBg = false
    /**
     * This plays the same role as topOffSetY for the bottom padding and is read only when
     * hasBottomBg is true.
     */
    private var bottomOffSetY = 0

    /**
     * 添加遮罩背景
     */
    private var hasMask = false

    /**
     * 是否是点击遮罩后关闭
     */
    private var autoDismiss = false

    /**
     * 下一条提示气泡
     */
    private lateinit var components: List<Component>

    /** 显示监听 * */
    private var showListener: ((TravelGuide, ViewGroup?) -> Unit)? = null

    /** 消失监听 * */
    private var dismissListener: (() -> Unit)? = null

    init {
        this.activity = activity
        this.rootView = rootView
        this.targetView = targetView
        this.hasTopBg = hasTopBg
        this.topOffSetY = topOffSetY
        this.hasBottomBg = hasBottomBg
        this.bottomOffSetY = bottomOffSetY
        this.hasMask = hasMask
        this.autoDismiss = autoDismiss
        this.components = components
        this.showListener = showListener
        this.dismissListener = dismissListener
        // This call must come after all the assignments above, because create() reads every field.
        create()
    }

    /**
     * Builds a fresh Guide from the current fields and stores it in guide. Components are added in
     * a fixed order: the top background, then the bottom background, then the caller's components
     * in insertion order.
     */
    fun create() {
        val builder = GuideBuilder()
        // The target is highlighted with graph style 0 on a black fill, and outside touches are
        // disabled; passing this as the listener is what makes onShown and onDismiss fire.
        builder.setTargetView(targetView).setFullingColorId(R.color.color_black).setHighTargetGraphStyle(0).setOutsideTouchable(false).setAutoDismiss(autoDismiss).setOnVisibilityChangedListener(this)
        // With a mask, the fill gets alpha 0x99 and stays partly see-through; without one, the
        // alpha is 0, so the fill is invisible.
        if (hasMask) {
            builder.setAlpha(0x99)
        } else {
            builder.setAlpha(0)
        }
        if (hasTopBg) {
            // The top padding is the dimen_47_7 size in pixels minus topOffSetY. For example, if
            // that size converts to 140 px and topOffSetY is 40, the padding is 100 px; an offset
            // larger than the size gives a negative padding.
            builder.setHighTargetPaddingTop(DeviceUtils.getDimenDp2Px(R.dimen.dimen_47_7) - topOffSetY)
            builder.addComponent(TravelGuideTopComponent())
        }
        if (hasBottomBg) {
            // This mirrors the top case; TravelGuideBottomComponent offsets itself by the negative
            // of this same dimension.
            builder.setHighTargetPaddingBottom(DeviceUtils.getDimenDp2Px(R.dimen.dimen_47_7) - bottomOffSetY)
            builder.addComponent(TravelGuideBottomComponent())
        }
        for (component in components) {
            builder.addComponent(component)
        }
        guide = builder.createGuide()
    }

    fun show() {
        guide?.show(activity, rootView)
    }

    fun dismiss() {
        guide?.dismiss()
    }

    /**
     * The show listener runs even if maskView is null, and it receives maskView unchanged; only a
     * non-null mask view gets its R.id.mask child wired to dismiss().
     */
    override fun onShown(maskView: ViewGroup?) {
        isShowing = true
        if (showListener != null) {
            showListener?.invoke(this, maskView)
        }
        maskView?.let {
            // A click here dismisses the guide whatever the autoDismiss setting is.
            it.findViewById<View>(R.id.mask)?.setOnClickListener {
                dismiss()
            }
        }
    }

    override fun onDismiss() {
        isShowing = false
        dismissListener?.invoke()
    }

    companion object {
        @JvmStatic
        fun with(activity: Activity, rootView: ViewGroup, targetView: View): TravelGuide.Builder {
            return Builder(activity, rootView, targetView)
        }
    }

    /**
     * Holds the options until build(); each setter returns the same Builder so calls can be
     * chained.
     */
    class Builder(activity: Activity, rootView: ViewGroup, targetView: View) {
        /**
         * context
         */
        private lateinit var activity: Activity

        /**
         * rootView
         */
        private lateinit var rootView: ViewGroup

        /**
         * 挖空view
         */
        private lateinit var targetView: View

        /**
         * 顶部背景默认没有
         */
        private var hasTopBg = false
        private var topOffSetY = 0

        /**
         * 底部背景默认没有
         */
        private var hasBottomBg = false
        private var bottomOffSetY = 0

        /**
         * 添加遮罩背景-默认有
         */
        private var hasMask = false

        /**
         * 是否是点击遮罩后关闭
         */
        private var autoDismiss = false

        /**
         * 下一条提示气泡
         */
        private lateinit var mComponents: ArrayList<Component>

        /** 显示监听 * */
        private var showListener: ((TravelGuide, ViewGroup?) -> Unit)? = null

        /** 消失监听 * */
        private var dismissListener: (() -> Unit)? = null

        init {
            this.activity = activity
            this.rootView = rootView
            this.targetView = targetView
            // This overrides the field's false default, so the mask is on unless setHasMask(false)
            // is called.
            hasMask = true
            // build() hands this same list instance to TravelGuide, which reads it only while
            // building the Guide, so components added after build() do not appear.
            mComponents = ArrayList<Component>()
        }

        /**
         * 顶部区域背景，默认不带背景
         */
        @JvmOverloads
        fun setGuideTopView(hasTopBg: Boolean = false, topOffSetY: Int = 0): TravelGuide.Builder {
            this.hasTopBg = hasTopBg
            this.topOffSetY = topOffSetY
            return this
        }

        /**
         * 底部区域背景，默认不带背景
         */
        @JvmOverloads
        fun setGuideBottomView(hasBottomBg: Boolean = false, bottomOffSetY: Int = 0): TravelGuide.Builder {
            this.hasBottomBg = hasBottomBg
            this.bottomOffSetY = bottomOffSetY
            return this
        }

        /** 是否添加半透明背景 * */
        @JvmOverloads
        fun setHasMask(hasMask: Boolean = true): TravelGuide.Builder {
            this.hasMask = hasMask
            return this
        }

        /** 设置点击后是否关闭 * */
        @JvmOverloads
        fun setAutoDismiss(autoDismiss: Boolean = false): TravelGuide.Builder {
            this.autoDismiss = autoDismiss
            return this
        }

        /** 添加组件 * */
        fun addComponent(component: Component): TravelGuide.Builder {
            // Duplicates are not filtered, so adding a component twice passes it to GuideBuilder
            // twice.
            mComponents.add(component)
            return this
        }

        /** 显示监听 * */
        fun setShowListener(showListener: (TravelGuide, ViewGroup?) -> Unit): TravelGuide.Builder {
            this.showListener = showListener
            return this
        }

        /** 消失监听 * */
        fun setDismissListener(dismissListener: (() -> Unit)? = null): TravelGuide.Builder {
            this.dismissListener = dismissListener
            return this
        }

        /** 创建build * */
        fun build(): TravelGuide {
            // The arguments are positional and must stay in the constructor's order; swapping the
            // Boolean or Int pairs would still compile but would mix up the top and bottom
            // settings.
            return TravelGuide(
                activity,
                rootView,
                targetView,
                hasTopBg,
                topOffSetY,
                hasBottomBg,
                bottomOffSetY,
                hasMask,
                autoDismiss,
                mComponents,
                showListener,
                dismissListener
            )
        }
    }
}
