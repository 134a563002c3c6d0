/*
 * Builds and controls a tagged floating bubble for the travel assistant on top of the GlobalFloat
 * framework. Callers use with() to get a Builder, whose setters fill a FloatConfig plus
 * bubble-specific extras. build() constructs the manager, and its init at once hands the config to
 * GlobalFloat and registers the manager as both callback and lifecycle source. show(), dismiss(),
 * isShowing() and getFloatConfig() all address the float by config.tag. Once GlobalFloat reports
 * creation, onCreatedResult finds the TravelDialogLayout, wires its timer events to the caller's
 * listener and plays the optional sound.
 */
package com.baidu.voice.assistant.ui.travel.widget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import com.baidu.voice.assistant.structure.ActivityStack
import com.baidu.voice.assistant.structure.dialog.FloatConfig
import com.baidu.voice.assistant.structure.dialog.FloatContainer
import com.baidu.voice.assistant.structure.dialog.GlobalFloat
import com.baidu.voice.assistant.structure.dialog.ShowPattern
import com.baidu.voice.assistant.structure.dialog.callback.LifecycleCreator
import com.baidu.voice.assistant.structure.dialog.callback.OnFloatCallbacks
import com.baidu.voice.assistant.utils.SoundPlayer

/**
 * 旅游助手气泡管理类
 */
