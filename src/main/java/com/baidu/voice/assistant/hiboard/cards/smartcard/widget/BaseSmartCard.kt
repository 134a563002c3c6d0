/*
 * Base for the smart cards: each subclass names its layout, type string and colors, the
 * constructor inflates that layout into this FrameLayout, and on attach the inflated content gets
 * a rounded, stroked background in the subclass colors. Click handling and cloning are left to
 * subclasses.
 */
package com.baidu.voice.assistant.hiboard.cards.smartcard.widget

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import com.baidu.voice.assistant.utils.DisplayUtil

abstract class BaseSmartCard(context: Context) : FrameLayout(context) {

    abstract fun getCardType(): String

    open fun obtainBorderColor(): Int {
        return Color.WHITE
    }

    open fun obtainBackgroundColor(): Int {
        return Color.WHITE
    }

    var contentView: View? = null

    abstract fun obtainLayout(): Int

    /**
     * Runs during superclass construction, so obtainLayout overrides must not read subclass
     * properties, which are still unset at this point.
     */
    init {
        contentView = LayoutInflater.from(context).inflate(obtainLayout(), this, true)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The drawable is rebuilt on every attach, so the color overrides are read at attach time
        // and not at construction.
        contentView?.background = initDrawable()
    }

    abstract fun cloneCard(): BaseSmartCard

    open fun onClickCard() {

    }

    open fun initDrawable(): GradientDrawable {
        //背景圆角
        val flagDrawable = GradientDrawable()
        flagDrawable.shape = GradientDrawable.RECTANGLE
        flagDrawable.cornerRadius = DisplayUtil.sp2px(context, 20.9f).toFloat()
        flagDrawable.setColor(obtainBackgroundColor())
        //线条粗细与颜色
        flagDrawable.setStroke(DisplayUtil.dip2px(context, 2.3f), obtainBorderColor())
        return flagDrawable
    }


}
