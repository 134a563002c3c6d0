/*
 * Plain View subclass with no behavior of its own, usable from code or XML layouts.
 */
package com.baidu.voice.assistant.uikit

import android.content.Context
import android.util.AttributeSet
import android.view.View

class DummyView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {
}
