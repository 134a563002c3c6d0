/*
 * Holds the user's sign-in status, day counts, reissue cost and award list as read by Gson, with
 * helpers that interpret the status code and counts.
 */
package com.baidu.voice.assistant.ui.signin.bean

import com.google.gson.annotations.SerializedName

class SignInDataBean {
    /**
     * 是否可以签到标记
     */
    private val CAN_SIGNIN_FLAG: Int = 1

    /**
     * 当前签到状态
     */
    @SerializedName(value = "clock_in_status")
    var clockInStatus: Int = 0

    /**
     * Only status 1 allows signing in. Every other code, including the default 0, means no.
     */
    fun isCanSignIn(): Boolean {
        return clockInStatus == CAN_SIGNIN_FLAG
    }

    /**
     * 需要补签消费
     */
    @SerializedName("sup_clock_in_coins")
    var clockNeedCoins: Int = 0


    /**
     * 已经补签天数
     */
    @SerializedName("sup_clock_in_num")
    var reissueNum: Int = 0

    /**
     * 是否需要补签
     */
    fun isNeedReissue(): Boolean {
        // When today can still be signed, today's sign-in is counted first. With daySum 5, sum 3
        // needs a reissue because 4 < 5, but sum 4 does not.
        return if (clockInStatus == CAN_SIGNIN_FLAG) {
            sum + 1 < daySum
        } else {
            sum < daySum
        }
    }

    /**
     * 已经签到的天数
     */
    @SerializedName(value = "sum")
    var sum: Int = 0

    /**
     * 累计天数
     */
    @SerializedName(value = "day_num")
    var daySum: Int = 0

    /**
     *  版本号
     */
    @SerializedName(value = "v")
    var version: String = "0"

    /**
     *  每一个时间段对应的奖励配置
     */
    @SerializedName(value = "awards")
    var awards: List<SignInAwardsBean>? = null
}
