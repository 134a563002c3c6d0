/*
 * Binds one string row: the text is drawn with a solid blur glow, and clicking it passes the
 * string and its position to the item listener.
 */
package com.baidu.voice.assistant.ui.travel.viewholder

import android.graphics.BlurMaskFilter
import android.text.SpannableStringBuilder
import android.text.style.MaskFilterSpan
import android.view.View
import android.widget.TextView
import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.structure.sugaradapter.BaseHolder
import com.baidu.voice.assistant.utils.DeviceUtils
import com.baidu.voice.assistant.utils.addClickAlphaEffect

class LeaveMsgHolder(view: View) : BaseHolder<String>(view) {

    override fun onBindData(data: String) {

        itemView.findViewById<TextView>(R.id.tv_event_type).addClickAlphaEffect {
            mOnItemClickListener?.onClick(data, adapterPosition)
        }
        itemView.findViewById<TextView>(R.id.tv_event_type).text =
            createSpannableString(data)
        // Hides the divider on the last row only; with no binding adapter the count is 0, so the
        // target index is -1 and every row keeps its divider.
        if (adapterPosition == (bindingAdapter?.itemCount ?: 0) - 1) {
            itemView.findViewById<View>(R.id.v_line).visibility = View.INVISIBLE
        } else {
            itemView.findViewById<View>(R.id.v_line).visibility = View.VISIBLE
        }
    }

    private fun createSpannableString(valueStr: String): SpannableStringBuilder {
        val builder = SpannableStringBuilder(valueStr)
        // The blur radius is dimen_5 in pixels; SOLID keeps the glyphs solid and blurs only around
        // their edges.
        val blur = BlurMaskFilter(
            DeviceUtils.getDimenDp2Px(
                R.dimen.dimen_5
            ).toFloat(), BlurMaskFilter.Blur.SOLID
        )
        builder.setSpan(MaskFilterSpan(blur), 0, valueStr.length, 33)
        return builder
    }
}
