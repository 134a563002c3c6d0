/*
 * An image view that switches between two background drawables on each click and reports each
 * switch through an optional callback. The two drawables and the starting state come from XML
 * attributes, with fallbacks, and are read once during construction. isSwitchOn records which
 * drawable is showing. reset restores the starting state without notifying anyone.
 */
package com.baidu.voice.assistant.ui.recommend.play.component

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.baidu.voice.assistant.R

class SwitchImageView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0):
        AppCompatImageView(context, attrs, defStyleAttr) {

    var switchStatusCallback: SwitchStatusCallback? = null

    private var switchOnImageViewId: Int = R.mipmap.rec_play
    private var switchOffImageViewId: Int = R.mipmap.rec_pause
    /**
     * Public and writable, but setting it directly leaves the drawable as it is.
     */
    var isSwitchOn: Boolean = true
    private var switchDefaultStatus: Boolean = true


    init {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.SwitchImageView)
        try {
            switchDefaultStatus =
                    typedArray.getBoolean(R.styleable.SwitchImageView_switchDefaultStatus, true)
            switchOnImageViewId = typedArray.getResourceId(R.styleable.SwitchImageView_switchOnImageViewId
                    , R.mipmap.rec_play)
            switchOffImageViewId = typedArray.getResourceId(R.styleable.SwitchImageView_switchOffImageViewId
                    , R.mipmap.rec_pause)
        } finally {
            // Recycled in finally so the typed array is released even if reading an attribute
            // throws.
            typedArray.recycle()
        }

        reset()

        setOnClickListener {
            // Passes the current state, and changeSwitchStatus flips it: a view that is on turns
            // off.
            changeSwitchStatus(isSwitchOn)
        }

    }

    /**
     * The argument is the state being left, not the new one. Passing true shows the off drawable,
     * sets isSwitchOn to false and calls switchOff. Pass invokeCallback as false to change the
     * view without notifying.
     */
    fun changeSwitchStatus(switchStatus: Boolean, invokeCallback: Boolean = true) {
        if (switchStatus) {
            setBackgroundResource(switchOffImageViewId)
            this.isSwitchOn = false
            if (invokeCallback) {
                switchStatusCallback?.switchOff()
            }
        } else {
            setBackgroundResource(switchOnImageViewId)
            this.isSwitchOn = true
            if (invokeCallback) {
                switchStatusCallback?.switchOn()
            }
        }
    }

    /**
     * Never calls the callback, so restoring the default is silent.
     */
    fun reset() {
        if (switchDefaultStatus) {
            setBackgroundResource(switchOnImageViewId)
        } else {
            setBackgroundResource(switchOffImageViewId)
        }
        isSwitchOn = switchDefaultStatus
    }

    /**
     * Both methods run only after the drawable and isSwitchOn are updated.
     */
    interface SwitchStatusCallback {
        fun switchOn()
        fun switchOff()
    }

}
