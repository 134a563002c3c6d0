package com.baidu.voice.assistant.structure.dialog

import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import com.baidu.voice.assistant.structure.dialog.callback.DispatchVisibleListener
import com.baidu.voice.assistant.structure.dialog.callback.LifecycleCreator
import com.baidu.voice.assistant.structure.dialog.callback.OnFloatCallbacks
import com.baidu.voice.assistant.structure.dialog.callback.OnInvokeView

/**
 * 一个浮层的配置，由 GlobalFloat.Builder 填写，FloatManager 按它创建浮层。
 */
class FloatConfig(
        /** 浮层布局：layoutId 优先，为 0 时用 layoutView */
        var layoutId: Int = 0,
        var layoutView: View? = null,
        var invokeView: OnInvokeView? = null,
        /** 浮层的唯一标记，按它查找、显示、隐藏、移除 */
        var tag: String? = null,
        var showPattern: ShowPattern = ShowPattern.CURRENT_ACTIVITY,
        /** 局部浮层挂载的父布局及其布局参数 */
        var rootView: ViewGroup? = null,
        var rootParams: ViewGroup.LayoutParams? = null,
        var floatViewParams: ViewGroup.LayoutParams? = null,
        var gravity: Int = Gravity.NO_GRAVITY,
        var offsetPair: Pair<Int, Int> = Pair(0, 0),
        var locationPair: Pair<Int, Int> = Pair(0, 0),
        var backgroundColor: Int = Color.TRANSPARENT,
        /** 点击浮层背景时关闭 */
        var autoDismiss: Boolean = false,
        var dismissDelayTime: Long = 0L,
        var touchOutDismiss: Boolean = false,
        var callbacks: OnFloatCallbacks? = null,
        var lifecycleCreator: LifecycleCreator? = null,
        var dispatchVisibleListener: DispatchVisibleListener? = null,
        /** 当前是否显示 */
        var isShow: Boolean = false,
        /** 前后台切换时是否需要显示 */
        var isNeedShow: Boolean = true
)
