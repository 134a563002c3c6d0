package com.baidu.voice.assistant.ui.travel.model

/**
 * 重发数据model
 */
class RetryData(var msgId: Int? = 0,
                var selectIndex: Int? = 0,
                var shouldUpdateId: String? = "",
                var model: SuitcaseGoodsModel? = null)
