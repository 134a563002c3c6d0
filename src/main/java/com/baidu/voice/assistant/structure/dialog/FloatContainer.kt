/*
 * FrameLayout that holds a FloatConfig and fires a listener once, after its first layout pass.
 * When it is detached from the window, it calls the config's onDismiss callback, but only if the
 * config is marked as shown. Child lookups go through the config's layoutView, so getChildViewById
 * returns null until init has run.
 */
package com.baidu.voice.assistant.structure.dialog

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

class FloatContainer @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0, defStyleRes: Int = 0) : FrameLayout(context, attrs, defStyleAttr, defStyleRes) {
    var mConfig: FloatConfig? = null
    private var layoutListener: OnFirstLayoutListener? = null
    /**
     * Ensures the first-layout callback fires on only one onLayout.
     */
    private var isCreated = false

    fun init(config: FloatConfig) {
        this.mConfig = config
    }

    fun setOnFirstLayoutListener(listener: OnFirstLayoutListener) {
        this.layoutListener = listener
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        if (!isCreated) {
            isCreated = true
            // A listener set after the first layout is never called.
            if (layoutListener != null) {
                layoutListener!!.onFirstLayout()
            }
        }
    }

    interface OnFirstLayoutListener {
        /**
         * Callback when first layout created
         */
        fun onFirstLayout()
    }

    fun <T : View> getChildViewById(id: Int): T? {
        // The cast is unchecked, so a missing view or a view of the wrong type yields null.
        return mConfig?.layoutView?.findViewById<View>(id) as? T
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        if (mConfig != null && mConfig!!.isShow && mConfig != null) {
            mConfig!!.callbacks?.onDismiss(this)
        }
    }
}
