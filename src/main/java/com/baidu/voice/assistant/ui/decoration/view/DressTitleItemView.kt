/*
 * Builds one column tab of the outfit page: a stacked pair of icons (selected and normal) and a
 * small dot indicator, inflated from a layout during construction. The tab's owner first calls
 * setTitleById to choose which column's icon pair is shown. Calls to setSelectColor then
 * cross-fade between the two icons as selection progresses, and setDotVisible shows or hides the
 * dot. Every method looks its child views up by id in the inflated layout, so the layout must hold
 * the select, normal and dot views.
 */
package com.baidu.voice.assistant.ui.decoration.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import com.baidu.voice.assistant.R

/**
 * 换装页面，栏目icon，带有上方红色小红点样式
 */
class DressTitleItemView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0):
        HouseTitleBaseView(context, attrs, defStyleAttr) {

    /**
     * Maps a column index to its icon pair by giving the selected-state view and the normal-state
     * view their matching backgrounds, for example 3 gets the footwear pair.
     */
    override fun setTitleById(index: Int) {
        // Only indexes 0 to 10 have a branch; any other value leaves both icons with whatever
        // backgrounds they already had.
        when (index) {
            0 -> {
                findViewById<View>(R.id.dress_title_select).background = resources.getDrawable(R.mipmap.dress_manual_select)
                findViewById<View>(R.id.dress_title_normal).background = resources.getDrawable(R.mipmap.dress_manual_normal)
            }
            1 -> {
                findViewById<View>(R.id.dress_title_select).background = resources.getDrawable(R.mipmap.dress_coat_select)
                findViewById<View>(R.id.dress_title_normal).background = resources.getDrawable(R.mipmap.dress_coat_normal)
            }
            2 -> {
                findViewById<View>(R.id.dress_title_select).background = resources.getDrawable(R.mipmap.dress_blouse_select)
                findViewById<View>(R.id.dress_title_normal).background = resources.getDrawable(R.mipmap.dress_blouse_normal)
            }
            3 -> {
                findViewById<View>(R.id.dress_title_select).background = resources.getDrawable(R.mipmap.dress_footwear_select)
                findViewById<View>(R.id.dress_title_normal).background = resources.getDrawable(R.mipmap.dress_footwear_normal)
            }
            4 -> {
                findViewById<View>(R.id.dress_title_select).background = resources.getDrawable(R.mipmap.dress_headwear_select)
                findViewById<View>(R.id.dress_title_normal).background = resources.getDrawable(R.mipmap.dress_headwear_normal)
            }
            5 -> {
                findViewById<View>(R.id.dress_title_select).background = resources.getDrawable(R.mipmap.dress_earring_select)
                findViewById<View>(R.id.dress_title_normal).background = resources.getDrawable(R.mipmap.dress_earring_normal)
            }
            6 -> {
                findViewById<View>(R.id.dress_title_select).background = resources.getDrawable(R.mipmap.dress_neckwear_select)
                findViewById<View>(R.id.dress_title_normal).background = resources.getDrawable(R.mipmap.dress_neckwear_normal)
            }
            7 -> {
                findViewById<View>(R.id.dress_title_select).background = resources.getDrawable(R.mipmap.dress_bracelet_select)
                findViewById<View>(R.id.dress_title_normal).background = resources.getDrawable(R.mipmap.dress_bracelet_normal)
            }
            8 -> {
                findViewById<View>(R.id.dress_title_select).background = resources.getDrawable(R.mipmap.dress_material_select)
                findViewById<View>(R.id.dress_title_normal).background = resources.getDrawable(R.mipmap.dress_material_normal)
            }
            9 -> {
                findViewById<View>(R.id.dress_title_select).background = resources.getDrawable(R.mipmap.dress_suit_select)
                findViewById<View>(R.id.dress_title_normal).background = resources.getDrawable(R.mipmap.dress_suit_normal)
            }
            10 -> {
                findViewById<View>(R.id.dress_title_select).background = resources.getDrawable(R.mipmap.dress_hair_select)
                findViewById<View>(R.id.dress_title_normal).background = resources.getDrawable(R.mipmap.dress_hair_normal)
            }
        }
    }

    /**
     * 对于这个itemView，点击出现文本文选中状态，可以忽略
     */
    override fun setTextBold(bold: Boolean) {

    }

    /**
     * Drives a cross-fade in which the two icon alphas always sum to 1; for example percent 0.3
     * gives the selected icon alpha 0.3 and the normal icon alpha 0.7. Values outside 0 to 1 are
     * passed straight to the views.
     */
    override fun setSelectColor(percent: Float) {
        findViewById<View>(R.id.dress_title_select).alpha = percent
        findViewById<View>(R.id.dress_title_normal).alpha = 1 - percent
    }

    /**
     * Takes an Android visibility constant such as View.VISIBLE or View.GONE and applies it
     * unchanged to the dot view.
     */
    override fun setDotVisible(visibility: Int) {
        findViewById<View>(R.id.dress_title_dot).visibility = visibility
    }

    /**
     * Inflates the layout with this view as its parent, which attaches the select, normal and dot
     * children that every other method finds by id.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.dress_title_item, this)
    }
}
