/*
 * Callback that receives the mall status string and the goods a business click is about.
 */
package com.baidu.voice.assistant.ui.mall

import com.baidu.voice.assistant.ui.mall.model.GoodsModel

interface OnBusinessClickListener {
    fun onClick(@MallStatus mallStatus: String, goodsModel: GoodsModel)
}
