/*
 * Handles a successful nickname registration. It closes the manager's modify popup if one exists
 * and copies the manager's nickname into the subtitle of each list entry keyed "nick", then
 * refreshes the adapter. Only registerSuccess does any work; the other three callbacks are empty.
 */
package com.baidu.voice.assistant.ui.settings

import com.baidu.voice.assistant.ui.widget.popupwindow.RegisterPopupWindow

class NicknameRegisterCallback : RegisterPopupWindow.RegisterPopupWindowCallback {
    val itemClickCallback: PreferenceItemClickCallback
    var position: Int = 0
    constructor(itemClickCallback: PreferenceItemClickCallback, position: Int) {
        this.itemClickCallback = itemClickCallback
        this.position = position
    }

    public override fun selectDispositionSuccess() {
    }

    public override fun inputUnchanged() {
    }

    public override fun registerSuccess() {
        if (this.itemClickCallback.preferenceManager.modifyPopupWindow != null)
            this.itemClickCallback.preferenceManager.modifyPopupWindow!!.dismiss()
        for (prefer in this.itemClickCallback.preferenceManager.adapter.preferenceList) {
            if ("nick" == prefer.key) {
                prefer.subTitle = this.itemClickCallback.preferenceManager.nickname
            }
        }
        // notifyDataSetChanged redraws every row, so the new nickname appears even if position is
        // not the "nick" entry.
        this.itemClickCallback.preferenceManager.adapter.notifyItemChanged(this.position)
        this.itemClickCallback.preferenceManager.adapter.notifyDataSetChanged()
    }

    public override fun showAgreementPopupWindow() {
    }
}
