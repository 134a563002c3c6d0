/*
 * Builds a row of slide indicator marks. setData clears the row and adds allNum plain views in
 * order: a wider 8×4 dp selected mark at index currSelect and 4×4 dp normal marks everywhere else.
 * Each mark has 2 dp margins on its left and right. If currSelect falls outside 0 until allNum,
 * all marks are normal, and an allNum of zero or less leaves the row empty.
 */
package com.baidu.voice.assistant.ui.signin.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.utils.DeviceUtils

/**
 * 签到幻灯片 mark view
 */
class SignInSlideMarkView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    LinearLayout(context, attrs, defStyleAttr) {


    fun setData(allNum: Int, currSelect: Int) {
        // Clearing first means calling setData again replaces the marks instead of adding to them.
        removeAllViews()
        for (i in 0 until allNum) {
            if (i == currSelect) {
                this.addView(createSelectView())
            } else {
                this.addView(createNormalView())
            }
        }
    }

    private fun createSelectView(): View {
        val view = View(context)
        val width: Int = DeviceUtils.dip2px(context, 8)
        val height: Int = DeviceUtils.dip2px(context, 4)
        // LayoutParams here is LinearLayout's, which matches how these views are added to this
        // row.
        val layoutParams = LayoutParams(width, height)
        layoutParams.leftMargin = DeviceUtils.dip2px(context, 2)
        layoutParams.rightMargin = DeviceUtils.dip2px(context, 2)
        view.layoutParams = layoutParams
        // The selected mark differs from a normal one only in its 8 dp width and this drawable.
        view.background = ContextCompat.getDrawable(context, R.drawable.sign_in_slide_mark_select)
        return view
    }

    private fun createNormalView(): View {
        val view = View(context)
        // Width and height are equal, so a normal mark is square, unlike the wider selected mark.
        val width: Int = DeviceUtils.dip2px(context, 4)
        val height: Int = DeviceUtils.dip2px(context, 4)
        val layoutParams = LayoutParams(width, height)
        layoutParams.leftMargin = DeviceUtils.dip2px(context, 2)
        layoutParams.rightMargin = DeviceUtils.dip2px(context, 2)
        view.layoutParams = layoutParams
        view.background = ContextCompat.getDrawable(context, R.drawable.sign_in_slide_mark_normal)
        return view
    }

}
