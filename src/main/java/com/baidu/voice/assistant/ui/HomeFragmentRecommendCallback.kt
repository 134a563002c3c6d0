/*
 * Connects the recommend popup's events to the home screen. Showing the popup stops
 * ModelSceneTimer, and dismissing it can restart the timer and move the model. Refresh, dislike,
 * select and close-interest events go back to HomeFragment, either as posted Runnables or as
 * requestRecommend calls. The shared flag fragment.isRecommendDoubleClick is set by refresh, and
 * later calls read it to choose the request argument: 3 when it is set, otherwise 1.
 * SelectRecommendCallback sends upload failures back into closeInterest.
 */
package com.baidu.voice.assistant.ui

import android.view.View
import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.sdk.tts.ModelSceneManager
import com.baidu.voice.assistant.sdk.tts.ModelSceneTimer
import com.baidu.voice.assistant.sdk.tts.TtsManager
import com.baidu.voice.assistant.ui.guide.GuideManager
import com.baidu.voice.assistant.ui.recommend.RecommendLayout
import com.baidu.voice.assistant.ui.recommend.RecommendManager
import com.baidu.voice.assistant.ui.recommend.RecommendModel
import com.baidu.voice.assistant.utils.UbcManager

class HomeFragmentRecommendCallback(
    val fragment: HomeFragment,
    val rootView: View,
) : RecommendLayout.RecommendPopupWindwCallback {
    /** 推荐浮层出现时停掉待机计时，免得模型在浮层上方切换动作。 */
    override fun onShowListener() {
        ModelSceneTimer.cancelTimer()
    }

    /**
     * Cancels the layout's timer first, then returns early in the "recommend_interest" scene,
     * leaving TTS and the model alone. Otherwise it stops TTS and clears speech through
     * speakTtsCb("", false). Only when guideStatus is true does it restart the timer cancelled in
     * onShowListener.
     */
    override fun onDismissListener() {
        rootView.findViewById<RecommendLayout>(R.id.recommend).timerManager?.cancel()
        if (ModelSceneManager.curSceneTag == "recommend_interest") {
            return
        }
        TtsManager.getInstance().stop()
        fragment.speakTtsCb("", false)
        if (GuideManager.guideStatus) {
            ModelSceneTimer.startTimer()
            TtsManager.getInstance().changeModelPosition(false)
        }

    }

    /**
     * Does nothing while recommendPreference is off. The flag is set after the request is issued,
     * so later selects, closes and failures take the 3 branch instead of 1.
     */
    override fun refresh() {
        if(fragment.preferenceManager.recommendPreference) {
            fragment.mainActivity.runOnUiThread(HomeFragment.RefreshRunnable(this))

            fragment.requestRecommend(5, null)
            fragment.isRecommendDoubleClick = true
        }
    }

    override fun multiDislike(recommend: RecommendModel.Recommend) {
        fragment.mainActivity.runOnUiThread(HomeFragment.MultiDislikeRunnable(this))
    }

    override fun singleDislike(recommend: RecommendModel.Recommend) {
        fragment.mainActivity.runOnUiThread(HomeFragment.SingleDislikeRunnable(this))
    }


    /**
     * Passes the current double-click flag, and failures from this upload come back through
     * SelectRecommendCallback.
     */
    override fun select(interestList: MutableList<RecommendModel.Interest>) {
        RecommendManager.uploadInterests(fragment.mainActivity, interestList, fragment.isRecommendDoubleClick, SelectRecommendCallback(this))
    }

    /**
     * Also reached from SelectRecommendCallback.uploadOnFail. For example, after a refresh it
     * requests with 3, and without one it requests with 1.
     */
    override fun closeInterest() {
        if (fragment.isRecommendDoubleClick) {
            fragment.requestRecommend(3, null)
        } else {
            fragment.requestRecommend(1, null)
        }
    }

    /**
     * Only the false case acts: it shows the no-wifi popup anchored at rootView, switches the
     * model data and records a UBC show event. A true value is ignored.
     */
    override fun isNetworkConnected(enable: Boolean) {
        if (!enable) {
            fragment.noWifiPopupWindow.show(rootView)
            TtsManager.getInstance().setModelData("recommend_networkerror");
            UbcManager.recommendError(UbcManager.UBC_TYPE_SHOW, null, UbcManager.UBC_VALUE_HOME_NETWORK_ERROR);
        }
    }

}

/**
 * 上传感兴趣的话题后的失败处理：重新请求推荐（双击一屏为 3，单击为 1），上传失败按关闭兴趣面板处理。
 */
class SelectRecommendCallback(private val owner: HomeFragmentRecommendCallback) : RecommendManager.RecommendManagerCallback {
    /**
     * Makes the same 3-or-1 choice as closeInterest, but posts it to the UI thread.
     */
    override fun requestOnFail() {
        owner.fragment.mainActivity.runOnUiThread {
            if (owner.fragment.isRecommendDoubleClick) {
                owner.fragment.requestRecommend(3, null)
            } else {
                owner.fragment.requestRecommend(1, null)
            }
        }
    }

    override fun uploadOnFail() {
        owner.closeInterest()
    }
}
