/*
 * Opens the workshop popup on click after clearing DecorationFragment.isNeedReload. While the
 * basic model reload state is RELOAD, the click is ignored and the flag is left unchanged.
 */
package com.baidu.voice.assistant.ui.decoration.view

import android.view.View
import com.baidu.voice.assistant.behavior.AssistantBasicModelUpdate
import com.baidu.voice.assistant.ui.decoration.DecorationFragment

internal class WorkShopBtnClickListener(val layout: DecorationBaseLayout) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (AssistantBasicModelUpdate.loadModelState == AssistantBasicModelUpdate.Companion.ReLoadModelState.RELOAD) {
            return
        }
        DecorationFragment.isNeedReload = false
        layout.showWorkShopPopupWindow()
    }
}
