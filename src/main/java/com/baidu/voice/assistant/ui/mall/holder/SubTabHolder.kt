/*
 * Binds one sub-tab item, which shows either a text label or a picture depending on isImg. The
 * view that is not used is set to GONE. In text mode, isSelect picks the colour and bold or normal
 * weight. In picture mode, isSelect picks check_img or uncheck_img, and a blank URL falls back to
 * a bundled default picture.
 */
package com.baidu.voice.assistant.ui.mall.holder

import android.graphics.Typeface
import android.view.View
import android.widget.TextView
import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.structure.sugaradapter.BaseHolder
import com.baidu.voice.assistant.ui.mall.model.SubTab
import com.facebook.drawee.view.SimpleDraweeView

class SubTabHolder(view: View) : BaseHolder<SubTab>(view) {
    override fun onBindData(data: SubTab) {
        super.onBindData(data)
        // Visibility is set in both modes because a reused item may change between text and
        // picture.
        if (!data.isImg) {
            itemView.findViewById<TextView>(R.id.tv_sub_tab).visibility = View.VISIBLE
            itemView.findViewById<SimpleDraweeView>(R.id.iv_sub_tab).visibility = View.GONE
            itemView.findViewById<TextView>(R.id.tv_sub_tab).text = data.typeName
            if (data.isSelect) {
                itemView.findViewById<TextView>(R.id.tv_sub_tab)
                        .setTextColor(context.resources.getColor(R.color.mall_tab_check))
                itemView.findViewById<TextView>(R.id.tv_sub_tab).setTypeface(null, Typeface.BOLD)
            } else {
                itemView.findViewById<TextView>(R.id.tv_sub_tab)
                        .setTextColor(context.resources.getColor(R.color.mall_tab_uncheck))
                itemView.findViewById<TextView>(R.id.tv_sub_tab).setTypeface(null, Typeface.NORMAL)
            }
        } else {
            // The name is not written in picture mode, so the hidden label keeps whatever text it
            // last had.
            itemView.findViewById<TextView>(R.id.tv_sub_tab).visibility = View.GONE
            itemView.findViewById<SimpleDraweeView>(R.id.iv_sub_tab).visibility = View.VISIBLE
            if (data.isSelect) {
                if (data.check_img.isNotBlank()) {
                    itemView.findViewById<SimpleDraweeView>(R.id.iv_sub_tab).setImageURI(data.check_img)
                } else {
                    // The cast selects the String overload of setImageURI. Clearing the URI stops
                    // an earlier image from covering the default background.
                    itemView.findViewById<SimpleDraweeView>(R.id.iv_sub_tab).setImageURI(null as String?)
                    itemView.findViewById<SimpleDraweeView>(R.id.iv_sub_tab).setBackgroundResource(R.mipmap.mall_tab_default_check)
                }
            } else {
                // The unselected branch mirrors the selected one, using uncheck_img and the
                // uncheck default.
                if (data.uncheck_img.isNotBlank()) {
                    itemView.findViewById<SimpleDraweeView>(R.id.iv_sub_tab).setImageURI(data.uncheck_img)
                } else {
                    itemView.findViewById<SimpleDraweeView>(R.id.iv_sub_tab).setImageURI(null as String?)
                    itemView.findViewById<SimpleDraweeView>(R.id.iv_sub_tab).setBackgroundResource(R.mipmap.mall_tab_default_uncheck)
                }
            }
        }
    }

}
