/*
 * Reuses the register popup to edit the user's nickname. The agreement row and arrow are hidden,
 * and the confirm label reads as a modify action. Each show centres the popup at the parent's
 * width and fills the text field with the stored nickname. The cursor is then placed at the end of
 * the text.
 */
package com.baidu.voice.assistant.ui.widget.popupwindow

import android.content.Context
import android.text.Editable
import android.text.Selection
import android.text.Spannable
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.ui.settings.PreferenceManager

class ModifyPopupWindow(context: Context) : RegisterPopupWindow(context) {
    init {
        // For PopupWindow, -1 selects the platform default animation rather than none.
        animationStyle = -1
        val confirm = this.contentView.findViewById<TextView>(R.id.tv_confirm)
        confirm.text = context.resources.getString(R.string.popupwindow_modify_confirm)
        this.contentView.findViewById<LinearLayout>(R.id.ll_register_agreenment).visibility = View.GONE
        this.contentView.findViewById<ImageView>(R.id.iv_confirm_arrow).visibility = View.GONE
        ischeckBox = true
        isForbidDissmiss = false
    }

    override fun show(parent: View) {
        width = parent.width
        height = WindowManager.LayoutParams.WRAP_CONTENT
        showAtLocation(parent, Gravity.CENTER, 0, 0)
        // Read from PreferenceManager on every show, so unsaved edits from an earlier opening are
        // replaced by the stored value.
        this.contentView.findViewById<EditText>(R.id.et_register)
            .setText(
                Editable.Factory.getInstance()
                    .newEditable(PreferenceManager(context).nickname)
            )
        // Puts the caret after the last character; for example, a 5-character nickname leaves the
        // cursor at index 5.
        Selection.setSelection(
            this.contentView.findViewById<EditText>(R.id.et_register).text as Spannable,
            this.contentView.findViewById<EditText>(R.id.et_register).text.length
        )
    }

    override fun dismiss() {
        // Cleared before delegating, so every dismiss reaches the parent with the flag already
        // false.
        isForbidDissmiss = false
        super.dismiss()
    }
}
