/*
 * Displays one goods item in one of three states: content, loading or error. Each state method
 * sets the visibility of the empty block, the image and the GoodsInfoView. Business clicks from
 * the inner GoodsInfoView and taps on the image are relayed to listeners held by this view. These
 * listeners are looked up at click time, so they may be set after construction. Filling in content
 * and showing the loading animation are delegated to GoodsInfoView.
 */
package com.baidu.voice.assistant.ui.mall.component

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.ui.mall.OnBusinessClickListener
import com.baidu.voice.assistant.ui.mall.model.GoodsModel
import com.facebook.drawee.view.SimpleDraweeView

/**
 *  单品展示
 * Custom view.
 */
class GoodsShowLayout @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Receives taps on the goods image; while this is null, taps are ignored.
     */
    private var goodsShowCallback: GoodsShowCallback? = null

    /**
     * Receives business clicks relayed from GoodsInfoView; while this is null, they are dropped.
     */
    private var onBusinessClickListener: OnBusinessClickListener? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.mall_goods_show_layout, this)

        // 转化内容详情点击事件
        findViewById<GoodsInfoView>(R.id.goodsInfoView).onBusinessClickListener = object : OnBusinessClickListener {
            override fun onClick(mallStatus: String, goodsModel: GoodsModel) {
                // The getter is called at click time instead of capturing a listener, so a later
                // setOnBusinessClickListener call takes effect.
                getOnBusinessClickListener()?.onClick(mallStatus, goodsModel);
            }
        }

        findViewById<SimpleDraweeView>(R.id.sdv_goods).setOnClickListener {
            getGoodsShowCallback()?.goodsImgClick()
        }

    }

    /**
     * 更新商品内容
     * @param mallStatus String 货架包装状态
     * @param goodsModel GoodsModel 设置商品具体信息
     */
    fun updateGoodsInfo(mallStatus: String, goodsModel: GoodsModel) {
        // 设置空白布局不可见
        val llEmpty = findViewById<LinearLayout>(R.id.ll_empty)
        // Hides the empty block in case showError was called earlier.
        llEmpty.visibility = View.GONE
        // 设置商品显示布局为可见
        val goods = findViewById<SimpleDraweeView>(R.id.sdv_goods)
        // The image is made visible here, but updateGoodsImg below hides it again when the image
        // URL is blank.
        goods.visibility = View.VISIBLE
        // 设置转化布局可见
        val goodsInfoView = findViewById<GoodsInfoView>(R.id.goodsInfoView)
        goodsInfoView.visibility = View.VISIBLE

        // 设置网络图片
        updateGoodsImg(goodsModel.resImg)
        // 更新转化布局内容
        findViewById<GoodsInfoView>(R.id.goodsInfoView).updateGoodsInfo(mallStatus, goodsModel)

    }

    /**
     * 设置商品图片
     * @param url String
     */
    private fun updateGoodsImg(url: String) {
        // A whitespace-only URL counts as blank. For resImg "  ", isBlank is true, so the image is
        // hidden and no load starts, while GoodsInfoView is still shown.
        if (url.isBlank()) {
            // 设置商品显示布局为不可见
            val goods = findViewById<SimpleDraweeView>(R.id.sdv_goods)
            goods.visibility = View.GONE
        } else {
            // 设置商品显示布局为可见
            val goods = findViewById<SimpleDraweeView>(R.id.sdv_goods)
            goods.visibility = View.VISIBLE
            // SimpleDraweeView starts loading the image from the URL through Fresco.
            findViewById<SimpleDraweeView>(R.id.sdv_goods).setImageURI(url)
        }
    }

    fun setGoodsShowCallback(goodsShowCallback: GoodsShowCallback?) {
        this.goodsShowCallback = goodsShowCallback
    }

    fun getGoodsShowCallback(): GoodsShowCallback? {
        return this.goodsShowCallback
    }

    /**
     * 业务方式点击事件
     * @param onBusinessClickListener OnBusinessClickListener?
     */
    fun setOnBusinessClickListener(onBusinessClickListener: OnBusinessClickListener?) {
        this.onBusinessClickListener = onBusinessClickListener
    }

    fun getOnBusinessClickListener(): OnBusinessClickListener? {
        return this.onBusinessClickListener
    }

    /**
     * 单品点击事件
     */
    interface GoodsShowCallback {
        fun goodsImgClick() : Unit
    }

    /**
     * 展示loading动画
     * @param mallStatus String 商城状态
     */
    fun showLoading(mallStatus: String) {
        // 设置空白布局不可见
        val llEmpty = findViewById<LinearLayout>(R.id.ll_empty)
        llEmpty.visibility = View.GONE
        // 设置商品显示布局为不可见
        val goods = findViewById<SimpleDraweeView>(R.id.sdv_goods)
        // During loading the image stays hidden, and only GoodsInfoView shows its loading
        // animation for the given mallStatus.
        goods.visibility = View.GONE
        // 设置商品详情展示可见
        val goodsInfoView = findViewById<GoodsInfoView>(R.id.goodsInfoView)
        goodsInfoView.visibility = View.VISIBLE
        // 显示loading动画
        findViewById<GoodsInfoView>(R.id.goodsInfoView).showLoading(mallStatus)
    }

    /**
     * 获取数据失败
     */
    fun showError() {
        // 设置空白布局可见
        val llEmpty = findViewById<LinearLayout>(R.id.ll_empty)
        // The error state shows only the empty block; GoodsInfoView is hidden rather than updated.
        llEmpty.visibility = View.VISIBLE
        // 设置商品显示布局不可见
        val goods = findViewById<SimpleDraweeView>(R.id.sdv_goods)
        goods.visibility = View.GONE
        // 设置商品转化布局不可见
        val goodsInfoView = findViewById<GoodsInfoView>(R.id.goodsInfoView)
        goodsInfoView.visibility = View.GONE
    }


}
