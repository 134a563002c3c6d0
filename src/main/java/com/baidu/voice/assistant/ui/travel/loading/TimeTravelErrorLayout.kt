/*
 * Inflates an error panel with a tip text, a background image and two image buttons, and shows or
 * hides it as a whole. showErrorView fills the tip and button images from an ErrorData and makes
 * the panel visible. Tapping either button forwards to clickCb and then hides the panel again.
 */
package com.baidu.voice.assistant.ui.travel.loading

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.baidu.voice.assistant.R
import com.facebook.drawee.view.SimpleDraweeView

class TimeTravelErrorLayout @JvmOverloads constructor(
                                                      context: Context,
                                                      attrs: AttributeSet? = null,
                                                      defStyleAttr: Int = 0) : RelativeLayout(context, attrs, defStyleAttr) {

    interface ClickButtonCb {
        fun onClickLeft()
        fun onClickRight()
    }

    data class ErrorData(val leftResId: Int, val rightResId: Int, val textId: Int, val text: String)

    /**
     * Set by the owner before a tap. If it is null, taps still hide the panel but notify no one.
     */
    var clickCb:ClickButtonCb? = null

    init {
        val inflater = LayoutInflater.from(context)
        inflater.inflate(R.layout.timetraval_error_layout, this, true)

        findViewById<SimpleDraweeView>(R.id.leftButton).setOnClickListener {
            clickCb?.onClickLeft()
            visibility = View.GONE
        }

        findViewById<SimpleDraweeView>(R.id.rightButton).setOnClickListener {
            clickCb?.onClickRight()
            visibility = View.GONE
        }
    }

    fun showErrorView(data: ErrorData) {
        // A nonzero textId sets the tip from resources. A non-empty text is applied afterwards, so
        // it overrides the resource. If both are unset, the previous tip stays.
        if (data.textId != 0) {
            findViewById<TextView>(R.id.errorTip).setText(data.textId)
        }

        if (data.text != "") {
            findViewById<TextView>(R.id.errorTip).text = data.text
        }

        findViewById<SimpleDraweeView>(R.id.time_error_bg).setActualImageResource(R.drawable.ic_travel_error_bg)
        findViewById<SimpleDraweeView>(R.id.leftButton).setActualImageResource(data.leftResId)
        findViewById<SimpleDraweeView>(R.id.rightButton).setActualImageResource(data.rightResId)

        visibility = View.VISIBLE
    }
}
