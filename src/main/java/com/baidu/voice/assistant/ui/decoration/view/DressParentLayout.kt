/*
 * Fills in the dress variant of DecorationBaseLayout: it inflates dress_layout, tags events with
 * fr "dress" and uses DressTitleItemView as its title.
 */
package com.baidu.voice.assistant.ui.decoration.view

import android.content.Context
import android.util.AttributeSet

import com.baidu.voice.assistant.R

class DressParentLayout @JvmOverloads constructor(context : Context, attrs : AttributeSet? = null, defStyleAttr: Int = 0) : DecorationBaseLayout(context,attrs,defStyleAttr) {
    override var TAG = DressParentLayout::class.java.simpleName;
    override fun getLayoutId() : Int {
        return R.layout.dress_layout;
    }

    override fun initSpaceAndFr() {
        currFr = "dress"
    }

    override fun createTitleView() : HouseTitleBaseView {
        return DressTitleItemView(context);
    }

    /**
     * Left empty, so this layout sets up no up-select or space-button views.
     */
    override fun initUpSelectView() {
    }

    override fun initSpaceBtnView() {
    }
}
