/*
 * Title bar view that inflates its own layout, takes its title text and background color from XML
 * attributes, and reports taps on the back area to a callback that can be set later.
 */
package com.baidu.voice.assistant.ui.voice

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import android.widget.TextView
import com.baidu.voice.assistant.R

class TopBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    init {
        LayoutInflater.from(context).inflate(R.layout.top_bar, this)
        // The callback is looked up at tap time, so setTopBarCallback may come after inflation;
        // while it is null a tap does nothing.
        findViewById<RelativeLayout>(R.id.rl_back).setOnClickListener {
            topBarCallback?.back()
        }
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.TopBar)
        val title = typedArray.getString(R.styleable.TopBar_title_text)
        val titleView = findViewById<TextView>(R.id.tv_title)
        titleView.text = title
        // The background falls back to transparent when the attribute is not given.
        findViewById<RelativeLayout>(R.id.root_topbar).setBackgroundColor(
            typedArray.getColor(
                R.styleable.TopBar_background_color,
                Color.TRANSPARENT
            )
        )
        typedArray.recycle()
    }

    interface TopBarCallback {
        fun back()
    }

    fun setTitle(title: String) {
        val view = findViewById<TextView>(R.id.tv_title)
        view.text = title
    }

    private var topBarCallback: TopBarCallback? = null

    fun setTopBarCallback(callback: TopBarCallback?) {
        topBarCallback = callback
    }

}
