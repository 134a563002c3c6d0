/*
 * Binds one suitcase item model into a list row, showing its image, name, quality flag, count
 * badge and an overlay when the item cannot be used. Clicks go to the holder's item listener only
 * when the item is usable; otherwise the model's toast text is shown. On its first bind at a
 * nonzero position, the row records its adapter position into the model.
 */
package com.baidu.voice.assistant.ui.travel.viewholder

import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.structure.sugaradapter.BaseHolder
import com.baidu.voice.assistant.ui.travel.model.SuitcaseGoodsModel
import com.baidu.voice.assistant.ui.widget.toast.UniversalToast
import com.baidu.voice.assistant.utils.addClickScaleEffect
import com.facebook.drawee.view.SimpleDraweeView

class SuitcaseGoodsHolder(view: View) : BaseHolder<SuitcaseGoodsModel>(view) {
    override fun onBindData(data: SuitcaseGoodsModel) {
        // The image is set only for a non-null, non-empty URL; otherwise the view keeps whatever
        // image it already had.
        data.imgUrl?.takeIf { it.isNotEmpty() }?.let {
            itemView.findViewById<SimpleDraweeView>(R.id.iv_suitcase_goods_icon)?.setImageURI(data.imgUrl)
        }
        itemView.findViewById<TextView>(R.id.tv_suitcase_goods_name)?.text = data.name
        // Null and 0 both count as unset, so a nonzero position written here sticks on later
        // rebinds, while an item at position 0 is rewritten on every bind.
        if (data.viewPosition == null || data.viewPosition == 0) {
            data.viewPosition = adapterPosition
        }
        // Qualities 2 to 5 each show the flag with its own drawable; any other value, including
        // null, hides it.
        when (data.quality) {
            2 -> {
                //稀有
                itemView.findViewById<View>(R.id.goods_quality_flag)?.visibility = View.VISIBLE
                itemView.findViewById<View>(R.id.goods_quality_flag)?.background =
                    ResourcesCompat.getDrawable(context.resources, R.mipmap.house_rare_flag, null)
            }
            3 -> {
                //更稀有
                itemView.findViewById<View>(R.id.goods_quality_flag)?.visibility = View.VISIBLE
                itemView.findViewById<View>(R.id.goods_quality_flag)?.background =
                    ResourcesCompat.getDrawable(context.resources, R.mipmap.house_more_rare_flag, null)
            }
            4 -> {
                //传奇
                itemView.findViewById<View>(R.id.goods_quality_flag)?.visibility = View.VISIBLE
                itemView.findViewById<View>(R.id.goods_quality_flag)?.background =
                    ResourcesCompat.getDrawable(context.resources, R.mipmap.house_legend_flag, null)
            }
            5 -> {
                //孤品
                itemView.findViewById<View>(R.id.goods_quality_flag)?.visibility = View.VISIBLE
                itemView.findViewById<View>(R.id.goods_quality_flag)?.background =
                    ResourcesCompat.getDrawable(context.resources, R.mipmap.house_orphan_flag, null)
            }
            else -> {
                //普通品质
                itemView.findViewById<View>(R.id.goods_quality_flag)?.visibility = View.GONE
            }
        }
        itemView.addClickScaleEffect {
            // Only an explicit false blocks the click; a null resStatus or null canUsed forwards
            // it to the listener.
            if (data.resStatus?.canUsed == false) {
                //道具不可使用
                data.resStatus?.clickToast?.let {
                    // An empty toast text still blocks the click, just silently.
                    if (TextUtils.isEmpty(it)) {
                        return@addClickScaleEffect
                    }
                    UniversalToast.showToast(context, it, 1)
                }
                return@addClickScaleEffect
            }
            mOnItemClickListener?.onClick(data, adapterPosition)
        }
        notifyNum()
        // Uses the same explicit-false test as the click handler, so the overlay shows exactly
        // when clicks are blocked.
        if(data.resStatus?.canUsed == false) {
            itemView.findViewById<View>(R.id.view_foreground_can_use)?.visibility = View.VISIBLE
        } else {
            itemView.findViewById<View>(R.id.view_foreground_can_use)?.visibility = View.GONE
        }
    }

    /**
     * Fires the listener with the holder's data without the canUsed check that a tap goes through.
     */
    fun callClick() {
        mOnItemClickListener?.onClick(data, adapterPosition)
    }

    private fun notifyNum() {
        // A null count is treated as 1. For example, a count of 3 shows "3", while 1, 0 or a
        // negative count hides the badge; a parse failure also hides it.
        val _num = (data.num ?: 1).toString()
        try {
            if (_num.toInt() > 1) {
                itemView.findViewById<TextView>(R.id.tv_suitcase_goods_num)?.visibility = View.VISIBLE
                itemView.findViewById<TextView>(R.id.tv_suitcase_goods_num)?.text = _num
            } else {
                itemView.findViewById<TextView>(R.id.tv_suitcase_goods_num)?.visibility = View.GONE
            }
        } catch (e: Exception) {
            itemView.findViewById<TextView>(R.id.tv_suitcase_goods_num)?.visibility = View.GONE
        }
    }

    /**
     * Returns the count TextView looked up on each access, or null if the layout lacks it.
     */
    val numView: View? get() {
        return itemView.findViewById<TextView>(R.id.tv_suitcase_goods_num)
    }
}
