/*
 * Display-width helpers for dialog windows.
 */
@file:JvmName("BdDialogKt")

package com.baidu.android.ext.widget.dialog

import android.app.Activity
import android.graphics.Point
import android.view.Window

const val COLOR_RES_TYPE = "color"

fun Activity.getWindowWidth(): Int {
    return window.getWindowWidth()
}

fun Window?.getWindowWidth(): Int {
    val size = Point()
    // No window, manager or display leaves the Point unfilled, so the width is 0.
    if (this == null) {
        return size.x
    }
    windowManager?.defaultDisplay?.getSize(size)
    return size.x
}
