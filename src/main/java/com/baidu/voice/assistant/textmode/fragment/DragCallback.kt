/*
 * Reacts to drag-position changes of the chat drag layout by switching and cross-fading the full
 * and half indicator icons, and closes the fragment once the layout is dragged down to maxTop.
 */
package com.baidu.voice.assistant.textmode.fragment

import android.view.View
import android.widget.ImageView
import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.textmode.tracker.TextModeTracker
import com.baidu.voice.assistant.textmode.widget.TextChatDragLayout

class DragCallback(
    private val fragment: TextChatFragment,
    private val view: View
) : TextChatDragLayout.SimpleCallback() {

    override fun onDragPositionChanged(
        maxTop: Int, initTop: Int, currentPosition: Int
    ) {
        // The indicators update only while the position lies between 0 and initTop inclusive; a
        // position beyond initTop skips straight to the close check.
        if (currentPosition >= 0 && initTop >= currentPosition) {
            if (currentPosition <= 0) {
                view.findViewById<ImageView>(R.id.iv_full_indicator).visibility = View.VISIBLE
                view.findViewById<ImageView>(R.id.iv_half_indicator).visibility = View.INVISIBLE
                TextModeTracker.ubcTextModeChat(fragment.mTrackerFrom, value = "upglide")
            } else {
                if (currentPosition >= initTop) {
                    view.findViewById<ImageView>(R.id.iv_full_indicator).visibility =
                        View.INVISIBLE
                    view.findViewById<ImageView>(R.id.iv_half_indicator).visibility = View.VISIBLE
                    TextModeTracker.ubcTextModeChat(fragment.mTrackerFrom, value = "downglide")
                } else {
                    view.findViewById<ImageView>(R.id.iv_full_indicator).visibility = View.VISIBLE
                    view.findViewById<ImageView>(R.id.iv_half_indicator).visibility = View.VISIBLE
                }
            }

            // Alpha is the fraction of the way from 0 to initTop; for example, position 150 with
            // initTop 300 gives 0.5 for both icons, and at position 0 the full icon is opaque
            // while the half icon is transparent.
            val alpha = (currentPosition.toFloat() / initTop.toFloat())
            view.findViewById<ImageView>(R.id.iv_half_indicator).alpha = alpha
            view.findViewById<ImageView>(R.id.iv_full_indicator).alpha = (1 - alpha)
        }
        // This check runs on every callback, outside the range check above, so any position at or
        // past maxTop closes the fragment.
        val finalPosition = maxTop
        if (currentPosition >= finalPosition) {
            fragment.close()
        }
    }
}
