/*
 * Implements IAppFloat with no effect: create, add, params, visibility and dismiss have empty
 * bodies, getFloatView and getFloatConfig return null, and isShow returns false.
 */
package com.baidu.voice.assistant.structure.float_

import android.content.Context
import android.view.View

import com.baidu.voice.assistant.structure.float_.interface_.IAppFloat

class LocalAppFloat(val context: Context, var config: FloatConfig) : IAppFloat {

    override fun createFloat() {

    }

    override fun addView() {
    }

    override fun initParams() {
    }

    override fun setVisible(visibility: Int, needShow: Boolean) {

    }

    override fun dismiss() {

    }

    override fun getFloatView(): View? {
        return null
    }

    override fun isShow(): Boolean {
        return false
    }

    override fun getFloatConfig(): FloatConfig? {
        return null
    }
}
