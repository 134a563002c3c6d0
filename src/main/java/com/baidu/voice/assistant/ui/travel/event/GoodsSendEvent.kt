/*
 * Event holding an optional key and suitcase goods model, both reassignable.
 */
package com.baidu.voice.assistant.ui.travel.event

import com.baidu.voice.assistant.ui.travel.model.SuitcaseGoodsModel

class GoodsSendEvent(var key: String? = null, var model: SuitcaseGoodsModel? = null)
