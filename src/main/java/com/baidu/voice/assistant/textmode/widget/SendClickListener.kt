/*
 * Decides whether a tap on the send icon of a DuInputBox becomes a send.
 */
package com.baidu.voice.assistant.textmode.widget

import android.view.View
import android.widget.EditText
import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.uikit.progress.CircularProgressView
import com.facebook.drawee.view.SimpleDraweeView

class SendClickListener(private val box: DuInputBox) : (View) -> Unit {

    override fun invoke(view: View) {
        // Sends only when the icon is selected and the spinner is not visible, so nothing is sent
        // while loading or fading out; the text goes untrimmed.
        box.findViewById<SimpleDraweeView>(R.id.iv_send).let {
            if (!it.isSelected) {
                return@let
            }
            box.findViewById<CircularProgressView>(R.id.iv_loading).let { loadingView ->
                if (loadingView.visibility == View.VISIBLE) {
                    return@let
                }
                box.mSendInvoke?.invoke(box.findViewById<EditText>(R.id.search_input_edit).text.toString())
            }

        }
    }
}
