/*
 * Declares the contract for a floating window: setting up parameters, creating it, adding it to
 * the screen, toggling visibility, attaching it to a root ViewGroup, and exposing its config,
 * shown state and view. Because it extends LifecycleObserver and dismiss carries ON_DESTROY, an
 * implementation observing a Lifecycle gets dismiss called on destroy.
 */
package com.baidu.voice.assistant.structure.dialog.callback

import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.baidu.voice.assistant.structure.dialog.FloatConfig

interface IAppFloat : LifecycleObserver {

    /**
     * 初始化地方
     */
    fun initParams()

    /**
     * 悬浮窗执行入口
     */
    fun createFloat()

    /**
     * 添加到屏幕
     */
    fun addView()

    /**
     * 设置Float是否显示
     */
    fun setVisible(visible: Int, needShow: Boolean = true)

    /**
     * @param rootView 根布局
     */
    fun attachRootView(rootView: ViewGroup?, params: ViewGroup.LayoutParams? = null)

    /**
     * 悬浮窗的配置项
     */
    fun getFloatConfig(): FloatConfig

    /**
     * 当前悬浮窗是否显示
     */
    fun isShow(): Boolean

    /**
     * 悬浮窗View
     */
    fun getFloatView(): View?

    /**
     * 生命周期销毁回调
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun dismiss()
}
