/*
 * A carousel card that inflates sign_in_carousel_item and fills itself only when setData is
 * called. It then shows either the day label or the claimed marker, and loads the award image
 * through Fresco with rounded corners and a white border.
 */
package com.baidu.voice.assistant.ui.signin.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout

import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.ui.signin.bean.SignInAwardsBean
import com.baidu.voice.assistant.utils.DeviceUtils
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.generic.RoundingParams

import kotlinx.android.synthetic.main.sign_in_carousel_item.view.*

/**
 * 签到轮播卡片
 */
class SignInCarouselItemView : RelativeLayout {

    private var awardInfo: SignInAwardsBean? = null

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        LayoutInflater.from(context).inflate(R.layout.sign_in_carousel_item, this)
    }

    /**
     * 设置数据
     */
    fun setData(awardInfo: SignInAwardsBean) {
        this.awardInfo = awardInfo
        initView()
    }

    /**
     * 初始化View
     */
    private fun initView() {
        // 设置天数
        val dayWord = String.format(context.getString(R.string.sign_in_date_num_tag), awardInfo?.dayNum)
        tv_carousel_flag.text = dayWord
        // Both visibilities are set on each branch so a reused card switches cleanly between the
        // signed-in and not-signed-in states.
        if (awardInfo != null && awardInfo!!.hasSignIn) {
            tv_carousel_flag.visibility = View.GONE
            iv_carousel_get_flag.visibility = View.VISIBLE
        } else {
            iv_carousel_get_flag.visibility = View.GONE
            tv_carousel_flag.visibility = View.VISIBLE
        }
        // 给图片加圆角
        val roundingParams = RoundingParams.fromCornersRadius(DeviceUtils.dip2px(context, 17).toFloat())
        // 设置边框颜色和宽度
        roundingParams.setBorder(Color.WHITE, DeviceUtils.dip2px(context, 5).toFloat())

        val controllerBuilder = Fresco.newDraweeControllerBuilder()
        // A new controller is built on every setData, replacing the previous image request. A null
        // specialImg is passed as an empty string.
        controllerBuilder.setUri(awardInfo?.specialImg ?: "")
        sign_in_carousel_icon.controller = controllerBuilder.build()
        // Rounding is set on the drawee hierarchy, separately from the controller, so the corners
        // and border apply to whatever image loads.
        sign_in_carousel_icon.hierarchy.setRoundingParams(roundingParams)
    }
}
