package com.baidu.voice.assistant.ui.travel.viewholder.callback

import android.view.View
import com.baidu.voice.assistant.structure.sugaradapter.model.DuAny

/**
 * Callbacks from chat items, where T is the item model. Each event gets the full data model plus
 * either the clicked View or an item position or index.
 */
interface OnIMItemClickCallBack<T : DuAny> {

    /**
     * 点击Item
     */
    fun onClick(view: View, data: T)

    /**
     * 长按Item
     */
    fun onLongClick(view: View, data: T)

    /**
     * 重试采集卡逻辑
     */
    fun onRetry(position: Int, data: T)

    /**
     * 酒店，目的地，美食，景点点击事件
     *
     * @param data : 当前点选上的整体数据模型
     * @param position  : 当前self的索引position
     */
    fun onPostcardEvent(position: Int, data: T)

    /**
     * 选项点击事件
     *
     * @param data : 当前点选上的整体数据模型
     * @param position  : 当前self的索引position
     */
    fun onChooseSelected(index: Int, position: Int, data: T)

    /**
     * 发送item
     *
     * @param data : 当前点选上的整体数据模型
     * @param position  : 当前self的索引position
     */
    fun onSendItems(isSend:Boolean, position: Int, data: T)

    /**
     * 去除引导
     */
    fun onGuideDismiss(index: Int, data: T)

    /**
     * 滚动居中
     */
    fun onScrollPositionCenter(index: Int, data: T)
}
