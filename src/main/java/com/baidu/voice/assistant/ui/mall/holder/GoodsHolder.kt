/*
 * Fills one shop goods cell from a GoodsModel: the discount badge, image, shown price, image size,
 * quality flag and selection overlay. Price and discount fonts are set once per holder. Every view
 * touched on bind is set in each branch, so a recycled holder shows nothing from its previous
 * item.
 */
package com.baidu.voice.assistant.ui.mall.holder

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.structure.sugaradapter.BaseHolder
import com.baidu.voice.assistant.ui.mall.model.GoodsModel
import com.baidu.voice.assistant.utils.DisplayUtil
import com.baidu.voice.assistant.utils.TextFontUtil
import com.facebook.drawee.view.SimpleDraweeView

/**
 * @Description 商店里商品
 */
class GoodsHolder(view: View) : BaseHolder<GoodsModel>(view) {
    /**
     * Font setup uses no item data, so it runs once per holder rather than on every bind.
     */
    init {
        val tvCoinNum = itemView.findViewById<TextView>(R.id.tv_coin_num)
        TextFontUtil.setTextViewFontType(tvCoinNum, TextFontUtil.FontType.TYPE_DIN_ALTERNATE_BOLD)

        val tvDiscount = itemView.findViewById<TextView>(R.id.tv_discount)
        TextFontUtil.setTextViewFontType(tvDiscount, TextFontUtil.FontType.TYPE_DIN_ALTERNATE_BOLD)
    }

    override fun onBindData(data: GoodsModel) {
        super.onBindData(data)

        // originalPurchasePrice is a var because the when block below may swap in another price
        // before it is shown.
        val hasDiscount = data.store.priceInfo.hasDiscount
        val discountType = data.store.priceInfo.discountType
        var originalPurchasePrice =data.store.priceInfo.originalPurchasePrice
        val discountPurchasePrice = data.store.priceInfo.discountPurchasePrice
        val originalSellPrice = data.store.priceInfo.originalSellPrice


        // 如果存在打折，就显示打折按钮，如果不存在打折，就不显示打折按钮
        if (hasDiscount&&!discountType.isBlank()) {
            // The badge needs both hasDiscount and a non-blank discountType; a discount flag with
            // a blank label hides it.
            itemView.findViewById<ImageView>(R.id.iv_discount).visibility = View.VISIBLE
            itemView.findViewById<TextView>(R.id.tv_discount).visibility = View.VISIBLE
            itemView.findViewById<TextView>(R.id.tv_discount).text = discountType
        } else {
            itemView.findViewById<ImageView>(R.id.iv_discount).visibility = View.GONE
            itemView.findViewById<TextView>(R.id.tv_discount).visibility = View.GONE
        }

        itemView.findViewById<SimpleDraweeView>(R.id.sdv_goods).setImageURI(data.resImg)

        // Scene "sale" shows originalSellPrice; any other scene shows discountPurchasePrice when
        // hasDiscount is set, and otherwise originalPurchasePrice. For example, outside sale,
        // hasDiscount with prices 100 and 80 shows 80, even if the badge is hidden.
        when(data.scene){
            "sale"->{
                originalPurchasePrice =originalSellPrice
            }
            else->{
                if (hasDiscount){
                    originalPurchasePrice =discountPurchasePrice
                }
            }
        }
        itemView.findViewById<TextView>(R.id.tv_coin_num).text=""+originalPurchasePrice

        // Material items get a 73 dp square image and others get 64 dp; the params are assigned
        // back so the view applies the new size.
        val lpParams = itemView.findViewById<SimpleDraweeView>(R.id.sdv_goods).layoutParams
        if(data.isMaterial){
            lpParams.width = DisplayUtil.dip2px(context, 73f)
            lpParams.height = DisplayUtil.dip2px(context, 73f)
        } else {
            lpParams.width = DisplayUtil.dip2px(context, 64f)
            lpParams.height = DisplayUtil.dip2px(context, 64f)
        }
        itemView.findViewById<SimpleDraweeView>(R.id.sdv_goods).layoutParams=lpParams

        // 展示品质
        itemView.findViewById<ImageView>(R.id.iv_quality).visibility=View.VISIBLE
        // Each of the four known quality names picks one flag drawable; any other value hides the
        // flag that was made visible just above.
        when(data.quality){
            "孤品"->{
                itemView.findViewById<ImageView>(R.id.iv_quality).setBackgroundResource(R.mipmap.house_orphan_flag)
            }
            "传奇"->{
                itemView.findViewById<ImageView>(R.id.iv_quality).setBackgroundResource(R.mipmap.house_legend_flag)
            }
            "罕见"->{
                itemView.findViewById<ImageView>(R.id.iv_quality).setBackgroundResource(R.mipmap.house_more_rare_flag)
            }
            "稀有"->{
                itemView.findViewById<ImageView>(R.id.iv_quality).setBackgroundResource(R.mipmap.house_rare_flag)
            }
            else ->{
                itemView.findViewById<ImageView>(R.id.iv_quality).visibility=View.GONE
            }
        }

        // This is set on every bind, so a reused holder never keeps an earlier item's highlight.
        if (data.isSelect){
            itemView.findViewById<View>(R.id.v_goods_select).visibility=View.VISIBLE
        }else{
            itemView.findViewById<View>(R.id.v_goods_select).visibility=View.GONE
        }
    }

}
