/*
 * Shows level rewards in a RecyclerView: gift items first, then ability items, each inflated from
 * one shared layout. updateData must be called before the list is laid out, because both lists are
 * lateinit and are read by getItemCount and onCreateViewHolder. onCreateViewHolder sizes each cell
 * from the combined list length. onBindViewHolder splits a position into either a gift or an
 * ability and hands it to the matching bind method on the holder.
 */
package com.baidu.voice.assistant.ui.level

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.utils.DisplayUtil
import com.facebook.drawee.view.SimpleDraweeView

import kotlinx.android.extensions.LayoutContainer

class LevelGiftAdapter @JvmOverloads constructor(val context: Context) :
        RecyclerView.Adapter<LevelGiftAdapter.LevelGiftHolder>(){

    private lateinit var giftlist :List<LevelGiftModel>
    private lateinit var abilityList:List<LevelAbilityModel>

    /**
     * Replaces both lists and redraws every visible row.
     */
    fun updateData(list:List<LevelGiftModel>,abilityList: List<LevelAbilityModel>){
        this.giftlist = list
        this.abilityList =abilityList
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        // Only one cap applies, checked in order. With 8 gifts the count is 6 and no abilities
        // show. With 3 gifts and 5 abilities the count is 4, so 3 gifts and 1 ability show. With 2
        // gifts and 3 abilities the count is 5.
        return  if(giftlist.size>GIFT_MAX_SIZE) GIFT_MAX_SIZE else if(abilityList.size>ABILITY_MAX_SIZE) ABILITY_MAX_SIZE else giftlist.size + abilityList.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LevelGiftHolder {
        val layout = LayoutInflater.from(parent.context).inflate(R.layout.level_gift_item, parent, false)
        // This is the uncapped total, so 6 gifts plus 4 abilities counts as 10 and takes the
        // smaller branch even though at most 6 rows show. Sizes are fixed when the holder is
        // created, so a holder that is reused after updateData keeps the dimensions chosen
        // earlier.
        val size = giftlist.size+ abilityList.size
        // This is the same object as layout.layoutParams, so the width set in either branch is
        // kept when it is assigned back below.
        val mParam = layout.layoutParams as ViewGroup.MarginLayoutParams
        // Fewer than 9 items get larger cells, 73dp wide; otherwise cells are 61.4dp wide, with
        // smaller images, badges and text.
        if (size<9){
            layout.layoutParams.width = DisplayUtil.dip2px(context,73f)
            layout.findViewById<SimpleDraweeView>(R.id.gift_img).layoutParams.height = DisplayUtil.dip2px(context,58f)
            layout.findViewById<SimpleDraweeView>(R.id.gift_img).layoutParams.width = DisplayUtil.dip2px(context,58f)
            layout.findViewById<ImageView>(R.id.gift_quality).layoutParams.width = DisplayUtil.dip2px(context,34f)
            layout.findViewById<ImageView>(R.id.gift_quality).layoutParams.height = DisplayUtil.dip2px(context,12f)
            layout.findViewById<ImageView>(R.id.handbook).layoutParams.width= DisplayUtil.dip2px(context,27f)
            layout.findViewById<ImageView>(R.id.handbook).layoutParams.height= DisplayUtil.dip2px(context,27f)
            layout.findViewById<TextView>(R.id.gift_name).textSize =10.4f

            mParam.setMargins(0,DisplayUtil.dip2px(context,11.3f),0,DisplayUtil.dip2px(context,3.8f))

        }else{
            layout.layoutParams.width =  DisplayUtil.dip2px(context,61.4f)
            layout.findViewById<SimpleDraweeView>(R.id.gift_img).layoutParams.height = DisplayUtil.dip2px(context,46.4f)
            layout.findViewById<SimpleDraweeView>(R.id.gift_img).layoutParams.width = DisplayUtil.dip2px(context,46.4f)
            layout.findViewById<ImageView>(R.id.gift_quality).layoutParams.width = DisplayUtil.dip2px(context,24f)
            layout.findViewById<ImageView>(R.id.gift_quality).layoutParams.height = DisplayUtil.dip2px(context,8f)
            layout.findViewById<ImageView>(R.id.handbook).layoutParams.width= DisplayUtil.dip2px(context,17f)
            layout.findViewById<ImageView>(R.id.handbook).layoutParams.height= DisplayUtil.dip2px(context,17f)
            layout.findViewById<TextView>(R.id.gift_name).textSize =9f
            mParam.setMargins(0,DisplayUtil.dip2px(context,8.7f),0,DisplayUtil.dip2px(context,3.8f))
        }
        // Assigning the params back makes the view pick up the new margins.
        layout.layoutParams = mParam
        return LevelGiftHolder(layout)
    }

    override fun onBindViewHolder(holder: LevelGiftHolder, position: Int) {
        // Gifts take the first positions and abilities follow. With 3 gifts, position 4 binds
        // abilityList[1].
        if (position<giftlist.size){
            holder.bindLevelGift(giftlist[position])
        }else{
            holder.bindLevelAbility(abilityList[position-giftlist.size])
        }
    }

/***
 * 礼物Holder
 */
inner class LevelGiftHolder(override val containerView: View): RecyclerView.ViewHolder(containerView),
    LayoutContainer{

        /**
         * Fills the cell from a gift. The quality badge is made visible first, because a recycled
         * holder may have hidden it for an ability or an unmatched quality.
         */
        fun bindLevelGift(levelModel: LevelGiftModel) {
            containerView.findViewById<TextView>(R.id.gift_name).text = levelModel.name
            containerView.findViewById<ImageView>(R.id.gift_quality).visibility=View.VISIBLE
            // Four quality labels each map to their own badge image; any other value hides the
            // badge.
            when(levelModel.quality){
                "传奇"->{
                    containerView.findViewById<ImageView>(R.id.gift_quality).setImageResource(R.mipmap.compose_legend)
                }
                "孤品"->{
                    containerView.findViewById<ImageView>(R.id.gift_quality).setImageResource(R.mipmap.compose_orphan)
                }
                "稀有"->{
                    containerView.findViewById<ImageView>(R.id.gift_quality).setImageResource(R.mipmap.compose_rare)
                }
                "罕见"->{
                    containerView.findViewById<ImageView>(R.id.gift_quality).setImageResource(R.mipmap.compose_rares)
                }
                else ->  containerView.findViewById<ImageView>(R.id.gift_quality).visibility=View.GONE
            }
            containerView.findViewById<SimpleDraweeView>(R.id.gift_img).setImageURI(levelModel.img)
            containerView.findViewById<SimpleDraweeView>(R.id.gift_img).setBackgroundResource(R.drawable.bg_upgrade_level_goods)
            // Gifts get 1.5dp of padding, while abilities get 5dp, so the padding is set on every
            // bind.
            val dip2px = DisplayUtil.dip2px(context,1.5f)
            containerView.findViewById<SimpleDraweeView>(R.id.gift_img).setPadding(dip2px,dip2px,dip2px,dip2px)
            // handbook already holds a View visibility constant, GONE by default, and is applied
            // as-is.
            containerView.findViewById<ImageView>(R.id.handbook).visibility=levelModel.handbook
            // An empty count clears the text.
            containerView.findViewById<TextView>(R.id.tv_gift_count).text = if(!TextUtils.isEmpty(levelModel.count)) levelModel.count else ""
        }

        /**
         * Hides the badge and handbook and clears the count so that a holder last used for a gift
         * shows none of its data.
         */
        fun bindLevelAbility(levelAbilityModel: LevelAbilityModel) {
            containerView.findViewById<SimpleDraweeView>(R.id.gift_img).setImageURI(levelAbilityModel.img)
            containerView.findViewById<TextView>(R.id.gift_name).text = levelAbilityModel.text
            containerView.findViewById<SimpleDraweeView>(R.id.gift_img).setBackgroundResource(R.drawable.bg_upgrade_level_ability)
            val dip2px = DisplayUtil.dip2px(context,5f)
            containerView.findViewById<SimpleDraweeView>(R.id.gift_img).setPadding(dip2px,dip2px,dip2px,dip2px)
            containerView.findViewById<ImageView>(R.id.gift_quality).visibility=View.GONE
            containerView.findViewById<ImageView>(R.id.handbook).visibility=View.GONE
            containerView.findViewById<TextView>(R.id.tv_gift_count).text = ""
        }

}

    companion object{
        /**
         * Caps on the item count; see getItemCount for how they apply.
         */
        const val GIFT_MAX_SIZE =6
        const val ABILITY_MAX_SIZE =4
    }
}
