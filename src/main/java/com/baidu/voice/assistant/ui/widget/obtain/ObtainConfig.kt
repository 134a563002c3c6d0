/*
 * Holds the settings for a reward ("obtain") display: title text or image, background, the list of
 * reward items, item image size and spacing, the description, coin and afx animation options, and
 * three buttons with a click callback. Every field is a var with a default, so callers can build
 * it with named arguments or change it afterwards. With the defaults, only the top button is shown
 * and the description is empty.
 */
package com.baidu.voice.assistant.ui.widget.obtain

import android.view.ViewGroup
import com.baidu.voice.assistant.R

/**
 * T is the element type of obtainList and is not constrained. As with any data class, copy() is
 * shallow: obtainList, starParam and callback still point to the same objects, so changing the
 * margins on a copy's starParam changes the original too. titleResId, titleImg and coinResId are
 * null by default, and starResId is 0.
 */
data class ObtainConfig<T>(
        //标题文本
        var titleResId: Int? = null,
        //标题图片
        var titleImg: String? = null,

        //立即使用标题左侧star图标
        var starResId: Int = 0,
        //star模块的行布局
        var starParam: ViewGroup.MarginLayoutParams? = null,
        //标题距离顶部的距离
        var titleTopMargin: Float = 124.0f,


        //背景图片
        var backgroundImg: String? = null,
        //恭喜获得距离顶部距离
        var pictureAreaTopMargin: Float = 50.0f,

        //奖品列表
        var obtainList: List<T> = emptyList(),
        //图片的宽度
        var itemImgWidth: Float = 0.0f,
        //图片的高度
        var itemImgHeight: Float = 0.0f,

        //文本布局顶部相对图片距离
        var itemMarginTop: Float = 0.0f,
        //文本布局左侧距离
        var itemMarginLeft: Float = 0.0f,
        //文本布局右侧距离
        var itemMarginRight: Float = 0.0f,
        //文本布局底部距离
        var itemMarginBottom: Float = 0.0f,

        //名字和图片之间的距离单位：dp
        var itemNameToImg: Float = 3.0f,
        //名字的字号单位：dp
        var itemTextSize: Float = 12.0f,

        //item边框
        var itemBorder: Float = 2.0f,

        //领取按钮距离图片底部
        var btnTopMargin: Float = 75.0f,

        //按钮点击事件接口
        var callback: ObtainMaskManager.ClickListener? = null,

        //是否显示上面的按钮
        var aboveBtnOpen: Boolean = true,
        //上面按钮文案
        var aboveBtnText: String = "确定",
        //上面按钮背景
        var aboveBtnBackground: Int = R.drawable.bg_obtain_base_btn,

        //是否显示中间的按钮
        var middleBtnOpen: Boolean = false,
        //中间按钮文案
        var middleBtnText: String = "确定",
        //中间按钮背景
        var middleBtnBackground: Int = R.drawable.bg_material_btn_use,

        //是否显示下面的按钮
        var belowBtnOpen: Boolean = false,
        //下面按钮文案
        var belowBtnText: String = "确定",
        //下面按钮背景
        var belowBtnBackground: Int = R.drawable.bg_material_btn_use,

        //描述
        var description: String = "",
        //描述关联RV的高度
        var descToRecyclerView: Float = 28.0f,
        //描述字号
        var descTextSize: Float = 14.0f,

        //是否获得的是金币
        var isCoin: Boolean = false,
        //金币图标资源
        var coinResId: Int? = null,

        //item的图片的背景图
        var itemBackDrawableRes: Int = R.drawable.bg_mall_obtain_img_container,

        //是否显示afx动画
        var isShowAfx: Boolean = false,
        var afxName: String = "",
        var afxTime: Long = 0L)
