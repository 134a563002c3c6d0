/*
 * Routes soft-keyboard show and hide events to handlers registered under a string tag, falling
 * back to a default handler. showInputMethod or hideInputMethod records the caller's tag, asks
 * TextModeInputMethodManager to act on the EditText, and starts an 800 ms timer. When the manager
 * reports a keyboard change, the executor for the recorded tag runs first. The tag is cleared
 * after each change or when the timer fires. Lifecycle events are forwarded to the manager, and
 * ON_DESTROY cancels any pending timer.
 */
package com.baidu.voice.assistant.textmode.widget

import android.content.Context
import android.os.Message
import android.view.View
import android.widget.EditText
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.baidu.voice.assistant.structure.SafetyHandler

/**
 * 输入法动作分发器，负责分发输入法展示&隐藏动作的回调
 */
class InputMethodActionDispatcher(val context: Context,
                                  val lifecycle: Lifecycle,
                                  val rootView: View,
                                  private val editText: EditText,
                                  private val hasStatusBar: Boolean) :
    LifecycleObserver, SafetyHandler.Delegate {

    /**
     * Executors keyed by tag; adding an existing tag replaces the earlier executor.
     */
    private val mActionExecutors: MutableMap<String, InputMethodActionExecutor> = mutableMapOf()

    /**
     * Created on first use with this dispatcher as its delegate, so nothing is allocated until a
     * timer is first needed.
     */
    private val mSafetyHandler: SafetyHandler by lazy {
        SafetyHandler.create(this)
    }

    private var mDefaultActionExecutor: InputMethodActionExecutor? = null

    private var mInputManager: TextModeInputMethodManager? = null

    /**
     * Tag of the caller whose request is pending; null means changes go straight to the default
     * executor.
     */
    private var mBizAction: String? = null

    private val mActionRunnable = Runnable {
        mBizAction = null
    }

    init {
        // The manager must exist before addObserver, because registering can deliver ON_RESUME at
        // once if the lifecycle is already resumed.
        initInputManager()
        lifecycle.addObserver(this)
    }

    /** 添加自定义的输入法动作回调 */
    fun addActionExecutor(biz: String, actionExecutor: InputMethodActionExecutor) {
        mActionExecutors[biz] = actionExecutor
    }

    /** 删除自定义的输入法动作回调 */
    fun removeActionExecutor(actionId: String) {
        mActionExecutors.remove(actionId)
    }

    /** 设置默认的输入法动作回调 */
    fun setDefaultActionExecutor(actionExecutor: InputMethodActionExecutor) {
        mDefaultActionExecutor = actionExecutor
    }

    /** 初始化输入法管理类并监听输入法变化 */
    private fun initInputManager() {
        mInputManager = TextModeInputMethodManager(context, lifecycle)
        mInputManager?.initOnLayoutChangeListener(rootView, hasStatusBar, object :
            TextModeInputMethodManager.InputMethodChangeCallback {
            override fun onInputMethodChanged(
                isShowing: Boolean,
                oldInputMethodHeight: Int,
                newInputMethodHeight: Int
            ) {
                if (isShowing) {
                    // 调用动作回调，未处理时交给默认回调
                    if (mBizAction?.let { mActionExecutors[it] }?.onShow(oldInputMethodHeight, newInputMethodHeight) != true) {
                        mDefaultActionExecutor?.onShow(oldInputMethodHeight, newInputMethodHeight)
                    }
                } else {
                    // 调用动作回调，未处理时交给默认回调
                    if (mBizAction?.let { mActionExecutors[it] }?.onHide(oldInputMethodHeight, newInputMethodHeight) != true) {
                        mDefaultActionExecutor?.onHide(oldInputMethodHeight, newInputMethodHeight)
                    }
                }
                // Consumes the tag so a later keyboard change the caller did not request reaches
                // only the default executor.
                mBizAction = null
            }
        })
    }

    /** 生命周期ON_RESUME，通知输入法管理类 */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        mInputManager?.onResume()
    }

    /** 生命周期ON_PAUSE，通知输入法管理类 */
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause() {
        mInputManager?.onPause()
    }

    /** 调起输入法 */
    fun showInputMethod(biz: String? = null) {
        mBizAction = biz
        mInputManager?.showInputMethod(editText)
        setActionTimeoutTimer()
    }

    /** 收起输入法 */
    fun hideInputMethod(biz: String? = null) {
        mBizAction = biz
        mInputManager?.hideInputMethod(editText)
        setActionTimeoutTimer()
    }

    /** 返回是否展示了输入法 */
    fun isShowingInputMethod() = mInputManager?.isShowingInputMethod ?: false

    /** 生命周期ON_DESTROY，解除生命周期监听并清除消息 */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        lifecycle.removeObserver(this)
        // Drops a pending tag-clearing runnable so it cannot fire after destruction.
        mSafetyHandler.removeCallbacksAndMessages(null)
    }

    /** 设置定时器，800ms后清除当前业务动作 */
    private fun setActionTimeoutTimer() {
        // Removing first restarts the 800 ms window on repeated calls instead of queuing several
        // clears.
        mSafetyHandler.removeCallbacks(mActionRunnable)
        mSafetyHandler.postDelayed(mActionRunnable, 800L)
    }

    /**
     * Only runnables are posted, so no messages arrive here.
     */
    override fun onReceivedHandlerMessage(message: Message) {}
}
