/*
 * Builds a playback control bar by inflating its own layout and routing the previous, next and
 * link clicks and the switch's on/off changes to one optional callback. Outer code assigns that
 * callback, then drives the switch state and the enabled look of the buttons through the
 * IPlayController methods and the public helpers. While no callback is set, every tap and toggle
 * is ignored.
 */
package com.baidu.voice.assistant.ui.recommend.play.component

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.ui.recommend.play.interfaces.IPlayController
import kotlinx.android.synthetic.main.rec_play_controller.view.*

class PlayControllerView : RelativeLayout, IPlayController {
    // Single listener for all five actions. Each handler reads it at event time, so it can be set
    // or replaced after construction.
    var playControllerCallback: PlayControllerCallback? = null
        get() = field
        set(value) {
            field = value
        }

    interface PlayControllerCallback {
        fun previous()
        fun switchOn()
        fun switchOff()
        fun next()
        fun link()
    }

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
            super(context, attrs, defStyleAttr) {
        // Passing this as root attaches the inflated children to this view. The iv_* lookups below
        // resolve only after this runs, so it must come before the listeners are wired.
        LayoutInflater.from(context).inflate(R.layout.rec_play_controller, this as ViewGroup)
        (iv_previous as ImageView).setOnClickListener {
            playControllerCallback?.apply {
                previous()
            }
        }
        // Toggles arrive through the switch view's own status callback rather than a click
        // listener, and map one-to-one onto switchOn and switchOff.
        iv_switch.switchStatusCallback = object : SwitchImageView.SwitchStatusCallback {
            override fun switchOn() {
                playControllerCallback?.apply {
                    switchOn()
                }
            }

            override fun switchOff() {
                playControllerCallback?.apply {
                    switchOff()
                }
            }
        }
        (iv_next as ImageView).setOnClickListener {
            playControllerCallback?.apply {
                next()
            }
        }
        (iv_link as ImageView).setOnClickListener {
            playControllerCallback?.apply {
                link()
            }
        }
    }

    // invokeCallback is handed to the switch unchanged. The switch decides whether the change also
    // reaches the callback.
    override fun changeSwitchStatus(switchStatus: Boolean, invokeCallback: Boolean) {
        iv_switch.changeSwitchStatus(switchStatus, invokeCallback)
    }

    fun isSwitchOn() = iv_switch.isSwitchOn

    fun resetSwitch() {
        iv_switch.reset()
    }

    // Hides the link button and disables previous/next
    fun operateStatus() {
        iv_link?.visibility = View.GONE
        previousBtnEnable(false)
        nextBtnEnable(false)
    }

    // Disabling dims the button to 0.2 alpha and stops its clicks. Enabling restores full opacity.
    override fun previousBtnEnable(enable: Boolean) {
        if (enable) {
            iv_previous?.alpha = 1.0f
            iv_previous?.isEnabled = true
        } else {
            iv_previous?.alpha = 0.2f
            iv_previous?.isEnabled = false
        }
    }

    // Works the same way as previousBtnEnable but is not part of IPlayController, so callers need
    // this concrete type.
    fun nextBtnEnable(enable: Boolean) {
        if (enable) {
            iv_next?.alpha = 1.0f
            iv_next?.isEnabled = true
        } else {
            iv_next?.alpha = 0.2f
            iv_next?.isEnabled = false
        }
    }
}
