/*
 * Keeps the guide bubble row just above the input box. On every layout change of the box, the
 * row's bottom margin becomes the box height (for example, 150 px), and the chat list then jumps
 * to its last item.
 */
package com.baidu.voice.assistant.textmode.fragment

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.baidu.voice.assistant.R

class TextChatFragmentLayoutChangeListener(private val fragment: TextChatFragment) : View.OnLayoutChangeListener {
    override fun onLayoutChange(
        view: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {
        val height = view.height
        val rv = fragment.requireView().findViewById<RecyclerView>(R.id.rv_bubbles)
        val layoutParams = rv.layoutParams as ViewGroup.MarginLayoutParams
        layoutParams.bottomMargin = height
        rv.layoutParams = layoutParams
        fragment.scrollToEnd()
    }
}
