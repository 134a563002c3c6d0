/*
 * Binds one hot-list row: a ranked index, a title followed by its heat score, and an optional tag
 * badge. onBindData colors the index by rank, builds one spannable string with the title styled
 * apart from the score, and shows or hides the tag view. The two private helpers map the same
 * hotTags code to the badge text and its background color, so both must change together.
 */
package com.baidu.voice.assistant.ui.recommend.list

import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View
import android.widget.TextView
import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.structure.sugaradapter.BaseHolder
import com.baidu.voice.assistant.ui.recommend.next.model.RecVo
import com.baidu.voice.assistant.uikit.widget.indicator.buildins.UIUtil

class RecHotListHolder(view: View) : BaseHolder<RecVo>(view) {

    override fun onBindData(data: RecVo) {
        super.onBindData(data)
        val tvIndex = itemView.findViewById<TextView>(R.id.tv_index)
        tvIndex.text = data.tpldata.index.toString()
        // Ranks 1, 2 and 3 each get their own color; every other rank, including 0 or negatives,
        // shares a fourth.
        when (data.tpldata.index) {
            1 -> {
                tvIndex.setTextColor(Color.parseColor("#FF3333"))
            }
            2 -> {
                tvIndex.setTextColor(Color.parseColor("#FF6600"))
            }
            3 -> {
                tvIndex.setTextColor(Color.parseColor("#FAA90E"))
            }
            else -> {
                tvIndex.setTextColor(Color.parseColor("#858585"))
            }
        }

        // Two spaces separate title and score, and the spans split at the title length: title abc
        // with score 10 gives abc  10, title styling on 0..3 and the score span on 3..7, which
        // covers the spaces too.
        val sb = SpannableStringBuilder().append(data.tpldata.cardTitle).append("  ").append(data.tpldata.heatScore)
        sb.setSpan(ForegroundColorSpan(Color.parseColor("#1F1F1F")), 0, data.tpldata.cardTitle.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        // The true flag makes 14 a dip size rather than pixels.
        sb.setSpan(AbsoluteSizeSpan(14, true), 0, data.tpldata.cardTitle.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        sb.setSpan(StyleSpan(Typeface.BOLD), 0, data.tpldata.cardTitle.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        // VerticalCenterSpan receives a 10dp size converted to pixels plus a color, and covers
        // everything after the title.
        sb.setSpan(VerticalCenterSpan(UIUtil.dip2px(context, 10.0).toFloat(), Color.parseColor("#858585")), data.tpldata.cardTitle.length, sb.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        val tvTitle = itemView.findViewById<TextView>(R.id.tv_title)
        tvTitle.text = sb

        // A hotTags of 0 hides the badge; any other value shows it with text and fill taken from
        // the helpers below.
        if (data.tpldata.hotTags == 0) {
            itemView.findViewById<TextView>(R.id.tv_hot_tag).visibility = View.GONE
        } else {
            itemView.findViewById<TextView>(R.id.tv_hot_tag).visibility = View.VISIBLE
            // The badge background must be a GradientDrawable, otherwise the cast in the next
            // statement throws; setColor changes that drawable's fill.
            itemView.findViewById<TextView>(R.id.tv_hot_tag).text = getTagStr(data.tpldata.hotTags)
            (itemView.findViewById<TextView>(R.id.tv_hot_tag).background as GradientDrawable).setColor(
                    getTagBgColor(data.tpldata.hotTags))
        }
    }

    /**
     * Codes 1 to 5 map to fill colors, with 3 and 4 sharing one; any other code returns 0.
     */
    private fun getTagBgColor(hotTags: Int): Int {
        return when (hotTags) {

            5 -> {
                Color.parseColor("#D0094C")
            }

            4 -> {
                Color.parseColor("#FF7700")
            }

            3 -> {
                Color.parseColor("#FF7700")
            }

            2 -> {
                Color.parseColor("#4DADFE")
            }

            1 -> {
                Color.parseColor("#FF4267")
            }

            else -> {
                0
            }
        }
    }

    /**
     * Uses the same codes as getTagBgColor to pick a one-character label; any other code gives an
     * empty string.
     */
    private fun getTagStr(hotTags: Int): String {
        return when (hotTags) {

            5 -> {
                "爆"
            }

            4 -> {
                "沸"
            }

            3 -> {
                "热"
            }

            2 -> {
                "荐"
            }

            1 -> {
                "新"
            }

            else -> {
                ""
            }
        }
    }

}
