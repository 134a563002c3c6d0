/*
 * Turns the inherited register popup into a closable, animated selection popup.
 */
package com.baidu.voice.assistant.ui.widget.popupwindow

import android.content.Context
import android.widget.TextView

import com.baidu.voice.assistant.R

class DispositionSelectPopupWindow(context: Context) : RegisterPopupWindow(context) {
    init {
        isForbidDissmiss = false
        val confirm = this.contentView.findViewById<TextView>(R.id.tv_confirm)
        // Replaces the confirm label from the parent layout with the modify-confirm string.
        confirm.text = context.resources.getString(R.string.popupwindow_modify_confirm)
        animationStyle = R.style.menu
        showSelectDisposition()
    }
}
