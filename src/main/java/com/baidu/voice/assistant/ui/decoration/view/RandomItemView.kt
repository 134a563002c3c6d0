/*
 * Shows one decoration item as an image with a delete icon, inside a RelativeLayout that inflates
 * its own layout. setData stores the item, makes both children visible, sets the image's margins
 * from the item's typeId and loads resImg into it. setGone hides both children again, and a later
 * setData shows them once more.
 */
package com.baidu.voice.assistant.ui.decoration.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.log.AppLogger
import com.baidu.voice.assistant.ui.decoration.bean.DepotGoodsInfo
import com.baidu.voice.assistant.utils.DisplayUtil
import com.facebook.drawee.view.SimpleDraweeView

class RandomItemView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : RelativeLayout(context, attrs, defStyleAttr) {
    /**
     * inflate with this as the parent attaches the layout and returns this view, so lookups
     * through root search this view's own children.
     */
    var root: View? = null

    /**
     * Holds the last non-null item passed to setData; setGone does not clear it.
     */
    var goodsBean: DepotGoodsInfo? = null

    init {
        root = LayoutInflater.from(context).inflate(R.layout.decor_random_item, this)
    }

    fun getImgView(): SimpleDraweeView? {
        return this.root?.findViewById<SimpleDraweeView>(R.id.random_item_img)
    }

    fun setData(goodsBean: DepotGoodsInfo?) {
        // A null item changes nothing, so the views keep showing whatever they showed before.
        if (goodsBean == null) {
            return
        }
        this.goodsBean = goodsBean
        try {
            if (this.root?.findViewById<SimpleDraweeView>(R.id.random_item_img)?.visibility != View.VISIBLE) {
                root?.findViewById<SimpleDraweeView>(R.id.random_item_img)?.visibility = View.VISIBLE
            }
            if (this.root?.findViewById<ImageView>(R.id.random_item_delete)?.visibility != View.VISIBLE) {
                root?.findViewById<ImageView>(R.id.random_item_delete)?.visibility = View.VISIBLE
            }
            // Types 6 and 8 fill the frame with no margin; every other type is inset by 5dp on all
            // sides, which is 10px each at density 2.
            if (goodsBean.typeId == 6 || goodsBean.typeId == 8) {
                val layoutParams = this.root?.findViewById<SimpleDraweeView>(R.id.random_item_img)?.getLayoutParams() as ViewGroup.MarginLayoutParams?
                        ?: throw NullPointerException("null cannot be cast to non-null type android.view.ViewGroup.MarginLayoutParams")
                layoutParams.setMargins(0, 0, 0, 0)
                // Setting the params again makes the new margins take effect on the next layout
                // pass.
                root?.findViewById<SimpleDraweeView>(R.id.random_item_img)?.setLayoutParams(layoutParams)
            } else {
                val layoutParams = this.root?.findViewById<SimpleDraweeView>(R.id.random_item_img)?.getLayoutParams() as ViewGroup.MarginLayoutParams?
                        ?: throw NullPointerException("null cannot be cast to non-null type android.view.ViewGroup.MarginLayoutParams")
                var margin = DisplayUtil.dip2px(context, 5f)
                layoutParams.setMargins(margin, margin, margin, margin)
                root?.findViewById<SimpleDraweeView>(R.id.random_item_img)?.setLayoutParams(layoutParams)
            }

            root?.findViewById<SimpleDraweeView>(R.id.random_item_img)?.setImageURI(goodsBean.resImg)
        } catch (e: Exception) {
            // Failures are only logged, and visibility changes made before the failure stay in
            // place.
            AppLogger.e(e.message)
        }
    }

    /**
     * Only children that are currently visible are switched to GONE, so they take no space.
     */
    fun setGone() {
        if (this.root?.findViewById<SimpleDraweeView>(R.id.random_item_img)?.visibility == View.VISIBLE) {
            root?.findViewById<SimpleDraweeView>(R.id.random_item_img)?.visibility = View.GONE
        }
        if (this.root?.findViewById<ImageView>(R.id.random_item_delete)?.visibility == View.VISIBLE) {
            root?.findViewById<ImageView>(R.id.random_item_delete)?.visibility = View.GONE
        }
    }
}
