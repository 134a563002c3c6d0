/*
 * An error panel that inflates its layout into itself and switches the image and message between a
 * no-network state and a server-failure state. Taps on the reload control are forwarded to the one
 * registered listener.
 */
package com.baidu.voice.assistant.ui.travel.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout

import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.utils.addClickScaleEffect
import kotlinx.android.synthetic.main.float_after_travel_error.view.*

class TravelAfterErrorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    // Holds at most one listener. It stays null until addTravelAfterErrorListener is called, so
    // reload taps before that do nothing.
    private var listener: TravelAfterErrorListener? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.float_after_travel_error, this)
        tar_reload.addClickScaleEffect {
            listener?.clickReload()
        }
    }

    fun showNoWifi() {
        tar_img.setImageResource(R.drawable.ic_travel_no_wifi)
        tar_desc.text = context.resources.getString(R.string.travel_error_no_wifi)
    }

    fun showBadServer() {
        tar_img.setImageResource(R.drawable.ic_travel_after_bad_server)
        tar_desc.text = context.resources.getString(R.string.travel_server_error)
    }

    interface TravelAfterErrorListener {
        fun clickReload()
    }

    // Replaces any earlier listener instead of adding a second one.
    fun addTravelAfterErrorListener(listener: TravelAfterErrorListener) {
        this.listener = listener
    }
}
