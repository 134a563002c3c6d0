/*
 * Gson model pairing an image from the img key with a bubbleAnim flag, defaulting false, extending
 * DuAny.
 */
package com.baidu.voice.assistant.ui.travel.model

import com.baidu.voice.assistant.structure.sugaradapter.model.DuAny
import com.google.gson.annotations.SerializedName

class GoodsItem(
    @SerializedName("img")
    var image: IMImage? = null,
    var bubbleAnim: Boolean = false
): DuAny()
