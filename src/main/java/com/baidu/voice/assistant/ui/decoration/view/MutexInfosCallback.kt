/*
 * Shows a toast when the chosen items cannot be worn together. The toast view is inflated once
 * with the application context and cached on the layout together with its text view, and later
 * calls reuse both. The message is built as HTML, with each item name wrapped in bold, colored
 * markup, and is then rendered into the cached text view.
 */
package com.baidu.voice.assistant.ui.decoration.view

import android.content.Context
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.log.AppLogger
import com.baidu.voice.assistant.sdk.tts.ModelReplaceManager
import com.baidu.voice.assistant.ui.widget.toast.UniversalToast
import java.util.ArrayList

class MutexInfosCallback constructor(private val decorationLayout: DecorationBaseLayout) : ModelReplaceManager.Companion.MutexInfosCallBack {

    public override fun showMutexInfos(infos: ArrayList<String>) {
        AppLogger.d(this.decorationLayout.TAG, "\u89e6\u53d1\u4e92\u65a5\u5f39\u7a97")
        if (this.decorationLayout.mutexTipView == null) {
            this.decorationLayout.mutexTipView = LayoutInflater.from(this.decorationLayout.getContext().getApplicationContext()).inflate(R.layout.toast_clothing_exclusive, null)
            val tipView: View? = this.decorationLayout.mutexTipView
            this.decorationLayout.mutexTipTextView = tipView?.findViewById<TextView>(R.id.toast_clothing_exclusive)
        }

        // infos must hold at least two names: the selected item, then the worn one. A shorter list
        // makes get(0) or get(1) throw. A third entry is an optional second worn item.
        val selectedName: String = infos.get(0)
        val wornName: String = infos.get(1)
        var extraWornName: String = ""
        if (infos.size > 2) {
            extraWornName = infos.get(2)
        }

        var message: String = "\u5f53\u524d\u9009\u62e9\u7684<font color='#D05EFF'><b>" + selectedName + "</b></font>\u548c\u8eab\u4e0a\u7684<font color='#D05EFF'><b>" + wornName + "</b></font>"
        if (extraWornName.length > 1) {
            message = message + "\u3001<font color='#D05EFF'><b>" + extraWornName + "</b></font>"
        }

        val tipText: String = message + "\u4e0d\u53ef\u540c\u65f6\u7a7f\u6234, \u5df2\u7ecf\u4e3a\u4f60\u6362\u6210\u57fa\u7840\u6b3e\u4e86"
        val tipTextView: TextView? = this.decorationLayout.mutexTipTextView
        if (tipTextView != null) {
            tipTextView.setText(Html.fromHtml(tipText))
        }

        val tipView: View? = this.decorationLayout.mutexTipView
        if (tipView != null) {
            val context: Context = this.decorationLayout.getContext()
            // The toast uses the layout's own context, while its view was inflated with the
            // application context.
            UniversalToast.showToast(context, tipText, tipView)
        }

    }
}
