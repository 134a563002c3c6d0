/*
 * Fills a RecyclerView with ability rows, each showing an image and a text from a
 * LevelAbilityModel. onBindViewHolder passes the model at that position to the holder, which sets
 * the text at once and requests the image through FrescoHelper. The image callback is posted to
 * the image view and applied only if the holder still holds that same model. updateData replaces
 * the whole list and redraws every row.
 */
package com.baidu.voice.assistant.ui.level

import android.content.Context
import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.ui.settings.FrescoHelper
import com.facebook.drawee.view.SimpleDraweeView

import kotlinx.android.extensions.LayoutContainer

public class LevelAbilityAdapter(public var context: Context, public var abilityList: MutableList<LevelAbilityModel>) :
    RecyclerView.Adapter<LevelAbilityAdapter.LevelAbilityHolder>() {
    inner class LevelAbilityHolder(override val containerView: View) : RecyclerView.ViewHolder(containerView),
        LayoutContainer {
        /**
         * This is the model from the latest bind, compared by reference in the image callback.
         * Example: a row bound to item 0 is reused for item 5 before item 0's bitmap arrives, so
         * that bitmap is ignored.
         */
        private var boundModel: LevelAbilityModel? = null

        public fun bindLevelAbility(levelAbilityModel: LevelAbilityModel) {
            boundModel = levelAbilityModel
            FrescoHelper.loadImage(
                context,
                levelAbilityModel.img,
                LevelAbilityHolder@ object : FrescoHelper.IResult<Bitmap> {
                    override fun onResult(result: Bitmap?) {
                        // post runs the image update on the view's UI thread queue, where views
                        // may be changed.
                        containerView.findViewById<SimpleDraweeView>(R.id.sdv_level_ability_img).post(PostRunnable@ Runnable {
                            // The row may have been rebound to another item before this result arrived.
                            if (boundModel !== levelAbilityModel) return@Runnable
                            val sdvLevelAbilityImg: SimpleDraweeView = containerView.findViewById<SimpleDraweeView>(R.id.sdv_level_ability_img)
                            if (result != null) {
                                sdvLevelAbilityImg.setImageBitmap(result)
                            } else {
                                // When no bitmap is delivered, the bundled portrait is shown so
                                // the row does not keep the image of an item bound earlier.
                                sdvLevelAbilityImg.setImageResource(R.mipmap.level_ability_portrait)
                            }
                        })
                    }
                })
            val tvLevelAbilityText: TextView = containerView.findViewById<TextView>(R.id.tv_level_ability_text)
            tvLevelAbilityText.setText(levelAbilityModel.text)
        }
    }

    public fun updateData(abilityList: MutableList<LevelAbilityModel>) {
        // This keeps the caller's list itself, not a copy. A full notify rebinds every visible
        // row, since no per-item changes are known.
        this.abilityList = abilityList
        notifyDataSetChanged()
    }

    public override fun getItemCount(): Int {
        return abilityList.size
    }

    public override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LevelAbilityAdapter.LevelAbilityHolder {
        val itemView: View = LayoutInflater.from(parent.context).inflate(R.layout.level_ability_item, parent, false)
        return LevelAbilityHolder(itemView)
    }

    public override fun onBindViewHolder(holder: LevelAbilityAdapter.LevelAbilityHolder, position: Int) {
        holder.bindLevelAbility(abilityList.get(position))
    }
}
