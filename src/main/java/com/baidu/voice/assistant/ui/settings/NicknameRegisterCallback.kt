package com.baidu.voice.assistant.ui.settings

import com.baidu.voice.assistant.ui.widget.popupwindow.RegisterPopupWindow

class NicknameRegisterCallback : RegisterPopupWindow.RegisterPopupWindowCallback {
    val init2: PreferenceItemClickCallback
    var position: Int = 0
    constructor(init2: PreferenceItemClickCallback, position: Int) {
        this.init2 = init2
        this.position = position
    }

    public override fun selectDispositionSuccess() {
    }

    public override fun inputUnchanged() {
    }

    public override fun registerSuccess() {
        // On successful registration the modify popup closes before the list is refreshed.
        if (this.init2.preferenceManager.modifyPopupWindow != null)
            this.init2.preferenceManager.modifyPopupWindow!!.dismiss()
        // Copies the manager's nickname into every "nick" row's subtitle; no row changes if the
        // key is absent.
        for (prefer in this.init2.preferenceManager.adapter.preferenceList) {
            if ("nick" == prefer.key) {
                prefer.subTitle = this.init2.preferenceManager.nickname
            }
        }
        this.init2.preferenceManager.adapter.notifyItemChanged(this.position)
        // Rebinds every row, not just the one at position.
        this.init2.preferenceManager.adapter.notifyDataSetChanged()
    }

    public override fun showAgreementPopupWindow() {
    }
}
