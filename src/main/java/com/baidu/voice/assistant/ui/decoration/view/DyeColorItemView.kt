/*
 * Shows one swatch in the dye-colour list, drawn either as a solid rounded colour or as an image
 * loaded from a uri. setData keeps the rule it is given and picks the way to draw it from the
 * length of its colour string. setSelectedItem switches the selected frame and check mark, and
 * setFirstItem shows or hides the "origin" label. The child views come from a layout inflated
 * during construction.
 */
package com.baidu.voice.assistant.ui.decoration.view

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.log.AppLogger
import com.baidu.voice.assistant.ui.decoration.bean.DyeingRule
import com.facebook.drawee.view.SimpleDraweeView

class DyeColorItemView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0): RelativeLayout(context, attrs, defStyleAttr) {

    init {
        LayoutInflater.from(context).inflate(R.layout.decor_dye_color_item, this)
    }

    /**
     * Holds the last non-null rule passed to setData; it stays null until setData first gets a
     * value.
     */
    var colorBean: DyeingRule? = null

    /**
     * A null rule returns at once, so the view keeps its previous rule and drawing.
     */
    fun setData(colorBean: DyeingRule?) {
        if (colorBean == null) return
        this.colorBean = colorBean
        val code = colorBean.color
        try {
            // a 7 or 9 character value is a "#RRGGBB"/"#AARRGGBB" color, anything else an image uri
            if (code.length == 7 || code.length == 9) {
                val roundDrawable = GradientDrawable()
                roundDrawable.shape = GradientDrawable.RECTANGLE
                roundDrawable.cornerRadius = resources.getDimension(R.dimen.dimen_8)
                roundDrawable.setColor(Color.parseColor(code))
                findViewById<SimpleDraweeView>(R.id.dye_color_item_img).background = roundDrawable
                // Clears any image left from an earlier uri-style rule so that it does not cover
                // the new colour background. For example "#FF0000" has 7 characters and is drawn
                // this way.
                findViewById<SimpleDraweeView>(R.id.dye_color_item_img).setImageURI(null as String?)
            } else {
                // Makes the background transparent so that a rounded colour set by an earlier call
                // does not show behind the image.
                findViewById<SimpleDraweeView>(R.id.dye_color_item_img).setBackgroundColor(Color.TRANSPARENT)
                findViewById<SimpleDraweeView>(R.id.dye_color_item_img).setImageURI(code)
            }
        } catch (e: Exception) {
            // Color.parseColor throws on a 7 or 9 character string that is not a valid colour. The
            // failure is only logged, and the swatch keeps its earlier drawing.
            AppLogger.e("DyeColorItemView is error, message is ${e.message}")
        }
    }

    fun setSelectedItem(isSelect: Boolean, position: Int) {
        if (isSelect) {
            findViewById<RelativeLayout>(R.id.dye_color_item_container)?.background = resources.getDrawable(R.drawable.bg_decor_dye_color_item_selected, null)
            findViewById<ImageView>(R.id.dye_color_item_selected).visibility = View.VISIBLE
        } else {
            // Returns early when the check mark is already gone, which skips reloading the
            // unselected background drawable.
            if (findViewById<ImageView>(R.id.dye_color_item_selected).visibility == View.GONE) return
            findViewById<ImageView>(R.id.dye_color_item_selected).visibility = View.GONE
            findViewById<RelativeLayout>(R.id.dye_color_item_container)?.background = resources.getDrawable(R.drawable.bg_decor_dye_color_item, null)
        }
    }

    fun setFirstItem(isOrigin: Boolean) {
        if (isOrigin) {
            findViewById<TextView>(R.id.dye_origin_text).visibility = View.VISIBLE
        } else {
            // Returns early when the label is already hidden, so no visibility change is made.
            if (findViewById<TextView>(R.id.dye_origin_text).visibility == View.GONE) return
            findViewById<TextView>(R.id.dye_origin_text).visibility = View.GONE
        }
    }
}
