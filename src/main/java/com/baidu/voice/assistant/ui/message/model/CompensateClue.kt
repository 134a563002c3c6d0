package com.baidu.voice.assistant.ui.message.model

import com.google.gson.annotations.SerializedName

/**
 * 奖励中的线索卡
 */
data class CompensateClue(
    @SerializedName("achievement_id")
    var achievementId: Int? = null,
    @SerializedName("achievement_type")
    var achievementType: Int? = null,
    @SerializedName("quality")
    var quality: Int? = null,
    @SerializedName("clue_index")
    var clueIndex: Int? = null,
    @SerializedName("res_img")
    var resImg: String? = null,
    @SerializedName("event_id")
    var eventId: Int? = null,
    @SerializedName("type")
    var type: String? = null,
    @SerializedName("back_img")
    var backImage: String? = null
) : CompensateCommonInfo()
