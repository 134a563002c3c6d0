/*
 * Tracks the soft keyboard for a text-mode screen by watching a root view's layout and working out
 * the keyboard height from the screen, visible-area, status-bar and navigation-bar heights.
 * Callers register one of two listener kinds through initOnLayoutChangeListener or
 * initOnGlobalLayoutListener. Each layout pass then runs handleLayoutChanged, which updates
 * isShowingInputMethod and curInputMethodHeight and reports the change through
 * InputMethodChangeCallback. The caller must invoke onPause and onResume itself. These set, and
 * 500 ms after resuming clear, a flag that stops hide reports. The class registers itself as a
 * lifecycle observer in init and drops its listeners and pending callbacks on ON_DESTROY.
 */
package com.baidu.voice.assistant.textmode.widget

import android.app.Activity
import android.content.Context
import android.os.Message
import android.view.View
import android.view.ViewTreeObserver
import android.view.inputmethod.InputMethodManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.baidu.voice.assistant.structure.SafetyHandler
import com.baidu.voice.assistant.utils.DeviceUtils

class TextModeInputMethodManager(var context: Context, val lifecycle: Lifecycle) :
    LifecycleObserver, SafetyHandler.Delegate {
    private var rootView: View? = null
    /**
     * 是否正在显示输入法
     */
    var isShowingInputMethod: Boolean = false
        private set
    /**
     * 之前的输入法高度
     */
    var curInputMethodHeight: Int
        private set
    private var mLayoutChangeListener: View.OnLayoutChangeListener? = null
    private var mGlobalLayoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null
    /**
     * While true, handleLayoutChanged skips the hide callback. It is set in onPause and cleared by
     * timeoutTimer 500 ms after onResume.
     */
    private var needClearSoftHideCallBack = false
    /**
     * Created with this class as its delegate. It only carries the delayed timeoutTimer, and
     * release drops all of its pending work.
     */
    private var safetyHandler = SafetyHandler.create(this)
    private var timeoutTimer : Runnable = object :Runnable{
        override fun run() {
            //延迟结束后清除标记
            needClearSoftHideCallBack = false
        }
    }

    init {
        curInputMethodHeight = 0
        lifecycle.addObserver(this)
    }

    /**
     * 弹出键盘
     */
    fun showInputMethod(view: View) {
        val imm = view.context.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
        view.setFocusable(true)
        view.setFocusableInTouchMode(true)
        view.requestFocusFromTouch()
        imm.showSoftInput(view, 0)
    }

    /**
     * 隐藏输入法
     */
    fun hideInputMethod(view: View) {
        val imm = view.context.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }

    /**
     * 在调用者的rootView中注册layoutListener
     * @param rootView                  调用者根rootView
     * @param changeCallback inputMethod的形式需要计算可用空间时会回调出去
     * @param hasStatusBar              该onLayoutChange是否包含statusBarHeight
     */
    fun initOnLayoutChangeListener(
        rootView: View,
        hasStatusBar: Boolean,
        changeCallback: InputMethodChangeCallback
    ) {
        this.rootView = rootView
        // Skips passes where the old or new bottom edge is 0, such as the first layout, whose old
        // bounds are all 0.
        mLayoutChangeListener = View.OnLayoutChangeListener { v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
            if (bottom != 0 && oldBottom != 0) {
                handleLayoutChanged(rootView, hasStatusBar, changeCallback)
            }
        }
        addOnLayoutChangeListener(mLayoutChangeListener)
    }

    /**
     * 在调用者的rootView中注册globalLayoutListener
     * @param rootView                  调用者根rootView
     * @param hasStatusBar              该onLayoutChange是否包含statusBarHeight
     * @param changeCallback inputMethod的形式需要计算可用空间时会回调出去
     */
    fun initOnGlobalLayoutListener(
        rootView: View,
        hasStatusBar: Boolean,
        changeCallback: InputMethodChangeCallback
    ) {
        this.rootView = rootView
        // A global layout listener fires for every layout in the tree, with no bounds check,
        // unlike the per-view listener.
        mGlobalLayoutListener =
            ViewTreeObserver.OnGlobalLayoutListener { handleLayoutChanged(rootView, hasStatusBar, changeCallback) }
        addOnGlobalLayoutListener(mGlobalLayoutListener)
    }

    /**
     * 根据可见区域计算输入法高度，变化超过屏幕高度的1/4时回调
     */
    private fun handleLayoutChanged(
        rootView: View,
        hasStatusBar: Boolean,
        inputMethodChangeCallback: InputMethodChangeCallback
    ) {
        // Despite its name, this holds the visible display height of the window, not a difference.
        val heightDiff =
            DeviceUtils.getWindowVisibleDisplayHeight(rootView)
        val statusBarHeight = if (hasStatusBar) {
            DeviceUtils.getStatusBarHeight(context)
        } else {
            0
        }
        val screenHeight = DeviceUtils.getScreenHeight(context)
        //输入法高度 = 屏幕高度 - 可见区域高度 - 状态栏高度 - 导航栏高度
        val inputMethodHeight =
            screenHeight - heightDiff - statusBarHeight - if (DeviceUtils.isNavigationBarShown(
                    context as Activity
                )
            ) DeviceUtils.getNavigationBarHeight(
                context
            ) else 0
        val temMethodHeight = curInputMethodHeight
        // Only a height that differs from the last stored one is considered, so equal heights
        // produce no callback.
        if (inputMethodHeight != temMethodHeight) {
            val windowHeight = screenHeight
            // With a 2340 screen the threshold is 585, so 960 reports showing with old height 0.
            // This branch fires again whenever the height changes while it stays above the
            // threshold.
            if (inputMethodHeight > windowHeight / 4) {
                isShowingInputMethod = true
                inputMethodChangeCallback.onInputMethodChanged(
                    true,
                    temMethodHeight,
                    inputMethodHeight
                )
                // The new height is stored only after the callback, so the callback gets the old
                // value through its argument.
                curInputMethodHeight = inputMethodHeight
            } else if (temMethodHeight - inputMethodHeight > windowHeight / 4 &&
                !needClearSoftHideCallBack
            ) {
                isShowingInputMethod = false
                inputMethodChangeCallback.onInputMethodChanged(
                    false,
                    temMethodHeight,
                    inputMethodHeight
                )
                curInputMethodHeight = inputMethodHeight
            }
        }
    }

    fun onResume() {
        if (needClearSoftHideCallBack) {
            //延迟500ms后清除needClearSoftHideCallBack
            safetyHandler.removeCallbacks(timeoutTimer)
            // Removing first makes repeated resumes restart the 500 ms window instead of queueing
            // several clears.
            safetyHandler.postDelayed(timeoutTimer, 500)
        }
    }

    fun onPause() {
        // The flag is set only when the keyboard was showing at pause time.
        if (isShowingInputMethod) {
            needClearSoftHideCallBack = true
        }
    }

    /**
     * Only a runnable is posted through safetyHandler here, so there are no messages to handle.
     */
    override fun onReceivedHandlerMessage(message: Message?) {
    }

    private fun addOnGlobalLayoutListener(layoutChangeListener: ViewTreeObserver.OnGlobalLayoutListener?) {
        if (layoutChangeListener != null) {
            rootView?.viewTreeObserver?.addOnGlobalLayoutListener(layoutChangeListener)
        }
    }

    private fun removeGlobalOnLayoutListener(layoutChangeListener: ViewTreeObserver.OnGlobalLayoutListener?) {
        rootView?.viewTreeObserver?.removeGlobalOnLayoutListener(layoutChangeListener)
    }

    private fun addOnLayoutChangeListener(layoutChangeListener: View.OnLayoutChangeListener?) {
        if (layoutChangeListener != null) {
            rootView?.addOnLayoutChangeListener(layoutChangeListener)
        }
    }

    private fun removeOnLayoutChangeListener(layoutChangeListener: View.OnLayoutChangeListener?) {
        rootView?.removeOnLayoutChangeListener(layoutChangeListener)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun release() {
        // The listeners are removed before rootView is nulled, because both remove helpers reach
        // the view through rootView.
        removeGlobalOnLayoutListener(mGlobalLayoutListener)
        removeOnLayoutChangeListener(mLayoutChangeListener)
        safetyHandler.removeCallbacksAndMessages(null)
        lifecycle.removeObserver(this)
        if (mLayoutChangeListener != null) {
            mLayoutChangeListener = null
        }
        rootView = null
    }

    /**
     * Gets the show or hide state together with the previously stored and the newly computed
     * keyboard heights.
     */
    interface InputMethodChangeCallback {
        fun onInputMethodChanged(
            isShowing: Boolean,
            oldInputMethodHeight: Int,
            newInputMethodHeight: Int
        )
    }
}
