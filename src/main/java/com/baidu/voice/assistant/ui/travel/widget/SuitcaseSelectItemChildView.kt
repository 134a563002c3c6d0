/*
 * Hosts an inflated layout with an icon image and shows one of three backgrounds by state:
 * selected first, otherwise enabled, otherwise disabled. initValue supplies the three drawable
 * ids. Both the enableUser setter and an actual change of selection call changeBackground to apply
 * them.
 */
package com.baidu.voice.assistant.ui.travel.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.baidu.voice.assistant.R
import com.facebook.drawee.view.SimpleDraweeView
import kotlinx.android.synthetic.main.view_suitcase_select_view_item_child.view.*

class SuitcaseSelectItemChildView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {
    // Each of these ids stays -1 until initValue runs.
    private var selectedDrawableResId: Int = -1
    private var disableUserDrawableResId: Int = -1
    private var defaultUserDrawableResId: Int = -1

    private var isEnableUser: Boolean = true // 是否可用

    // iv_icon comes from this inflated layout, so iconView works only after init.
    init {
        LayoutInflater.from(context).inflate(R.layout.view_suitcase_select_view_item_child, this, true)
    }

    // changeBackground reads these ids, so call this before setSelected or enableUser.
    fun initValue(selectedDrawableResId: Int, disableUserDrawableResId: Int, defaultUserDrawableResId: Int) {
        this.selectedDrawableResId = selectedDrawableResId
        this.disableUserDrawableResId = disableUserDrawableResId
        this.defaultUserDrawableResId = defaultUserDrawableResId
    }

    val iconView: SimpleDraweeView
        get() = iv_icon

    // Clears the icon image and its tag so the view can be reused for another entry.
    fun reset() {
        iconView.setImageURI("")
        iconView.setTag(null)
    }

    // The setter refreshes the background on every assignment, even when the value is unchanged.
    var enableUser: Boolean
        get() = isEnableUser
        set(isEnableUser) {
            this.isEnableUser = isEnableUser
            changeBackground()
        }

    // The background is recomputed only when the selection state actually changes; repeated calls
    // with the same value just pass through to the superclass.
    override fun setSelected(selected: Boolean) {
        if (isSelected == selected) {
            super.setSelected(selected)
        } else {
            super.setSelected(selected)
            changeBackground()
        }
    }

    private fun changeBackground() {
        if (isSelected) {
            this.setBackgroundResource(selectedDrawableResId)
        } else if (isEnableUser) {
            this.setBackgroundResource(defaultUserDrawableResId)
        } else {
            this.setBackgroundResource(disableUserDrawableResId)
        }
    }

}
