/*
 * Forwards events from the half-screen web view panel to the owning SearchResultFragment. Query
 * taps and recommended words start new searches. Open, close and resize events update the fragment
 * and are published as named actions on its fragment action view model. Landing-page requests go
 * to the fragment's openers. A few overrides simply defer to the interface defaults.
 */
package com.baidu.voice.assistant.textmode.fragment

import com.baidu.swan.apps.storage.sp.SwanAppSpHelper
import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.textmode.viewmodel.FragmentActionEntity
import com.baidu.voice.assistant.ui.webview.HalfWebViewLayout
import com.baidu.voice.assistant.ui.webview.recommendword.RecommendWordModel
import com.baidu.voice.assistant.utils.DeviceUtils
import org.json.JSONObject

class SearchResultHalfWebViewCallback(private val fragment: SearchResultFragment) : HalfWebViewLayout.HalfWebViewCallback {

    // 加载状态变化
    override fun loadingResult(result: Boolean) {
        super.loadingResult(result)
    }

    override fun openSourceRetry(openSource: String) {
        super.openSourceRetry(openSource)
    }

    override fun normalStatusTextClick(query: String?) {
        // A null query is passed on as an empty string rather than being skipped.
        fragment.onChangeSearchWord(query.orEmpty())
    }

    override fun ceilingStatusTextClick(query: String?) {
        fragment.onChangeSearchWord(query.orEmpty())
    }

    override fun onWebViewOpen() {
        fragment.onShowContent()
    }

    // 拟态框移除webview
    override fun onWebivewClose() {
        fragment.onClosed()
        // onClosed runs before the close action is published, and only the close action carries
        // the fragment itself.
        fragment.mFragmentActionViewModel.doAction(FragmentActionEntity("search_result_close", fragment))
    }

    // 拟态框变成半屏
    override fun changeToHalf() {
        fragment.mFragmentActionViewModel.doAction(FragmentActionEntity("search_result_to_half"))
    }

    // 转全屏
    override fun changeToFull() {
        fragment.mFragmentActionViewModel.doAction(FragmentActionEntity("search_result_to_full"))
    }

    // 推荐词点击
    override fun recommendClick(recommendWordModel: RecommendWordModel) {
        fragment.mSearchResultViewModel.searchRecWord(recommendWordModel.word, recommendWordModel.url)
    }

    override fun getVoiceIconLocationOnScreen(): IntArray {
        // Only the y entry is set: x stays 0, and both stay 0 when no activity is attached.
        val location = IntArray(2)
        val activity = fragment.activity
        if (activity != null) {
            // Example: a 2000 px screen with dimen_68 at 200 px gives y = 1800, then 1680 if a 120
            // px navigation bar is shown.
            location[1] = DeviceUtils.getScreenHeight(activity) - DeviceUtils.getDimenDp2Px(R.dimen.dimen_68)
            // 导航栏显示时再减去导航栏高度
            if (DeviceUtils.isNavigationBarShown(activity)) location[1] -= DeviceUtils.getNavigationBarHeight(fragment.requireActivity())
        }
        return location
    }

    override fun getHomeRootViewHeight(): Int {
        return fragment.rootView.height
    }

    // 拟态框点击卡片落地页
    override fun openWebLanding(url: String?, openMode: Int, extendParams: JSONObject) {
        fragment.openLanding(url.orEmpty(), openMode, extendParams)
    }

    override fun openNAWebLanding(data: String?, openMode: Int, extendParams: JSONObject) {
        fragment.openNALanding(data.orEmpty(), openMode, extendParams)
    }

    // 打开小程序相关逻辑
    override fun onOpenSwan(url: String?) {
        val preference = SwanAppSpHelper.getInstance("com.baidu.voice.assistant.swan_sp")
        // Records in shared preferences that the mini program was launched from text mode.
        preference.putBoolean("is_from_text_mode", true)
    }

    override fun onLoadError() {
        fragment.showError()
    }
}
