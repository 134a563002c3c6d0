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

/**
 * Receives recommend popup events. Several handlers post to the UI thread or read
 * isRecommendDoubleClick to choose between the multi and single windows.
 */
class HomeFragmentRecommendCallback(
    private val fragment: HomeFragment,
    private val rootView: View,
) : RecommendLayout.RecommendPopupWindwCallback {
    override fun onDismissListener() {
        // The layout timer is cancelled before the scene check, so it stops even when the interest
        // scene returns early.
        rootView.findViewById<RecommendLayout>(R.id.recommend).timerManager.cancel()
        // While the interest scene is active, dismissal leaves TTS playing and the guide timer
        // untouched.
        if (ModelSceneManager.curSceneTag == "recommend_interest") {
            return
        }
        TtsManager.getInstance().stop()
        fragment.speakTtsCb("", false)
        // Only in guide mode are the scene timer restarted and the model position reset.
        if (GuideManager.guideStatus) {
            ModelSceneTimer.startTimer()
            TtsManager.getInstance().changeModelPosition(false)
        }

    }

    override fun refresh() {
        if(fragment.preferenceManager.recommendPreference) {
            fragment.mainActivity.runOnUiThread(RecommendRefreshRunnable(this))

            fragment.requestRecommend(5, null)
            // Set after the request is issued. closeInterest and the failure handlers read it to
            // pick the multi-window path.
            fragment.isRecommendDoubleClick = true
        }
    }

    override fun multiDislike(recommend: RecommendModel.Recommend) {
        fragment.mainActivity.runOnUiThread(MultiDislikeRunnable(this))
    }

    override fun singleDislike(recommend: RecommendModel.Recommend) {
        fragment.mainActivity.runOnUiThread(SingleDislikeRunnable(this))
    }


    override fun select(interestList: MutableList<RecommendModel.Interest>) {
        RecommendManager.uploadInterests(fragment.mainActivity, interestList, fragment.isRecommendDoubleClick, SelectRecommendCallback(this))
    }

    override fun closeInterest() {
        // Type 3 follows a refresh that set the double-click flag, type 1 otherwise.
        if (fragment.isRecommendDoubleClick) {
            fragment.requestRecommend(3, null)
        } else {
            fragment.requestRecommend(1, null)
        }
    }

    override fun isNetworkConnected(enable: Boolean) {
        if (!enable) {
            fragment.noWifiPopupWindow.show(rootView)
            TtsManager.getInstance().setModelData("recommend_networkerror");
            UbcManager.recommendError(UbcManager.UBC_TYPE_SHOW, null, UbcManager.UBC_VALUE_HOME_NETWORK_ERROR);
        }
    }

}
