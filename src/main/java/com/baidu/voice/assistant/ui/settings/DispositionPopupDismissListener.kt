/*
 * Hides the view with id v_modify_mask inside the callback's root view whenever the popup this
 * listener is attached to is dismissed.
 */
package com.baidu.voice.assistant.ui.settings

import android.view.View
import android.widget.PopupWindow
import com.baidu.voice.assistant.R

class DispositionPopupDismissListener : PopupWindow.OnDismissListener {
    val itemClickCallback: PreferenceItemClickCallback
    constructor(itemClickCallback: PreferenceItemClickCallback) {
        this.itemClickCallback = itemClickCallback
    }

    override fun onDismiss() {
        var maskView: View? =
                this.itemClickCallback.rootView.findViewById<View>(R.id.v_modify_mask)
        // The !! throws a NullPointerException if the root view holds no view with that id.
        maskView!!.visibility = View.GONE
    }
}