class TravelDialogManage private constructor(
    val context: Context,
    val config: FloatConfig,
    val lifecycle: Lifecycle? = null,
    private val layoutId: Int,
    private val soundResId: Int = 0,
    private var timerListener: TimerListener? = null,
    private var createListener: TravelDialogCreateListener? = null,
    private var dismissListener: TravelDialogDismissListener? = null,
    private var timeDelay: LongArray? = null
) : LifecycleCreator, OnFloatCallbacks {

    init {
        create()
    }

    /**
     * Copies the builder's fields into a GlobalFloat builder; the show pattern is fixed to
     * CURRENT_FRAGMENT rather than read from config, and registering this object as callbacks and
     * lifecycle creator is what routes onCreatedResult, onDismiss and createLifecycle back here.
     */
    fun create() {
        GlobalFloat.with(context)
            .setTag(config.tag)
            .setRootViewLayout(config.rootView, config.rootParams)
            .setShowPattern(ShowPattern.CURRENT_FRAGMENT)
            .setLayout(config.layoutId)
            .setLayout(config.layoutView)
            .setGravity(config.gravity, config.offsetPair.first, config.offsetPair.second)
            .registerCallbacks(this)
            .registerLifecycleCreator(this)
            .setBackgroundColor(config.backgroundColor)
            .setAutoDismiss(config.autoDismiss, config.dismissDelayTime)
            .setTouchOutsideDismiss(config.touchOutDismiss)
            .setLocation(config.locationPair.first, config.locationPair.second)
            .build()
    }

    /**
     * 显示弹窗
     */
    fun show() {
        // A null tag makes this a no-op, because GlobalFloat is reached only by tag.
        config.tag?.let {
            GlobalFloat.show(it)
        }
    }

    /**
     * 消失
     */
    fun dismiss() {
        // The fade targets the parent of the stored layout view; if there is no layout view or its
        // parent is not a ViewGroup, no animation runs and GlobalFloat.dismiss is not called.
        val layout = getFloatConfig()?.layoutView
        val parent = layout?.parent
        if (parent is ViewGroup) {
            val animSet = AnimatorSet()
            val animator1 = ObjectAnimator.ofFloat(parent, "alpha", 1.0F, 0.0F)
            // The set's 200 ms duration is applied to its child, so alpha goes from 1.0 to 0.0
            // over 200 ms.
            animSet.duration = 200L
            animSet.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator?) {
                    config.tag?.let {
                        val activity = ActivityStack.getMainActivity()
                        // Removal is posted through the main activity's handler after the fade
                        // ends; if ActivityStack has no main activity, GlobalFloat.dismiss is not
                        // reached and the view is left at alpha 0.
                        activity?.getSafetyHandler()?.post(object : Runnable {
                            override fun run() {
                                GlobalFloat.dismiss(it)
                            }
                        })
                    }
                }
            })
            animSet.playTogether(animator1)
            animSet.start()
        }
    }

    /**
     * 获取配置
     * @return FloatConfig 配置
     */
    fun getFloatConfig(): FloatConfig? {
        // Reads back the config GlobalFloat stores under the tag; dismiss() uses it to find the
        // layout view, and a null tag yields null.
        return config.tag?.let {
            GlobalFloat.getFloatConfig(it)
        }
    }

    /**
     * 判断是否显示
     * @return True:显示 False:隐藏
     */
    fun isShowing(): Boolean {
        // A missing tag and a null answer from GlobalFloat.isShow both collapse to false.
        return config.tag?.let {
            GlobalFloat.isShow(it) ?: false
        } ?: false
    }

    /**
     * Show and hide events need no handling; only dismissal and creation are forwarded.
     */
    override fun onShow(view: FloatContainer) {
    }

    override fun onHide(view: FloatContainer) {
    }

    override fun onDismiss(view: FloatContainer) {
        // The listener receives the FloatContainer, not the inner bubble layout.
        dismissListener?.onDismiss(view)
    }

    override fun onCreatedResult(isCreated: Boolean, msg: String?, view: FloatContainer?) {
        // Returning here when no timer listener is set also skips the create listener, the timer
        // wiring and the sound, so a bubble that needs onCreate or its sound must call
        // setTimeDelay too.
        if (timerListener == null) {
            return
        }
        if (view == null) {
            return
        }
        // The config's layout view is used first if it is a TravelDialogLayout; only when that
        // fails and a positive id was given through setTravelDialogLayoutId is the container
        // searched by that view id.
        var volumeLayout: TravelDialogLayout? = view.mConfig?.layoutView as? TravelDialogLayout
        if (volumeLayout == null && layoutId > 0) {
            volumeLayout = view.findViewById(layoutId)
        }
        volumeLayout?.let {
            createListener?.onCreate(view)
            // The adapter passes the FloatContainer in place of the TravelDialogLayout argument,
            // and the timeDelay array from setTimeDelay goes through unchanged.
            it.setLayoutFinishListener(object :
                TravelDialogLayout.DialogVideoTimerListener {
                override fun onTimerStart(dialogLayout: TravelDialogLayout) {
                    timerListener?.onTimerStart(view)
                }

                override fun onTimerEnd(dialogLayout: TravelDialogLayout, timeDelay: Long) {
                    timerListener?.onTimerEnd(view, timeDelay)
                }

            }, timeDelay)
            // Posting to the bubble view's queue plays the sound after this callback returns; a
            // soundResId of 0 or less means no sound.
            it.post {
                if (soundResId > 0) {
                    SoundPlayer.get().play(com.baidu.searchbox.common.runtime.AppRuntime.getAppContext(),
                        soundResId)
                }
            }
        }
    }

    /**
     * Returns the lifecycle given to with() or Builder, which is null when none was given.
     */
    override fun createLifecycle(): Lifecycle? {
        return lifecycle
    }

    /**
     * 构造器
     */
    class Builder(val context: Context, val lifecycle: Lifecycle? = null) {
        /**
         * Each builder starts with its own FloatConfig, and build() hands this same object to the
         * manager.
         */
        private var config: FloatConfig = FloatConfig()
        /**
         * A view id rather than a layout resource: onCreatedResult looks it up inside the
         * container, and 0 turns that lookup off.
         */
        private var layoutId: Int = 0
        private var soundResId: Int = 0
        private var timerListener: TimerListener? = null
        private var createListener: TravelDialogCreateListener? = null
        private var dismissListener: TravelDialogDismissListener? = null
        private var timeDelay: LongArray? = null

        /**
         * 设置根布局layout
         * @param rootView 根view
         * @param params 布局参数
         * @return Builder
         */
        fun setRootViewLayout(
            rootView: ViewGroup, params: ViewGroup.LayoutParams? = null
        ): Builder {
            config.rootView = rootView
            config.rootParams = params
            return this
        }

        /**
         * 设置布局layout
         * @param layoutId 布局id
         * @return Builder
         */
        fun setLayout(layoutId: Int): Builder {
            // Stores a layout resource in config.layoutId, unlike setTravelDialogLayoutId, which
            // stores a view id for lookup.
            config.layoutId = layoutId
            return this
        }

        /**
         * 设置悬浮窗布局view
         * @param layout view
         * @return Builder
         */
        fun setLayout(layout: View): Builder {
            config.layoutView = layout
            return this
        }

        /**
         * 设置相对位置
         * @param gravity 相对位置
         * @param offsetX X轴偏移
         * @param offsetY Y轴偏移
         * @return Builder
         */
        fun setGravity(gravity: Int, offsetX: Int = 0, offsetY: Int = 0): Builder {
            config.gravity = gravity
            // Omitted offsets default to 0, so setGravity(g, 10) stores Pair(10, 0).
            config.offsetPair = Pair(offsetX, offsetY)
            return this
        }

        /**
         * 自动消失
         * @param isAuto Boolean 是否自动
         * @param timeDelay 延迟时间
         * @return Builder
         */
        fun setAutoDismiss(isAuto: Boolean = true, timeDelay: Long = 0L): Builder {
            // With no arguments this turns auto-dismiss on with a delay of 0.
            config.autoDismiss = isAuto
            config.dismissDelayTime = timeDelay
            return this
        }

        /**
         * 设置背景色
         * @param backgroundColor 颜色
         * @return Builder
         */
        fun setBackgroundColor(backgroundColor: Int = 0): Builder {
            config.backgroundColor = backgroundColor
            return this
        }

        /**
         * 外部点击消失
         * @param isDismiss Boolean 是否外部点击消失
         * @return Builder
         */
        fun setTouchOutsideDismiss(isDismiss: Boolean = true): Builder {
            config.touchOutDismiss = isDismiss
            return this
        }

        /**
         * 设置当前位置
         * @param x X轴坐标
         * @param y Y轴坐标
         * @return Builder
         */
        fun setLocation(x: Int, y: Int): Builder {
            config.locationPair = Pair(x, y)
            return this
        }

        /**
         * 设置悬浮窗id
         * @param floatTag 悬浮窗id
         * @return Builder
         */
        fun setTag(floatTag: String): Builder {
            // The tag is the key for every later GlobalFloat call made by the manager.
            config.tag = floatTag
            return this
        }

        /**
         * 设置气泡普通状态延迟隐藏时间
         * @param timerListener 隐藏事件回调
         * @param timeDelay 延迟时间
         * @return Builder
         */
        fun setTimeDelay(timerListener: TimerListener, vararg timeDelay: Long): Builder {
            this.timerListener = timerListener
            // The vararg arrives as a LongArray, so setTimeDelay(l, 3000L, 5000L) stores [3000,
            // 5000], and calling it with no delays stores an empty array rather than null.
            this.timeDelay = timeDelay
            return this
        }

        /**
         * 设置气泡创建时间回调
         * @param createListener 创建时间回调
         * @return Builder
         */
        fun setTravelDialogCreateListener(createListener: TravelDialogCreateListener): Builder {
            this.createListener = createListener
            return this
        }

        /**
         * 设置气泡消失时间回调
         * @param dismissListener 消失时间回调
         * @return Builder
         */
        fun setTravelDialogDismissListener(dismissListener: TravelDialogDismissListener): Builder {
            this.dismissListener = dismissListener
            return this
        }

        /**
         * 设置气泡布局
         * @param layoutId 布局id
         * @return Builder
         */
        fun setTravelDialogLayoutId(layoutId: Int): Builder {
            this.layoutId = layoutId
            return this
        }

        /**
         * 设置气泡音频资源id
         * @param soundResId 音频资源id
         * @return Builder
         */
        fun setSoundResId(soundResId: Int): Builder {
            this.soundResId = soundResId
            return this
        }

        /**
         * 构建TravelDialogManage
         * @return 旅游气泡管理类
         */
        fun build(): TravelDialogManage {
            // Construction runs init, so build() already calls create() and registers the float
            // with GlobalFloat; show() is still needed to display it.
            return TravelDialogManage(context, config, lifecycle, layoutId, soundResId, timerListener,
                createListener, dismissListener, timeDelay)
        }
    }

    companion object {
        @JvmStatic
        fun with(context: Context, lifecycle: Lifecycle? = null): Builder {
            return Builder(context, lifecycle)
        }
    }
}
