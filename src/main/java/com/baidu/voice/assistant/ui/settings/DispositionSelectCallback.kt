package com.baidu.voice.assistant.ui.settings

import com.baidu.voice.assistant.ui.widget.popupwindow.RegisterPopupWindow
import com.baidu.voice.assistant.utils.UbcManager

class DispositionSelectCallback : RegisterPopupWindow.RegisterPopupWindowCallback {
    val init2: PreferenceItemClickCallback
    var position: Int = 0
    constructor(init2: PreferenceItemClickCallback, position: Int) {
        this.init2 = init2
        this.position = position
    }

    /**
     * Only disposition selection is handled here; the other callbacks do nothing.
     */
    public override fun selectDispositionSuccess() {
        for (prefer in this.init2.preferenceManager.adapter.preferenceList) {
            if ("character" == prefer.key) {
                prefer.subTitle = this.init2.preferenceManager.character
                // The status key derived from the chosen character is uploaded as a string via
                // concatenation.
                val character = this.init2.preferenceManager.getDispositionStatusKey(this.init2.preferenceManager.character)
                this.init2.preferenceManager.uploadData(this.init2.preferenceManager.ACT_DISPOSITION,
                        this.init2.preferenceManager.KEY_CHARACTER,
                        "" +character)
                // Only the ardour and haughty keys log a character-change event; any other key
                // logs none.
                if (character == this.init2.preferenceManager.KEY_ARDOUR) {
                    UbcManager.ubcSet(UbcManager.UBC_PAGE_SET_CHARACTERCHANGE, UbcManager.UBC_VALUE_CHARACTER_ENTHUSIASM)
                } else if (character == this.init2.preferenceManager.KEY_HAUGHTY) {
                    UbcManager.ubcSet(UbcManager.UBC_PAGE_SET_CHARACTERCHANGE, UbcManager.UBC_VALUE_CHARACTER_COLD)
                }
            }
        }
        this.init2.preferenceManager.adapter.notifyItemChanged(this.position)
        this.init2.preferenceManager.adapter.notifyDataSetChanged()
        // Runs after the list has been updated and redrawn, once per selection.
        this.init2.preferenceManager.syncAssistantDisposition()
    }

    public override fun inputUnchanged() {
    }

    public override fun registerSuccess() {
    }

    public override fun showAgreementPopupWindow() {
    }
}
