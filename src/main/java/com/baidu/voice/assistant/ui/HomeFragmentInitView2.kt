/*
 * Implements the recommend popup's callbacks for the home fragment: refresh, dislike actions,
 * interest selection, closing and network state. The shared state is
 * fragment.isRecommendDoubleClick. refresh sets it to true, and select and closeInterest read it
 * to choose the requestRecommend type: 3 after a refresh and 1 otherwise. The refresh and dislike
 * paths reuse showLoading with "window_multi" or "window_single" and different flags.
 */
package com.baidu.voice.assistant.ui

import android.view.View
import com.baidu.voice.assistant.sdk.tts.TtsManager
import com.baidu.voice.assistant.ui.recommend.RecommendManager
import com.baidu.voice.assistant.ui.recommend.RecommendModel
import com.baidu.voice.assistant.ui.recommend.RecommendPopupWindw
import com.baidu.voice.assistant.utils.UbcManager

/**
 * 初始化更多推荐控件
 */
class HomeFragmentInitView2( fragment:HomeFragment ,rootView:View): RecommendPopupWindw.RecommendPopupWindwCallback{


    private var fragment:HomeFragment = fragment
    private var rootView:View = rootView


    /**
     * 强制刷新
     */
    override fun refresh() {
        // Refresh does nothing unless the recommend preference is enabled.
        if (fragment.getPreferenceManager().getRecommendPreference()) {
            fragment.mainActivity.runOnUiThread(Runnable {
                fragment.getRecommendPopupWindw()
                    .showLoading(rootView, "window_multi", false, false)
            })
            // Requests type 5 and then sets the flag, so later select and close calls use type 3.
            fragment.requestRecommend(5, null)
            fragment.isRecommendDoubleClick = true
        }
    }
    /**
     * 戳到多次不感兴趣
     */
    override fun multiDislike(recommend: RecommendModel.Recommend) {
        // The last showLoading flag is true here, unlike singleDislike and refresh.
        fragment.getRecommendPopupWindw().showLoading(rootView, "window_multi", false, true)
    }

    /**
     * 戳到单个不感兴趣
     */
    override fun singleDislike(recommend: RecommendModel.Recommend) {
        fragment.getRecommendPopupWindw()
            .showLoading(rootView, "window_single", false, false)
    }

    /**
     * Uploads the chosen interests together with the current double-click flag; the callback below
     * handles the outcome.
     */
    override fun select(interestList: MutableList<RecommendModel.Interest>) {
        RecommendManager.uploadInterests(fragment.mainActivity, interestList, fragment.isRecommendDoubleClick,
            object : RecommendManager.RecommendManagerCallback {
                // On failure, requests type 3 after a refresh and type 1 otherwise, on the UI
                // thread.
                override fun requestOnFail() {
                    fragment.mainActivity.runOnUiThread(Runnable {
                        if (fragment.isRecommendDoubleClick) {
                            fragment.requestRecommend(3, null)
                        } else {
                            fragment.requestRecommend(1, null)
                        }
                    })
                }

                override fun uploadOnFail() {
                    // An upload failure takes the same path as closing the interest panel, which
                    // does not post to the UI thread itself.
                    closeInterest()
                }
            })
    }

    /**
     * For example, after refresh has set the flag, closing requests type 3; with no prior refresh
     * it requests type 1. The flag is not reset here.
     */
    override fun closeInterest() {
        if (fragment.isRecommendDoubleClick) {
            fragment.requestRecommend(3, null)
        }else{
            fragment.requestRecommend(1, null)//单击
        }
    }

    override fun isNetworkConnected(isConnected: Boolean) {
        // Only the disconnected case acts: it shows the popup anchored to rootView, sets the TTS
        // model to "recommend_networkerror" and logs a show event. A connected call does nothing.
        if (!isConnected) {
            fragment.getNoWifiPopupWindow().show(rootView)
            TtsManager.getInstance().setModelData("recommend_networkerror")
            UbcManager.recommendError(
                UbcManager.UBC_TYPE_SHOW,
                null,
                UbcManager.UBC_VALUE_HOME_NETWORK_ERROR
            )
        }
    }


}
