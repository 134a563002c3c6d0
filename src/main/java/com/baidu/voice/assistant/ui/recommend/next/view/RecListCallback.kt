/*
 * Adapter callback that links list events of NewRecommendFragment to its play center. An item
 * click picks a play-control switch state by template before handing the item to manualPlay: video
 * templates stop TTS and set the switch on, image-text and unknown templates cancel the toast and
 * set it off. Refreshes are forwarded only for the visible tab of non-push pages, and readArticle
 * records whether a jump came from an image-text item.
 */
package com.baidu.voice.assistant.ui.recommend.next.view

import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.sdk.tts.TtsManager
import com.baidu.voice.assistant.ui.recommend.list.RecListAdapter
import com.baidu.voice.assistant.ui.recommend.next.model.RecPagerVO
import com.baidu.voice.assistant.ui.recommend.next.model.RecVo
import com.baidu.voice.assistant.ui.recommend.play.component.PlayControllerView
import com.baidu.voice.assistant.ui.widget.toast.UniversalToast

internal class RecListCallback(
        private val fragment: NewRecommendFragment
) : RecListAdapter.RecListAdapterCallback {

    override fun onItemClickListener(recVo: RecVo, position: Int) {
        when (recVo.tplname) {
            "img_text_list" -> {
                UniversalToast.cancelToast()
                fragment.requireView().findViewById<PlayControllerView>(R.id.rl_play_control).changeSwitchStatus(false, false)
            }
            "minivideo_list" -> {
                TtsManager.getInstance().stop()
                fragment.requireView().findViewById<PlayControllerView>(R.id.rl_play_control).changeSwitchStatus(true, false)
            }
            "shortvideo_list" -> {
                TtsManager.getInstance().stop()
                fragment.requireView().findViewById<PlayControllerView>(R.id.rl_play_control).changeSwitchStatus(true, false)
            }
            else -> {
                UniversalToast.cancelToast()
                fragment.requireView().findViewById<PlayControllerView>(R.id.rl_play_control).changeSwitchStatus(false, false)
            }
        }
        // Runs for every template, after the switch state has been set above.
        fragment.iPLayCenter?.manualPlay(recVo, position)
    }

    override fun refresh(isPullRefresh: Boolean, recPagerVO: RecPagerVO) {
        // Tab ids are compared so a refresh finishing for a background tab does not reach the play
        // center; e.g. a refresh for tab B while tab A is current is dropped.
        if (fragment.currentFrom != "FROM_PUSH" && fragment.getCurrentFragmentData().tabVO.tabId == recPagerVO.tabVO.tabId)
            fragment.iPLayCenter?.refresh(isPullRefresh, recPagerVO)
    }

    override fun readArticle(recvo: RecVo) {
        when (recvo.tplname) {
            "img_text_list" -> {
                //点击图文条目后跳表情绪播报参数
                fragment.iPLayCenter?.isJumpPlaying = true
                val jumpUrl = recvo.tpldata.landing_url
                val lastUrl = fragment.iPLayCenter?.jumpLink ?: ""
                // A null jumpLink becomes an empty string, so any non-empty landing URL differs
                // and causes a pause; reading the same link again skips the pause.
                if (jumpUrl != lastUrl) {
                    fragment.iPLayCenter?.pause()
                }
            }
            "minivideo_list", "shortvideo_list" -> {
                // Video items only clear the flag and never pause here.
                fragment.iPLayCenter?.isJumpPlaying = false
            }
        }
    }
}
