package com.baidu.voice.assistant.ui.travel.model

import com.google.gson.annotations.SerializedName

/**
 * Unannotated properties, including the local UI flags below, map to JSON keys of the same name
 * through Gson.
 */
data class TimeTravelContent(
        // Left to Gson as IMContent's "type": a second field of that name makes Gson refuse the class.
        @Transient override var type: Int? = -1,
        @SerializedName("travel_id")
        var travelId: Int? = -1,
        @SerializedName("event_id")
        var eventId: Int? = -1,
        @SerializedName("event_round")
        var eventRound: Int? = 0,
        @SerializedName("travel_status")
        var travelStatus: String? = "", //0/1/3，未参与/进行中/已结束，更新最后一轮round的时候使用的，服务端返回一次，前端即代表本次旅行的整体状态，一般由最新的一条状态为准。
        var selections: List<Selection>? = null,
        var postcard: Postcard? = null,
        @SerializedName("item")
        var item: GoodsItem? = null,
        @SerializedName("require_item")
        var requireItem: RequireItem? = null,      //需要的道具
        @SerializedName("bubble_text")
        var bubbleText: String? = null,    //气泡
        @SerializedName("card_text")
        var cardText: String? = null,      //生成明信片的文字
        @SerializedName("card_img")
        var cardImage: String? = null,     //明信片图片
        @SerializedName("trigger_reason")
        var triggerReason: Int? = 1,// 1 主动触发 2 语音清空对话触发
        @SerializedName("send_by_user")
        var sendByUser: Boolean? = false,
        var retryData: RetryData? = null,
        var isCurrentRecord: Boolean = false,
        var postcardAnim: Boolean = false,  //切换到outing page，明信片图片动画
        var bubbleAnim: Boolean = false,    //切换到outing page，动画播完展示气泡
        var isSendingItems: Boolean = false,    //发道具进度展示
        var guide: DuringTravelGuide? = null
): IMContent() {
        /**
         * Equality uses only id and travelId. Type, text and all animation or sending flags are
         * ignored, so records differing only there compare equal.
         */
        override fun equals(other: Any?): Boolean {
                return (other as? TimeTravelContent)?.id == id && (other as? TimeTravelContent)?.travelId == travelId
        }

        /**
         * Null fields count as 0. For example, travelId 5 and id null give 5*31 =
         * 155.
         */
        override fun hashCode(): Int {
                var result = travelId ?: 0
                result = 31 * result + (id?.hashCode() ?: 0)
                return result
        }
}
