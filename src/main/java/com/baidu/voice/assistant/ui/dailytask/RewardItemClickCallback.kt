/*
 * Handles a tap on a reward item once its click effect ends. A reward that cannot be collected
 * opens a details popup anchored at the reward dot. A collectable reward starts the fragment's
 * reward request and reports a gift click that includes the item's position.
 */
package com.baidu.voice.assistant.ui.dailytask

import android.view.View
import android.widget.FrameLayout
import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.ui.dailytask.model.RewardModel
import com.baidu.voice.assistant.ui.dailytask.popup.RewardDetailPopupWindow
import com.baidu.voice.assistant.utils.ClickEffectCallback
import com.baidu.voice.assistant.utils.UbcManager
import org.json.JSONObject

class RewardItemClickCallback(
    private val fragment: DailyTaskFragment,
    private val rewardModel: RewardModel,
    private val viewRewardDot: View,
    private val child: View
) :
    ClickEffectCallback {
    override fun onViewClickEffectEnd(v: View) {
        val rewardList = rewardModel.reward_items

        // Status 1 means the reward can be collected; otherwise only its details are shown
        if (rewardModel.reward_status != 1) {
            // Without reward items there is nothing to list, so the tap is ignored.
            if (rewardList == null) {
                return
            }
            val rewardDetailPopupWindow = RewardDetailPopupWindow(fragment.mContext)
            rewardDetailPopupWindow.show(viewRewardDot, rewardList)
        } else {
            fragment.requestGetRewardsData(child, rewardModel, v)
            val extJson = JSONObject()
            val fl = fragment.requireView().findViewById<FrameLayout>(R.id.fl_rewards)
            // This is the reward view's position inside fl_rewards, for example 0 for the first
            // child, or -1 if child is not a direct child of that layout.
            val loca = fl.indexOfChild(child)
            extJson.put(UbcManager.UBC_EXT_GIFT_LOCA, loca)
            UbcManager.ubcDailyTaskEvent(
                UbcManager.UBC_ID_DAILY_TASK,
                UbcManager.UBC_TYPE_CLICK,
                UbcManager.UBC_PAGE_DAILY_TASK,
                UbcManager.UBC_VALUE_TASK_GET_GIFT,
                UbcManager.UBC_SOURCE_HOME_PAGE,
                extJson
            )
        }
    }
}
