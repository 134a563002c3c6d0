/*
 * Handles level callbacks from IMManager on the home screen. showRewards posts a bottom toast for
 * a reward. When the toast's action lambda runs, it hides the upgrade mask, dismisses the
 * recommend and menu popups and opens LevelFragment. showLevel closes the same popups, requests a
 * level sync and shows the upgrade mask filled from the LevelMsg. Both paths log show events
 * through UbcManager, and the toast action also logs a click.
 */
package com.baidu.voice.assistant.ui

import android.view.View
import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.ui.level.IMManager
import com.baidu.voice.assistant.ui.level.LevelFragment
import com.baidu.voice.assistant.ui.level.LevelManager
import com.baidu.voice.assistant.ui.level.LevelMsg
import com.baidu.voice.assistant.ui.level.LevelUpgradeMaskView
import com.baidu.voice.assistant.utils.DeviceUtils
import com.baidu.voice.assistant.utils.UbcManager

//初始化级别展示等View
class HomeFragmentInitOther4(fragment : HomeFragment,rootView:View): IMManager.IMManagerCallback {

    private var fragment:HomeFragment = fragment
    private var rootView:View = rootView

    override fun showRewards(levelMsg: LevelMsg) {
        fragment.mainActivity.runOnUiThread(Runnable {
            // The image, status and description come from the LevelMsg, and the 90 dp offset is
            // converted to pixels with DeviceUtils.dip2px before it is passed.
            fragment.getToastManager().showToastBottom(
                fragment.mainActivity,
                levelMsg.task_img,
                levelMsg.status,
                levelMsg.task_des,
                3,
                DeviceUtils.dip2px(fragment.sContext, 90)
            ) {
                // Runs only when the toast invokes its callback; the mask is hidden and both
                // popups are dismissed before LevelFragment starts.
                rootView.findViewById<LevelUpgradeMaskView>(R.id.level_upgrade_mask).visibility = View.GONE
                fragment.getRecommendPopupWindw().dismiss()
                fragment.getMenuPopupWindow().dismiss()
                fragment.startFragment(LevelFragment.buildIntent())
                // Logs a click with an empty string as the fifth argument and the all-achievements
                // value.
                UbcManager.ubcLevel(
                    UbcManager.UBC_ID_LEVEL_REWARDS_PAGE,
                    UbcManager.UBC_PAGE_LEVEL_REWARD,
                    UbcManager.UBC_TYPE_CLICK,
                    levelMsg.level,
                    "",
                    UbcManager.UBC_VALUE_LEVEL_ACHIVEEMENT_ALL
                )
            }
            // Two show events fire as soon as the toast is posted: first the level page with the
            // toast-achievement source, then the rewards page.
            UbcManager.ubcLevel(
                UbcManager.UBC_ID_LEVEL_PAGE, UbcManager.UBC_PAGE_LEVEL,
                UbcManager.UBC_TYPE_SHOW,
                levelMsg.level, UbcManager.UBC_SOURCE_TAOAST_ACHIEVEMENT
            )
            UbcManager.ubcLevel(
                UbcManager.UBC_ID_LEVEL_REWARDS_PAGE,
                UbcManager.UBC_PAGE_LEVEL_REWARD,
                UbcManager.UBC_TYPE_SHOW,
                levelMsg.level
            )
        })
    }
    override fun showLevel(levelMsg: LevelMsg) {
        // The popups are dismissed and the sync is requested on the calling thread, outside the
        // runOnUiThread block.
        fragment.getRecommendPopupWindw().dismiss()
        fragment.getMenuPopupWindow().dismiss()
        LevelManager.requestLevelSyncInfo(fragment.mainActivity)
        fragment.mainActivity.runOnUiThread(Runnable {
            // Visibility is set first, then updateData fills the mask with levelMsg.
            fragment.handleLevelUpgradeViewVisibility(View.VISIBLE)
            rootView.findViewById<LevelUpgradeMaskView>(R.id.level_upgrade_mask).updateData(levelMsg)
        })
        // Both log calls run on the caller's thread, so they may fire before the posted mask
        // update has run.
        UbcManager.ubcLevel(
            UbcManager.UBC_ID_LEVEL_PAGE, UbcManager.UBC_PAGE_LEVEL,
            UbcManager.UBC_TYPE_SHOW,
            levelMsg.level, UbcManager.UBC_SOURCE_PAGE_UPGRADE
        )
        UbcManager.ubcLevel(
            UbcManager.UBC_ID_LEVEL_UPGRAGE_PAGE,
            UbcManager.UBC_PAGE_LEVEL_UPGRADE,
            UbcManager.UBC_TYPE_SHOW,
            levelMsg.level
        )
    }



}
