/*
 * Handles a successful character choice in the register popup. It copies the manager's current
 * character into the settings entry keyed "character", uploads that character's status key and
 * logs a UBC event for two of the keys. The preference manager is the shared state: it holds the
 * character, the adapter's list and the sync step. Only selectDispositionSuccess does any work;
 * the other three callbacks are empty.
 */
package com.baidu.voice.assistant.ui.settings

import com.baidu.voice.assistant.ui.widget.popupwindow.RegisterPopupWindow
import com.baidu.voice.assistant.utils.UbcManager

class DispositionSelectCallback : RegisterPopupWindow.RegisterPopupWindowCallback {
    val itemClickCallback: PreferenceItemClickCallback
    var position: Int = 0
    constructor(itemClickCallback: PreferenceItemClickCallback, position: Int) {
        this.itemClickCallback = itemClickCallback
        this.position = position
    }

    public override fun selectDispositionSuccess() {
        for (prefer in this.itemClickCallback.preferenceManager.adapter.preferenceList) {
            if ("character" == prefer.key) {
                prefer.subTitle = this.itemClickCallback.preferenceManager.character
                // The status key, not the display text, is uploaded and compared with KEY_ARDOUR
                // and KEY_HAUGHTY; any other key is still uploaded but logs no UBC event.
                val character = this.itemClickCallback.preferenceManager.getDispositionStatusKey(this.itemClickCallback.preferenceManager.character)
                this.itemClickCallback.preferenceManager.uploadData(this.itemClickCallback.preferenceManager.ACT_DISPOSITION,
                        this.itemClickCallback.preferenceManager.KEY_CHARACTER,
                        "" +character)
                if (character == this.itemClickCallback.preferenceManager.KEY_ARDOUR) {
                    UbcManager.ubcSet(UbcManager.UBC_PAGE_SET_CHARACTERCHANGE, UbcManager.UBC_VALUE_CHARACTER_ENTHUSIASM)
                } else if (character == this.itemClickCallback.preferenceManager.KEY_HAUGHTY) {
                    UbcManager.ubcSet(UbcManager.UBC_PAGE_SET_CHARACTERCHANGE, UbcManager.UBC_VALUE_CHARACTER_COLD)
                }
            }
        }
        // notifyDataSetChanged redraws every row, so the new subtitle appears even if position is
        // not the "character" entry.
        this.itemClickCallback.preferenceManager.adapter.notifyItemChanged(this.position)
        this.itemClickCallback.preferenceManager.adapter.notifyDataSetChanged()
        this.itemClickCallback.preferenceManager.syncAssistantDisposition()
    }

    public override fun inputUnchanged() {
    }

    public override fun registerSuccess() {
    }

    public override fun showAgreementPopupWindow() {
    }
}
