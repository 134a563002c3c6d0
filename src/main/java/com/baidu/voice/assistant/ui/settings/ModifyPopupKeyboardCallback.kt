/*
 * Listens to soft keyboard status and closes the manager's modify popup, then hides the
 * v_modify_mask view in the root view, when the keyboard reports hidden while the popup is still
 * showing.
 */
package com.baidu.voice.assistant.ui.settings

import android.view.View
import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.utils.IInputMethodManager

class ModifyPopupKeyboardCallback : IInputMethodManager.IInputMethodManagerCallback {
    val preferenceManager: PreferenceManager
    var rootView: View
    constructor(manager: PreferenceManager, rootView: View) {
        this.preferenceManager = manager
        this.rootView = rootView
    }

    public override fun inputMethodStatus(isShow: Boolean, inputMethodHeight: Int, isShowing: Boolean) {
        // Acts only when isShow is false and isShowing is true; every other combination is
        // ignored.
        if (!isShow && isShowing) {
            if (this.preferenceManager.modifyPopupWindow != null)
                this.preferenceManager.modifyPopupWindow!!.dismiss()
            var maskView : View = this.rootView.findViewById<View>(R.id.v_modify_mask)
            maskView.visibility = View.GONE
        }
    }
}
