/*
 * Shows a list of materials in a RecyclerView, each cell with an image, a name, a count prefixed
 * by "x" and a badge picked from the material's quality string. onCreateViewHolder inflates the
 * item layout, and onBindViewHolder passes the material at that position to the holder, which
 * fills and styles the views. When the adapter is attached to a grid, a span lookup makes the
 * first cell span two columns whenever the list has an odd size. updateData swaps the list and
 * redraws every cell, and the span lookup reads the current list on each call.
 */
package com.baidu.voice.assistant.ui.decoration.compose

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.ui.decoration.bean.MaterialBean
import com.baidu.voice.assistant.utils.ViewUtils
import com.facebook.drawee.view.SimpleDraweeView
import kotlinx.android.extensions.LayoutContainer

/**
 * context is read only for the corner-radius dimension, while materialList drives item count,
 * binding and the span lookup.
 */
class DecomposeSuccessAdapter(var context: Context,
                               var materialList: MutableList<MaterialBean>) :
        RecyclerView.Adapter<DecomposeSuccessAdapter.DeComposeHolder>() {
    /**
     * Put in front of needNum in the count text, e.g. needNum 3 shows as "x3".
     */
    private var PREFIX_MATERIAL_NUM = "x"

    /**
     * Keeps the passed list itself rather than a copy, then rebinds every cell because no finer
     * change is reported.
     */
    fun updateData(materialList: MutableList<MaterialBean>) {
        this.materialList = materialList
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DeComposeHolder {
        return DeComposeHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.decompose_success_item, parent,
                        false))
    }

    override fun getItemCount(): Int {
        return materialList.size
    }

    override fun onBindViewHolder(holder: DeComposeHolder, position: Int) {
        holder.bindMaterial(materialList[position])
    }

    /**
     * Inner so it can read the adapter's context and count prefix.
     */
    inner class DeComposeHolder(override val containerView: View) : RecyclerView.ViewHolder(
            containerView), LayoutContainer {
        /**
         * Each view is set on every bind because a recycled holder may still show an earlier
         * material.
         */
        fun bindMaterial(material: MaterialBean) {

            val sdvImg = containerView.findViewById<SimpleDraweeView>(
                    R.id.sdv_material_img)
            ViewUtils.loadImageUri(sdvImg, material.imgUrl)

            val tvName = containerView.findViewById<TextView>(R.id.tv_material_name)
            tvName.text = material.name

            val tvNum = containerView.findViewById<TextView>(R.id.tv_material_num)
            tvNum.text = PREFIX_MATERIAL_NUM + material.needNum

            val sdvRare = containerView.findViewById<SimpleDraweeView>(
                    R.id.sdv_material_rare)
            // Made visible first because a recycled holder may still be GONE from an earlier
            // material with an unmatched quality.
            sdvRare.visibility = View.VISIBLE
            // Casts the item root's background to a GradientDrawable, rounds its corners to the
            // dimen_12 size and sets it back.
            var gradientDrawable = containerView.background as GradientDrawable
            gradientDrawable.cornerRadius = context.resources.getDimension(
                    R.dimen.dimen_12)
            containerView.background = gradientDrawable
            // Each of four known quality strings selects its own badge image, and any other value
            // hides the badge.
            when (material.quality) {
                "罕见" -> {
                    containerView.findViewById<SimpleDraweeView>(
                            R.id.sdv_material_rare)
                            .setBackgroundResource(R.mipmap.compose_rares)
                }
                "稀有" -> {
                    containerView.findViewById<SimpleDraweeView>(
                            R.id.sdv_material_rare)
                            .setBackgroundResource(R.mipmap.compose_rare)
                }
                "孤品" -> {
                    containerView.findViewById<SimpleDraweeView>(
                            R.id.sdv_material_rare)
                            .setBackgroundResource(R.mipmap.compose_orphan)
                }
                "传奇" -> {
                    containerView.findViewById<SimpleDraweeView>(
                            R.id.sdv_material_rare)
                            .setBackgroundResource(R.mipmap.compose_legend)
                }
                else -> {
                    sdvRare.visibility = View.GONE
                }
            }
        }
    }

    /**
     * The span lookup is installed only if the layout manager is already a GridLayoutManager when
     * the adapter attaches.
     */
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        val lm = recyclerView.layoutManager
        if (lm is GridLayoutManager) {
            lm.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    // With an odd item count the first item takes a full row
                    if (materialList.size % 2 != 0 && position == 0) {
                        return 2
                    }
                    return 1
                }
            }
        }
    }
}
