package com.baidu.voice.assistant.ui.decoration.compose

import android.view.View

/**
 * A shared click listener that does nothing, so clicks on its views are swallowed.
 */
internal object EmptyClickListener : View.OnClickListener {
    override fun onClick(v: View?) {
    }
}
