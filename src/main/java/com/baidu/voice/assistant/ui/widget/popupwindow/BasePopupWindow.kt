/*
 * Builds a popup whose content comes from the layout id returned by inflateLayout. That layout is
 * inflated into a FrameLayout, given a transparent background, made focusable, and then passed to
 * initView. Both abstract hooks run from the base init block, before any subclass property
 * initializer. show stretches the popup to the parent's width and anchors it at the bottom, but
 * only for an attached parent. A lazily built main-thread coroutine scope is exposed for subclass
 * work.
 */
package com.baidu.voice.assistant.ui.widget.popupwindow

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.PopupWindow

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

abstract class BasePopupWindow(context: Context) : PopupWindow(context) {

    init {
        val contentView = FrameLayout(context)
        // With a non-null root, inflate attaches the layout and returns the root, so the
        // FrameLayout itself becomes the content view.
        val mMenuView = LayoutInflater.from(context).inflate(inflateLayout(), contentView)
        this.contentView = mMenuView
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        isFocusable = true
        initView(context)
    }

    /**
     * Declared after the init block, so it is still unset while init and initView run; touch
     * mViewModelScope only after construction.
     */
    private val viewModelScopeDelegate = lazy {
        CoroutineScope(SupervisorJob().plus(Dispatchers.Main))
    }

    abstract fun inflateLayout(): Int
    abstract fun initView(context: Context)
    open fun show(parent: View) {
        width = parent.width
        // Below API 23 the height is forced to WRAP_CONTENT; on newer versions it is left as it
        // stands.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            height = WindowManager.LayoutParams.WRAP_CONTENT
        }
        // A detached parent has no window token to show against, so the call is skipped and
        // nothing appears.
        if (parent.isAttachedToWindow) {
            showAtLocation(parent, Gravity.BOTTOM, 0, 0)
        }
    }

    override fun dismiss() {
        super.dismiss()
    }

    val mViewModelScope: CoroutineScope
        get() = viewModelScopeDelegate.value

}
