/*
 * Finishes an exit animation. It sets dismissAnimxExecuting while the animation runs, then
 * dismisses the window and acts on the page type it was built with. Compose success passes the
 * response to the result callback, and decompose success passes it along with the shown item.
 * Level reward opens the reward page on the top host activity, and other page types do nothing
 * more.
 */
package com.baidu.voice.assistant.ui.decoration.compose

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import com.baidu.voice.assistant.structure.ActivityStack
import com.baidu.voice.assistant.structure.DuRouter
import com.baidu.voice.assistant.ui.level.RewardFragment

class ExitAnimListener(
    private val window: HomeCommonPopupWindow,
    private val pageType: HomeCommonPopupWindow.PageType,
    private val response: String?
) :
    AnimatorListenerAdapter() {
    override fun onAnimationStart(animation: Animator) {
        window.dismissAnimxExecuting = true
    }

    override fun onAnimationEnd(animation: Animator) {
        // The popup is dismissed before the follow-up, so callbacks run and the reward page opens
        // with the popup already closed.
        window.dismiss()
        when (pageType) {
            HomeCommonPopupWindow.PageType.COMPOSE_SUCCESS -> {
                window.resultCallback?.callbackSuccess(response)
            }
            HomeCommonPopupWindow.PageType.LEVEL_REWARD -> {
                DuRouter.open(
                    ActivityStack.getTopHostActivity() as Context,
                    RewardFragment.buildIntent()
                )
            }
            HomeCommonPopupWindow.PageType.DECOMPOSE_SUCCESS -> {
                window.resultCallback?.callbackSuccess(response, window.houseShowBean)
            }
            else -> {

            }
        }
        window.dismissAnimxExecuting = false
    }

}
