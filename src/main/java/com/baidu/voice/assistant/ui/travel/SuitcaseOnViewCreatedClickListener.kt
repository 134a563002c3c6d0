/*
 * This is a singleton listener; setting it makes a view clickable without giving it any click
 * behavior.
 */
package com.baidu.voice.assistant.ui.travel

import android.view.View

/**
 * 空的点击事件，点击时不做任何处理
 * */
object SuitcaseOnViewCreatedClickListener: View.OnClickListener {
    override fun onClick(v: View?) {
    }
}
