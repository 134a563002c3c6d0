/*
 * Shows an inflated popup centered just above a given view, with one tappable text that runs a
 * caller callback and then closes the popup. The constructor inflates the layout, which
 * setVoicePlayListener then looks up to attach the click handler. show measures the content and
 * derives screen coordinates from the anchor before displaying.
 */
package com.baidu.voice.assistant.textmode.popup

import android.content.Context
import android.os.Build
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.PopupWindow
import android.widget.TextView
import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.utils.addClickAlphaEffect

class VoicePlayPopupWindow(context: Context) : PopupWindow(context) {

    init {
        contentView = LayoutInflater.from(context).inflate(R.layout.popup_voice_play, null)
        setBackgroundDrawable(null)
        isOutsideTouchable = true
        isAttachedInDecor = true
        isFocusable = true
    }

    fun setVoicePlayListener(listener: ((view: View) -> Unit)? = null) {
        val textView: TextView = contentView.findViewById(R.id.tv_voice_play)
        // The listener runs before dismiss, and a null listener still closes the popup when the
        // text is tapped.
        textView.addClickAlphaEffect(0.2f, 100L) {
            listener?.invoke(it)
            dismiss()
        }
    }

    fun show(anchor: View) {
        showPopup(anchor)
    }

    // Places the popup horizontally centered directly above the anchor.
    private fun showPopup(anchor: View) {
        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        val windowPos = IntArray(2)
        anchor.getLocationOnScreen(windowPos)
        // For example, a 200 px anchor and a 120 px popup give 40, so the popup's left edge sits
        // 40 px right of the anchor's left edge; a wider popup gives a negative offset.
        val paddingLeft = (anchor.width - contentView.measuredWidth) / 2
        val x = windowPos[0] + paddingLeft
        val y = windowPos[1] - contentView.measuredHeight
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            height = WindowManager.LayoutParams.WRAP_CONTENT
        }
        showAtLocation(anchor, Gravity.NO_GRAVITY, x, y)
    }
}
