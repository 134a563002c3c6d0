/*
 * Loads the recommendation tabs with the first page of items, and saves the user's chosen
 * interests, turning cloud results into view objects for an IRecView. Both public methods launch a
 * coroutine in the given scope and report progress through view callbacks. getRecTabAndListData
 * stores the "default_feed" and "hotboard" tabs in fields. updateInterestTab reads them back to
 * put those two pages first, so without an earlier successful load those pages are left out.
 */
package com.baidu.voice.assistant.ui.recommend.next.presenter

import android.text.TextUtils
import com.baidu.voice.assistant.structure.sugaradapter.model.Paging
import com.baidu.voice.assistant.ui.recommend.next.api.RecCloudManager
import com.baidu.voice.assistant.ui.recommend.next.model.RecInterestDTO
import com.baidu.voice.assistant.ui.recommend.next.model.RecInterestVO
import com.baidu.voice.assistant.ui.recommend.next.model.RecPagerVO
import com.baidu.voice.assistant.ui.recommend.next.model.RecTabVO
import com.baidu.voice.assistant.ui.recommend.next.model.RecVo
import com.baidu.voice.assistant.ui.recommend.next.model.Tab
import com.baidu.voice.assistant.ui.recommend.next.view.IRecView
import com.baidu.voice.assistant.utils.AssistantEncryptUtils
import com.baidu.voice.assistant.utils.GsonUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class NewRecPresenter(private val mViewModelScope: CoroutineScope, private val mRecView: IRecView) {
    /**
     * Set by getRecTabAndListData and read by updateInterestTab; null until a load succeeds, or
     * when the response holds no tab of this type.
     */
    private var defaultTabDTO: Tab? = null
    private var hotBoardTabDTO: Tab? = null

    fun getRecTabAndListData(targetTab: String = "", mode: String = "", playTts: Boolean = true) {
        mViewModelScope.launch {
            mRecView.showTabLoadingView()
            // The block below runs only for a non-null result, so on a null result
            // hideTabLoadingView is not called here.
            RecCloudManager.getTabAndList(targetTab, mode, playTts, onError = { t ->
                mRecView.showTabErrorView(t)
            }
            )?.let { data ->
                mRecView.hideTabLoadingView()

                defaultTabDTO = data.tab_info.tab_list.firstOrNull {
                    TextUtils.equals(it.type_id, "default_feed")
                }
                hotBoardTabDTO = data.tab_info.tab_list.firstOrNull {
                    TextUtils.equals(it.type_id, "hotboard")
                }
                // Only tabs other than the two fixed types are offered for editing, unselected
                // ones included, each keeping its is_selected flag.
                val rest = data.tab_info.tab_list.filter {
                    !TextUtils.equals(it.type_id, "default_feed") && !TextUtils.equals(
                        it.type_id,
                        "hotboard"
                    )
                }
                val editInterestList = rest.map {
                    RecInterestVO(it.type_id, it.type_name, it.url, it.is_selected)
                }
                // Visible tabs come from every selected tab, so selected fixed tabs appear here
                // too.
                val tabList = data.tab_info.tab_list.filter { it.is_selected }.map {
                    RecTabVO(it.type_id, it.type_name, it.url)
                }
                // For tabs [a, b, c] and targetTab "b", tabIndex is 1; an empty or unmatched
                // targetTab gives 0.
                val tabIndex = tabList.firstOrNull { TextUtils.equals(it.tabId, targetTab) }?.let {
                    tabList.indexOf(it)
                } ?: 0
                val pagerList = tabList.map {
                    // Only the pager for current_tab_id is filled with the returned items and a
                    // new Paging; every other pager starts empty.
                    if (data.tab_info.current_tab_id == it.tabId) {
                        RecPagerVO(it).apply {
                            this.data = data.item_list.map { recV ->
                                RecVo(
                                    recV.tpldata,
                                    recV.tplinfo,
                                    recV.tplname
                                )
                            }
                            this.paging = Paging()
                        }
                    }else{
                        RecPagerVO(it)
                    }
                }

                mRecView.showTabAndList(tabList, editInterestList, pagerList, tabIndex)
            }
        }
    }

    fun updateInterestTab(
        chosenInterestVOList: List<RecInterestVO>,
        lastTabId: String,
        playTts: Boolean
    ) {
        // The timestamp is in whole seconds and is sent together with its SHA-256 digest.
        val curTimeStampStr = (System.currentTimeMillis() / 1000).toString()
        val recInterestDTOListJson =
            GsonUtils.toJson(chosenInterestVOList.filter { it.selected }.map { RecInterestDTO(it.id, it.text) })

        mViewModelScope.launch {
            mRecView.whenUpdateInterestBegin()
            // Set inside onError and checked only after updateInterest returns, so a reported
            // failure skips the success path but still ends with whenUpdateInterestFinish.
            var updateFailed = false
            RecCloudManager.updateInterest(curTimeStampStr, AssistantEncryptUtils.encryptSHA256(curTimeStampStr), recInterestDTOListJson, "rec_list_all", playTts, onError = { t ->
                updateFailed = true
                mRecView.whenUpdateInterestFailed()
            })
            if (updateFailed) {
                mRecView.whenUpdateInterestFinish()
                return@launch
            }

            val tabList = chosenInterestVOList.filter { it.selected }.map {
                RecTabVO(it.id, it.text, it.url)
            }
            val pagerList = chosenInterestVOList.filter { it.selected }.map {
                RecPagerVO(RecTabVO(it.id, it.text, it.url))
            }
            val pagerAllList = mutableListOf<RecPagerVO>()
            defaultTabDTO?.let {
                pagerAllList.add(RecPagerVO(RecTabVO(it.type_id ?: "", it.type_name ?: "", it.url ?: "")))
            }
            hotBoardTabDTO?.let {
                pagerAllList.add(RecPagerVO(RecTabVO(it.type_id ?: "", it.type_name ?: "", it.url ?: "")))
            }
            pagerAllList.addAll(pagerList)

            // The match is found in pagerList but indexed in pagerAllList, so the prepended pages
            // shift it: with both fixed tabs stored and lastTabId naming the second selected
            // interest, tabIndex is 3.
            val tabIndex =
                pagerList.firstOrNull { TextUtils.equals(it.tabVO.tabId, lastTabId) }?.let {
                    pagerAllList.indexOf(
                        it
                    )
                } ?: 0


            mRecView.whenUpdateInterestSuccess(tabList, chosenInterestVOList, pagerAllList, tabIndex)

            // Called after success as well, so the view gets the finish callback on both paths.
            mRecView.whenUpdateInterestFinish()
        }
    }
}
