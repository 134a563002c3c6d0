/*
 * Closes the fragment's function panel when the container set up in FuncPanelAnimListener fires
 * this callback.
 */
package com.baidu.voice.assistant.ui.recommend.next.view

import android.view.View

class FuncPanelOutTouchListener(private val animListener: FuncPanelAnimListener) :
    View.OnClickListener {

    override fun onClick(v: View?) {
        animListener.fragment.hideFuncPanel()
    }
}
