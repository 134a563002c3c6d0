/*
 * Binds one main-tab item by writing its name and switching between a selected and an unselected
 * look according to isSelect. Both branches set the text colour, the weight and the icon, so
 * rebinding a view overwrites all three from the previous tab.
 */
package com.baidu.voice.assistant.ui.mall.holder

import android.graphics.Typeface
import android.view.View
import android.widget.TextView
import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.structure.sugaradapter.BaseHolder
import com.baidu.voice.assistant.ui.mall.model.MainTab
import com.facebook.drawee.view.SimpleDraweeView

class MainTabHolder(view: View) : BaseHolder<MainTab>(view) {
    override fun onBindData(data: MainTab) {
        super.onBindData(data)
        itemView.findViewById<TextView>(R.id.tv_main_tab).text = data.typeName

        // A selected tab uses the check colour, bold text and check_img. An unselected tab uses
        // the uncheck colour, normal weight and uncheck_img.
        if (data.isSelect) {
            itemView.findViewById<TextView>(R.id.tv_main_tab)
                    .setTextColor(context.resources.getColor(R.color.mall_tab_check))
            itemView.findViewById<TextView>(R.id.tv_main_tab).setTypeface(null, Typeface.BOLD)
            // A blank or whitespace-only URL counts as missing and falls back to a bundled default
            // picture.
            if (data.check_img.isNotBlank()) {
                itemView.findViewById<SimpleDraweeView>(R.id.sdv_main_tab).setImageURI(data.check_img)
            } else {
                // The null is cast to String? so that the call resolves to the String overload of
                // setImageURI rather than the Uri one. Clearing the URI removes any image left
                // from an earlier bind, so the default background can show.
                itemView.findViewById<SimpleDraweeView>(R.id.sdv_main_tab).setImageURI(null as String?)
                itemView.findViewById<SimpleDraweeView>(R.id.sdv_main_tab).setBackgroundResource(R.mipmap.mall_tab_default_check)
            }

        } else {
            itemView.findViewById<TextView>(R.id.tv_main_tab)
                    .setTextColor(context.resources.getColor(R.color.mall_tab_uncheck))
            itemView.findViewById<TextView>(R.id.tv_main_tab).setTypeface(null, Typeface.NORMAL)
            if (data.uncheck_img.isNotBlank()) {
                itemView.findViewById<SimpleDraweeView>(R.id.sdv_main_tab).setImageURI(data.uncheck_img)
            } else {
                itemView.findViewById<SimpleDraweeView>(R.id.sdv_main_tab).setImageURI(null as String?)
                itemView.findViewById<SimpleDraweeView>(R.id.sdv_main_tab).setBackgroundResource(R.mipmap.mall_tab_default_uncheck)
            }
        }
    }
}
