/*
 * Popup base that hides every registered bottom icon before it shows and shows them again after a
 * real dismiss. The isShowing check makes a dismiss of a popup that is not showing return before
 * touching the icons.
 */
package com.baidu.voice.assistant.ui.mutexview

import android.content.Context
import android.view.View
import com.baidu.voice.assistant.ui.widget.popupwindow.BasePopupWindow

abstract class BottomPopupWindow(context: Context) : BasePopupWindow(context) {

    override fun show(parent: View) {
        MutexViewManager.dismissAllIcon()
        super.show(parent)
    }

    override fun dismiss() {
        if (!isShowing())  return
        super.dismiss()
        MutexViewManager.showAllIcon()
    }
}
