/*
 * Handles the top bar's confirm and back actions. Both check and set the layout's isExit flag
 * before doing anything else, so only the first of either action runs and later taps do nothing.
 * Nothing here clears the flag.
 */
package com.baidu.voice.assistant.ui.decoration.view

import com.baidu.voice.assistant.ui.decoration.controler.DepotDressDataManager
import com.baidu.voice.assistant.utils.UbcManager

class TopBarCallbackListener constructor(private val decorationLayout: DecorationBaseLayout) : DecorationTopBar.TopBarCallback {

    public override fun confirm() {
        if (!this.decorationLayout.isExit) {
            this.decorationLayout.isExit = true
            val viewCallback: DecorationBaseLayout.DecorationViewCallback? = this.decorationLayout.mDecorationViewCallback
            // Confirm passes true to the view callback's back(), and back passes false. The click
            // event is logged even when no view callback is set.
            viewCallback?.back(true)
            UbcManager.ubcHouseEvent(this.decorationLayout.currFr, UbcManager.UBC_PAGE_BACKGROUND, UbcManager.UBC_TYPE_CLICK, UbcManager.UBC_VALUE_HOME_SAVE, null, DepotDressDataManager.get().currSceneId, DepotDressDataManager.get().currTabId, DepotDressDataManager.get().currRewardId)
        }

    }

    public override fun back() {
        if (!this.decorationLayout.isExit) {
            this.decorationLayout.isExit = true
            val viewCallback: DecorationBaseLayout.DecorationViewCallback? = this.decorationLayout.mDecorationViewCallback
            viewCallback?.back(false)
            // Same as confirm, but the return value is logged instead of the save value. The
            // scene, tab and reward ids are read from the data manager when the click happens.
            UbcManager.ubcHouseEvent(this.decorationLayout.currFr, UbcManager.UBC_PAGE_BACKGROUND, UbcManager.UBC_TYPE_CLICK, UbcManager.UBC_VALUE_HOME_RETURN, null, DepotDressDataManager.get().currSceneId, DepotDressDataManager.get().currTabId, DepotDressDataManager.get().currRewardId)
        }

    }
}
