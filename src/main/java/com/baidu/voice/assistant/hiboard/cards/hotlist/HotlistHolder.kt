/*
 * Binds one hot-list entry to its row view within BaseHolder. onBindData fills four views from
 * data.tpldata: the rank badge, the title, the heat score and the hot tag. It hides each view when
 * its source value is blank or its numeric code is unknown. The private lookups turn rank and tag
 * codes into a drawable resource, a label and a color, and return 0 or an empty string for codes
 * outside 1 to 5.
 */
package com.baidu.voice.assistant.hiboard.cards.hotlist

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.TextView
import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.structure.sugaradapter.BaseHolder
import com.facebook.drawee.view.SimpleDraweeView

class HotlistHolder(view: View) : BaseHolder<HotlistItem>(view) {

    override fun onBindData(data: HotlistItem) {
        super.onBindData(data)
        // Ranks 1 to 5 map to a bundled image and any other rank maps to 0; this value is only
        // used when the server sends no badge URL.
        val imgIndexId = getImgIndexId(data.tpldata.index)
        val indexImageUrl = data.tpldata.indexImg
        // A server-provided badge URL takes precedence over the bundled rank images, so index 2
        // with a non-blank indexImg shows the URL, not hotlist_index_2.
        if (indexImageUrl.isNotBlank()) {
            itemView.findViewById<SimpleDraweeView>(
                    R.id.iv_index).visibility = View.VISIBLE
            itemView.findViewById<SimpleDraweeView>(
                    R.id.iv_index).setImageURI(indexImageUrl)
        } else {
            if (imgIndexId != 0) {
                itemView.findViewById<SimpleDraweeView>(
                    R.id.iv_index).visibility = View.VISIBLE
                // Clears any URI left from an earlier binding so that the bundled rank image,
                // which is set as the view background rather than as the loaded image, is what
                // shows.
                itemView.findViewById<SimpleDraweeView>(
                    R.id.iv_index).setImageURI(null as String?)
                itemView.findViewById<SimpleDraweeView>(
                    R.id.iv_index).setBackgroundResource(imgIndexId)
            } else {
                // With no URL and a rank outside 1 to 5, such as 0 or 6, the badge is hidden.
                itemView.findViewById<SimpleDraweeView>(
                    R.id.iv_index).visibility = View.GONE
                    }
        }
        if (data.tpldata.cardTitle.isNotBlank()) {
            itemView.findViewById<TextView>(
                R.id.tv_card_title).visibility = View.VISIBLE
            itemView.findViewById<TextView>(
                R.id.tv_card_title).text = data.tpldata.cardTitle
        } else {
            itemView.findViewById<TextView>(
                R.id.tv_card_title).visibility = View.GONE
        }
        val heatScore = data.tpldata.heatScore
        if (heatScore.isNotBlank()) {
            itemView.findViewById<TextView>(
                R.id.tv_heat_score).visibility = View.VISIBLE
            itemView.findViewById<TextView>(
                R.id.tv_heat_score).text = heatScore
        } else {
            itemView.findViewById<TextView>(
                R.id.tv_heat_score).visibility = View.GONE
        }
        val tagStr = getTagStr(data.tpldata.hotTags)
        if (tagStr.isNotBlank()) {
            itemView.findViewById<TextView>(R.id.tv_hot_tag).visibility = View.VISIBLE
            itemView.findViewById<TextView>(R.id.tv_hot_tag).text = tagStr
            // mutate() gives this row its own copy of the drawable, so recoloring it does not
            // change other views sharing the same background; the cast throws if the background is
            // not a GradientDrawable.
            val drawable = (itemView.findViewById<TextView>(R.id.tv_hot_tag).background as GradientDrawable).mutate() as GradientDrawable
            val tagBgColor = getTagBgColor(data.tpldata.hotTags)
            // 0 marks a tag code outside 1 to 5; in that case the drawable keeps its current
            // color.
            if (tagBgColor != 0) drawable.setColor(tagBgColor)
        } else {
            itemView.findViewById<TextView>(R.id.tv_hot_tag).visibility = View.GONE
        }

    }

    private fun getImgIndexId(index: Int): Int {
        return when (index) {
            1 -> R.mipmap.hotlist_index_1
            2 -> R.mipmap.hotlist_index_2
            3 -> R.mipmap.hotlist_index_3
            4 -> R.mipmap.hotlist_index_4
            5 -> R.mipmap.hotlist_index_5
            else -> 0
        }
    }

    /**
     * Codes 1 to 5 give a one-character label; any other code returns an empty string, which
     * onBindData uses to hide the tag view.
     */
    private fun getTagStr(hotTag: Int):String {
        return when (hotTag) {
            1 -> "新"
            2 -> "荐"
            3 -> "热"
            4 -> "沸"
            5 -> "爆"
            else -> ""
        }
    }

    /**
     * Codes 3 and 4 share the same color; other codes return 0, which onBindData treats as no
     * color to apply.
     */
    private fun getTagBgColor(hotTag: Int): Int {
        return when (hotTag) {
            1 -> Color.parseColor("#FF4267")
            2 -> Color.parseColor("#4DADFE")
            3 -> Color.parseColor("#FF7700")
            4 -> Color.parseColor("#FF7700")
            5 -> Color.parseColor("#D0094C")
            else -> 0
        }
    }
}
