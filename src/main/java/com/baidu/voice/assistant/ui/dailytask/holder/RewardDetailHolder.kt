/*
 * Binds a RewardItemModel to a reward row, loading the image from its URL and showing the count
 * and name. The count view's font is set once at construction, and the bound values are rewritten
 * on every bind.
 */
package com.baidu.voice.assistant.ui.dailytask.holder

import android.view.View
import android.widget.TextView
import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.structure.sugaradapter.SugarHolder
import com.baidu.voice.assistant.ui.dailytask.model.RewardItemModel
import com.baidu.voice.assistant.utils.TextFontUtil
import com.facebook.drawee.view.SimpleDraweeView

class RewardDetailHolder(itemView: View) : SugarHolder<RewardItemModel>(itemView)  {

    init {
        val tvMaterialNum = itemView.findViewById<TextView>(R.id.tv_material_num)
        TextFontUtil.setTextViewFontType(tvMaterialNum, TextFontUtil.FontType.TYPE_DIN_ALTERNATE_BOLD)


    }

    override fun onBindData(data: RewardItemModel) {
        val sdMaterial = itemView.findViewById<SimpleDraweeView>(R.id.sdv_material_image)
        // The image is loaded from a URL string via Fresco's SimpleDraweeView.
        sdMaterial.setImageURI(data.img_url)

        val tvMaterialNum = itemView.findViewById<TextView>(R.id.tv_material_num)
        // num is converted to text, because passing an Int to setText would be read as a string
        // resource id.
        tvMaterialNum.text =  data.num.toString()

        val tvMaterialTitle = itemView.findViewById<TextView>(R.id.tv_material_title)
        tvMaterialTitle.text = data.name

    }
}
