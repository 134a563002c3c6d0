/*
 * Shows one mall item's details with a buy or sell action button, and switches between a loading
 * block and an info block inside the inflated mall_goods_info layout. showLoading hides the info
 * block and styles the loading button for the given status. updateGoodsInfo shows the info block,
 * stores the status and model, and fills in the title, description, prices, and either a quantity
 * or gift-pack images. The action button's click hands the stored status and model to
 * onBusinessClickListener, so a click reports whatever updateGoodsInfo last received.
 */
package com.baidu.voice.assistant.ui.mall.component

import android.content.Context
import android.graphics.Paint
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.structure.sugaradapter.SugarAdapter
import com.baidu.voice.assistant.ui.mall.OnBusinessClickListener
import com.baidu.voice.assistant.ui.mall.decoration.GifItemDecoration
import com.baidu.voice.assistant.ui.mall.holder.GiftPackHolder
import com.baidu.voice.assistant.ui.mall.model.GoodsModel
import com.baidu.voice.assistant.utils.ClickEffectCallback
import com.baidu.voice.assistant.utils.TextFontUtil
import com.baidu.voice.assistant.utils.addClickScaleEffect

class GoodsInfoView @JvmOverloads constructor(
    context: Context, set: AttributeSet? = null, defStyle: Int = 0
) : LinearLayout(context, set, defStyle) {

    /**
     * Read at click time rather than at construction, so it can be set after the view is built;
     * while it is null, clicks do nothing.
     */
    var onBusinessClickListener: OnBusinessClickListener? = null

    /**
     * Defaults used if the action button is clicked before any updateGoodsInfo call.
     */
    private var curMallStatus: String = "buy"
    private var curGoodsModel: GoodsModel = GoodsModel()

    /**
     * Backing list shared with gifAdapter; it is refilled in place so the adapter keeps pointing
     * at the same list object.
     */
    private var gifList = mutableListOf<String>()
    private lateinit var gifAdapter: SugarAdapter

    init {
        LayoutInflater.from(context).inflate(R.layout.mall_goods_info, this)
        orientation = VERTICAL
        findViewById<TextView>(R.id.tv_origin_price).paint.apply {
            // OR-ing keeps the paint's existing flags and only adds the strike-through bit.
            flags = flags or Paint.STRIKE_THRU_TEXT_FLAG // 添加删除线
        }

        //通用的礼包图片
        gifAdapter = SugarAdapter.Builder.with(gifList)
            .add(GiftPackHolder::class.java)
            .build()
        findViewById<RecyclerView>(R.id.rv_gif_info).apply {
            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            if (itemDecorationCount == 0) {
                //首次打开添加Decoration，否则Decoration会一直重复添加
                addItemDecoration(GifItemDecoration(context))
            }
            adapter = gifAdapter
        }

        //底部的购买和出售按钮
        findViewById<TextView>(R.id.tv_action).addClickScaleEffect(object : ClickEffectCallback {
            override fun onViewClickEffectEnd(view: View) {
                // Reads the fields when the click effect ends, so the listener gets the latest
                // status and model, not the ones present at init.
                onBusinessClickListener?.onClick(curMallStatus, curGoodsModel)
            }
        })

        findViewById<TextView>(R.id.tv_sell_price).apply {
            TextFontUtil.setTextViewFontType(this, TextFontUtil.FontType.TYPE_DIN_ALTERNATE_BOLD)
        }
        findViewById<TextView>(R.id.tv_origin_price).apply {
            TextFontUtil.setTextViewFontType(this, TextFontUtil.FontType.TYPE_DIN_ALTERNATE_BOLD)
        }
    }

    /**
     * 更新商品信息
     */
    fun updateGoodsInfo(mallStatus: String, goodsModel: GoodsModel) {
        curMallStatus = mallStatus
        curGoodsModel = goodsModel

        //显示商品信息
        findViewById<View>(R.id.mall_goods_info_show).visibility = VISIBLE
        findViewById<View>(R.id.mall_goods_info_loading).visibility = GONE

        // Only "buy" and "sale" fill the fields below; any other status still swaps in the info
        // block but leaves its previous contents and button untouched.
        when (mallStatus) {
            "buy" -> {
                handleGoodsCommonInfo(goodsModel)

                //"购买"按钮UI
                findViewById<TextView>(R.id.tv_action).text =
                    context.resources.getString(R.string.mall_buy)
                findViewById<TextView>(R.id.tv_action).setBackgroundResource(R.mipmap.mall_btn_buy)
            }
            "sale" -> {
                handleGoodsCommonInfo(goodsModel)

                //"出售"按钮UI
                findViewById<TextView>(R.id.tv_action).text =
                    context.resources.getString(R.string.mall_sale)
                findViewById<TextView>(R.id.tv_action).setBackgroundResource(R.mipmap.mall_btn_sale)
            }
        }

    }

    /**
     * 处理商品公共信息
     */
    private fun handleGoodsCommonInfo(goodsModel: GoodsModel) {
        //描述和场景应用
        findViewById<TextView>(R.id.tv_title).text = goodsModel.resName
        // isNullOrBlank treats null, empty and whitespace-only descriptions alike and hides the
        // description line.
        goodsModel.store.cardInfo.des.let {
            if (!it.isNullOrBlank()) {
                findViewById<TextView>(R.id.tv_dec).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_dec).text = goodsModel.store.cardInfo.des
            } else {
                findViewById<TextView>(R.id.tv_dec).visibility = View.GONE
            }
        }

        // A null or blank application skips the update, so tv_scene keeps whatever text it already
        // had.
        goodsModel.store.cardInfo.application?.let {
            if (it.isNotBlank()) {
                findViewById<TextView>(R.id.tv_scene).text =
                    context.resources.getString(R.string.mall_goods_info_scene) + it
            }
        }

        goodsModel.store.priceInfo.run {
            val hasDiscount: Boolean = this.hasDiscount
            val discountPurchasePrice: Int = this.discountPurchasePrice
            val originalPurchasePrice: Int = this.originalPurchasePrice
            val originalSellPrice: Int = this.originalSellPrice

            // The branch depends on goodsModel.scene, not on mallStatus. For example, hasDiscount
            // true, scene "buy", discountPurchasePrice 80 and originalPurchasePrice 100 shows 80
            // with a struck-through 100 beside it. With scene "sale", the discount is ignored and
            // only originalSellPrice is shown.
            if (hasDiscount &&
                    goodsModel.scene != "sale") {
                //售卖有折扣，那么展示原价与折扣信息
                findViewById<TextView>(R.id.tv_sell_price).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_origin_price).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_sell_price).text =
                    discountPurchasePrice.toString()
                findViewById<TextView>(R.id.tv_origin_price).text =
                    originalPurchasePrice.toString() //购买时显示原价(此处值为：原总价格)
            } else {
                //没有折扣
                findViewById<TextView>(R.id.tv_sell_price).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_origin_price).visibility = View.GONE
                // With no discount shown, a sale displays the sell price and any other scene
                // displays the purchase price; the struck-through price stays hidden in both
                // cases.
                if (goodsModel.scene == "sale") {
                    findViewById<TextView>(R.id.tv_sell_price).text = "" + originalSellPrice
                } else {
                    findViewById<TextView>(R.id.tv_sell_price).text = "" + originalPurchasePrice
                }

            }
        }

        //数量或者礼包图片展示
        if (goodsModel.isGiftPack) {
            findViewById<TextView>(R.id.tv_num).visibility = View.GONE
            findViewById<RecyclerView>(R.id.rv_gif_info).visibility = View.VISIBLE
            //礼包里最富有卡的价值
            val sb2 = StringBuilder().apply {
                append("")
                append(goodsModel.store.cardInfo.giftPackInfo?.maxValue ?: "")
            }
            if (sb2.isNotBlank()){
                findViewById<LinearLayout>(R.id.ll_gif_cost).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_cost).text = sb2
            }else{
                findViewById<LinearLayout>(R.id.ll_gif_cost).visibility = View.GONE
            }

            //礼包图片
            (goodsModel.store.cardInfo.giftPackInfo?.resInPackage ?: emptyList()).toMutableList()
                .let { list ->
                    if (list.isNotEmpty()) {
                        gifList.clear()
                        gifList.addAll(list)
                        gifAdapter.notifyDataSetChanged()
                    } else {
                        findViewById<RecyclerView>(R.id.rv_gif_info).visibility = View.GONE
                    }
                }
        } else {
            //展示数量
            findViewById<TextView>(R.id.tv_num).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.ll_gif_cost).visibility = View.GONE
            findViewById<RecyclerView>(R.id.rv_gif_info).visibility = View.GONE
            findViewById<TextView>(R.id.tv_num).text =
                context.resources.getString(R.string.mall_goods_info_num) + goodsModel.resNum
        }
    }

    /**
     * 展示加载时的UI
     */
    fun showLoading(mallStatus: String) {
        //显示加载
        findViewById<View>(R.id.mall_goods_info_show).visibility = GONE
        // Only the loading button's text and background change here; the info block keeps its old
        // contents until updateGoodsInfo runs. A status other than "buy" or "sale" leaves the
        // loading button as it was.
        findViewById<View>(R.id.mall_goods_info_loading).visibility = VISIBLE

        //交易按钮的UI
        when (mallStatus) {
            "buy" -> {
                findViewById<TextView>(R.id.tv_loading).text =
                    context.resources.getString(R.string.mall_buy)
                findViewById<TextView>(R.id.tv_loading).setBackgroundResource(R.mipmap.mall_btn_buy)
            }
            "sale" -> {
                findViewById<TextView>(R.id.tv_loading).text =
                    context.resources.getString(R.string.mall_sale)
                findViewById<TextView>(R.id.tv_loading).setBackgroundResource(R.mipmap.mall_btn_sale)
            }
        }
    }
}
