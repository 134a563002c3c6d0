/*
 * Each title gets its own listener with a fixed index. A click passes that index to
 * setMyCurrSelect on the layout and ignores the clicked view.
 */
package com.baidu.voice.assistant.ui.decoration.view

import android.view.View

class TitleClickListener constructor(private val decorationLayout: DecorationBaseLayout, private val index: Int) : View.OnClickListener {

    public override fun onClick(v: View?) {
        this.decorationLayout.setMyCurrSelect(this.index)
    }
}
