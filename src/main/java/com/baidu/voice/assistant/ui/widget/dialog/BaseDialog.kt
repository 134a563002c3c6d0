/*
 * Base for dialogs with a custom layout. The constructor hides the title bar, inflates the
 * subclass's layout, makes the window background transparent and calls initView; the other methods
 * adjust the window afterwards. inflateLayout and initView run inside the base constructor, before
 * the subclass's own property initializers have run.
 */
package com.baidu.voice.assistant.ui.widget.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.Window

/** 弹窗进场动画方向。 */
enum class AnimInType {
    BOTTOM,
    CENTER
}

/**
 * 自定义布局弹窗基类：构造时加载 inflateLayout() 给出的布局并调用 initView，
 * 显示前可设置宽高、位置、动画和点外部关闭。
 */
abstract class BaseDialog(context: Context) : Dialog(context) {

    val rootView: View

    init {
        // Must come before setContentView, because Android rejects window feature requests once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        rootView = LayoutInflater.from(context).inflate(inflateLayout(), null)
        setContentView(rootView)
        // A transparent window background lets only the inflated layout's own shape show.
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        initView(context)
    }

    abstract fun inflateLayout(): Int

    abstract fun initView(context: Context)

    fun layoutParams(width: Int, height: Int) {
        window?.setLayout(width, height)
    }

    fun gravity(gravity: Int) {
        window?.setGravity(gravity)
    }

    fun animType(type: AnimInType) {
        // BOTTOM reuses the system input-method slide animation, and CENTER uses the default
        // dialog animation.
        window?.setWindowAnimations(when (type) {
            AnimInType.BOTTOM -> android.R.style.Animation_InputMethod
            AnimInType.CENTER -> android.R.style.Animation_Dialog
        })
    }

    fun canceledOnTouchOutside(cancel: Boolean) {
        setCanceledOnTouchOutside(cancel)
    }
}
