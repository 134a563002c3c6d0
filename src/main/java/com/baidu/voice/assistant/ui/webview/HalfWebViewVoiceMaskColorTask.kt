/*
 * Runnable that colors the voice_mask view. A non-empty colors array goes to
 * CommonUtils.setBackgroundColorToView, while null or an empty array falls back to an opaque white
 * ColorDrawable.
 */
package com.baidu.voice.assistant.ui.webview

import android.graphics.drawable.ColorDrawable
import android.view.View
import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.utils.CommonUtils

class HalfWebViewVoiceMaskColorTask(
        private val layout: HalfWebViewLayout,
        private val colors: IntArray?) : Runnable {
    override fun run() {
        if (null != colors && colors.isNotEmpty()) {
            CommonUtils.setBackgroundColorToView(colors, layout.findViewById(R.id.voice_mask))
        } else {
            layout.findViewById<View>(R.id.voice_mask).background = ColorDrawable(0xFFFFFFFF.toInt())
        }
    }

}
