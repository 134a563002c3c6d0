/*
 * Once the click effect ends, asks SignInManager to request sign-in data, passing true. It then
 * reports a sign_entrance click on the daily task page.
 */
package com.baidu.voice.assistant.ui.dailytask

import android.view.View
import com.baidu.voice.assistant.ui.signin.controler.SignInManager
import com.baidu.voice.assistant.utils.ClickEffectCallback
import com.baidu.voice.assistant.utils.UbcManager

class SignInClickCallback:ClickEffectCallback {
    override fun onViewClickEffectEnd(view: View) {
        SignInManager.get().requestSignInData(true)
        UbcManager.ubcDailyTaskEvent(
            UbcManager.UBC_ID_DAILY_TASK,
            UbcManager.UBC_TYPE_CLICK,
            UbcManager.UBC_PAGE_DAILY_TASK,
            "sign_entrance",
            UbcManager.UBC_SOURCE_HOME_PAGE
        )
    }
}
