/*
 * Builds the coin reward popup over the given coin models with fixed item sizes, spacing and a
 * congratulations title. Item data is read through DataParseListener, and clicks go to the
 * caller's listener.
 */
package com.baidu.voice.assistant.ui.dailytask.popup

import android.content.Context
import android.view.View
import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.ui.dailytask.model.DailyTaskCoinModel
import com.baidu.voice.assistant.ui.widget.obtain.ObtainMaskManager

/**
 * Each call builds and returns a new view; the caller decides where to attach it.
 */
fun getCoinPopView(context: Context, list: MutableList<DailyTaskCoinModel>, listener: ObtainMaskManager.ClickListener): View {
    return ObtainMaskManager.Builder<DailyTaskCoinModel>(context)
            .addShowData(list)
            .setItemSize(116f, 116f)
            .setItemBorder(4.8f)
            .setItemTextSize(21f)
            .setName2ImgSpacing(19f)
            .setTitle(R.drawable.ic_obtain_title_congratulations)
            .setTitleTopMargin(125f)
            .setButtonTopMargin(71.7f)
            .setCoin(true, R.drawable.ic_mall_sell_obtain_coin)
            .setPictureAreaTopMargin(56f)
            .addClickListener(listener)
            .build(DataParseListener())
}
