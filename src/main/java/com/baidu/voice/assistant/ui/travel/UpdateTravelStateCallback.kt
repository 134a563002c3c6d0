/*
 * Handles a data-update response by logging its coin count and, when a home fragment instance
 * exists, setting that fragment's star number to the count; a null response does nothing.
 */
package com.baidu.voice.assistant.ui.travel

import com.baidu.voice.assistant.cloud.model.UpdateDataActionData
import com.baidu.voice.assistant.log.AppLogger
import com.baidu.voice.assistant.ui.HomeFragment

object UpdateTravelStateCallback : (UpdateDataActionData?) -> Unit {
    override fun invoke(updateDataActionData: UpdateDataActionData?) {
        updateDataActionData?.let { data ->
            AppLogger.d(TimeTravelFragment.TAG, "update_data ${data.user_coin} success")
            HomeFragment.homeFragment?.let {
                it.setStarNumber(data.user_coin)
            }
        }
    }
}
