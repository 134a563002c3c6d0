/*
 * Shows the obtained-item mask on the home screen. It builds an ObtainItemMaskView, stores it in
 * fragment.obtainItemMaskView, adds it to the fragment's root view and fills it from data. It then
 * hides the assistant view and the level-upgrade mask and cancels pending toasts.
 */
package com.baidu.voice.assistant.ui

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.ui.decoration.bean.MaskMsgBean
import com.baidu.voice.assistant.ui.decoration.view.ObtainItemMaskView
import com.baidu.voice.assistant.ui.level.LevelUpgradeMaskView

internal class SurpriseDialogRunnable(private val fragment: HomeFragment, private val data: MaskMsgBean): Runnable {
    override fun run() {
        // The fragment's context must be an Activity, or this cast throws.
        val activity = fragment.context as Activity
        fragment.obtainItemMaskView = ObtainItemMaskView(activity)
        // Confirm and close both dismiss through fragment.closeSurpriseDialog, while toUse and
        // accept do nothing.
        fragment.obtainItemMaskView?.mObtainButtonMaskCallback = object : ObtainItemMaskView.ObtainButtonMaskCallback {
            override fun confirm() {
                fragment.closeSurpriseDialog()
            }

            override fun toUse() {}

            override fun close() {
                fragment.closeSurpriseDialog()
            }

            override fun accept() {
            }
        }
        (fragment.rootView as ViewGroup).addView(fragment.obtainItemMaskView)
        fragment.obtainItemMaskView?.showPage(data)
        fragment.assistantView.visibility = View.GONE
        // Throws if the fragment has no view when this runs.
        val levelUpgradeMaskView = fragment.view!!.findViewById<LevelUpgradeMaskView>(R.id.level_upgrade_mask)
        levelUpgradeMaskView.visibility = View.GONE
        fragment.toastManager.cancel()
    }
}
