/*
 * Draws the mall's top bar: buy and sale tabs, a back icon and a coin count, and forwards taps to
 * an ActionBarCallback. Tab taps pass through onClick into updateSwitchStatus, which restyles both
 * tabs and reports the new status. The back icon reaches onClick only after its scale effect ends.
 */
package com.baidu.voice.assistant.ui.mall.component

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.utils.ClickEffectCallback
import com.baidu.voice.assistant.utils.TextFontUtil
import com.baidu.voice.assistant.utils.addClickScaleEffect
import com.baidu.voice.assistant.utils.formatStarNum
import kotlinx.android.synthetic.main.mall_actionbar.view.*

class MallActionBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    FrameLayout(context, attrs, defStyleAttr), View.OnClickListener {
    var actionBarCallback: ActionBarCallback? = null
    // Starts as a value matching neither tab, so the first updateSwitchStatus call with "sale" or
    // "buy" always restyles and reports.
    private var currentMallStatus: String = "unknow"
    // Set by updateGoldNum; assigning it directly leaves the shown text unchanged.
    var currentCoinNum: Int = 0

    init {
        LayoutInflater.from(context).inflate(R.layout.mall_actionbar, this)
        tv_mall_buy.setOnClickListener(this)
        tv_mall_sale.setOnClickListener(this)
        tv_mall_gold_num.setOnClickListener(this)
        // The back icon gets no setOnClickListener; its tap reaches onClick only through this
        // effect callback, once the scale animation ends.
        iv_mall_back.addClickScaleEffect(object : ClickEffectCallback {
            override fun onViewClickEffectEnd(view: View) {
                onClick(view)
            }
        })
        TextFontUtil.setTextViewFontType(tv_mall_gold_num, TextFontUtil.FontType.TYPE_DIN_ALTERNATE_BOLD)
    }

    fun updateSwitchStatus(mallStatus: String) {
        // Repeated taps on the active tab stop here, so the callback fires only on a real change.
        if (mallStatus == currentMallStatus) {
            return
        }
        currentMallStatus = mallStatus
        // Any string other than "sale" or "buy" is stored above but matches no branch, so styling
        // stays as it was and the callback is not called.
        when (mallStatus) {
            "sale" -> {
                tv_mall_sale.setTypeface(null, Typeface.BOLD)
                tv_mall_sale.setBackgroundResource(R.mipmap.mall_action_tab)
                tv_mall_buy.setTypeface(null, Typeface.NORMAL)
                tv_mall_buy.setBackgroundResource(R.color.transparent)
                // Reported for programmatic calls as well as taps; currentMallStatus is already
                // updated, so a callback that calls back with the same status returns early.
                actionBarCallback?.updateMallStatus("sale") // 商城-卖
            }
            "buy" -> {
                tv_mall_buy.setTypeface(null, Typeface.BOLD)
                tv_mall_buy.setBackgroundResource(R.mipmap.mall_action_tab)
                tv_mall_sale.setTypeface(null, Typeface.NORMAL)
                tv_mall_sale.setBackgroundResource(R.color.transparent)
                actionBarCallback?.updateMallStatus("buy") // 商城-买
            }
        }
    }

    fun updateGoldNum(goldNum: Int) {
        currentCoinNum = goldNum
        // The raw count stays in currentCoinNum for getToatalGoldNum.
        tv_mall_gold_num.text = formatStarNum(goldNum)
    }

    fun getToatalGoldNum(): Int {
        return currentCoinNum
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.tv_mall_sale -> {
                this.updateSwitchStatus("sale")
            }
            R.id.tv_mall_buy -> {
                this.updateSwitchStatus("buy")
            }
            R.id.iv_mall_back -> {
                actionBarCallback?.back()
            }
            R.id.tv_mall_gold_num -> {
                actionBarCallback?.coinNumClick()
            }
        }
    }

    interface ActionBarCallback {
        fun back()
        fun coinNumClick()
        /**
         * 用户操作切换商城状态
         *
         * @param mallStatus "sale"-卖，"buy"-买
         */
        fun updateMallStatus(mallStatus: String)
    }
}
