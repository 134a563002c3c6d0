/*
 * A LinearLayout that inflates the recommend_template_multi_footer layout into itself and exposes
 * only the visibility of its btn_multi_refresh button.
 */
package com.baidu.voice.assistant.ui.recommend

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import com.baidu.voice.assistant.R

class MultiFootView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {
    private val contentView: View

    init {
        val inflater = LayoutInflater.from(context)
        // Passing this view as the root attaches the layout to it, and inflate then returns the
        // root. So contentView is this view itself.
        contentView = inflater.inflate(R.layout.recommend_template_multi_footer, this)
    }

    /**
     * Takes a View visibility constant such as VISIBLE, INVISIBLE or GONE.
     */
    fun setBtnVisible(visible: Int) {
        contentView.findViewById<Button>(R.id.btn_multi_refresh).visibility = visible
    }


}
