/*
 * Backs a ViewPager with one RecItemFragment per RecPagerVO in originList, the same list object
 * passed to the constructor, which refresh, hideHotBoard and showHotBoard change in place before
 * rebuilding pages. instantiateItem records each live fragment by pager position in mFragmentsMap,
 * so refreshCurrent, updateItemStatus and the page data and tab getters can reach it; a position
 * not yet instantiated gives null. Click, refresh and read events from each fragment are forwarded
 * to recListAdapterCallback. changeUIStyle pushes a mode string into both the page models and
 * every RecItemFragment the FragmentManager holds.
 */
package com.baidu.voice.assistant.ui.recommend.list

import android.util.ArrayMap
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.PagerAdapter
import com.baidu.voice.assistant.ui.recommend.next.model.RecPagerVO
import com.baidu.voice.assistant.ui.recommend.next.model.RecTabVO
import com.baidu.voice.assistant.ui.recommend.next.model.RecVo

class RecListAdapter(private val originList: MutableList<RecPagerVO>, private val fm: FragmentManager) : FragmentStatePagerAdapter(fm) {

    /**
     * Holds the page taken out of index 1 by hideHotBoard until showHotBoard puts it back.
     */
    private var hotBoardRecPagerVO: RecPagerVO? = null
    var isOriginEnter = false
    var recListAdapterCallback: RecListAdapterCallback? = null
    var currentMode = "REC_MODE"
    /**
     * Keyed by pager position and written only in instantiateItem; nothing in this class removes
     * entries, so a key keeps its last fragment until that position is instantiated again.
     */
    private var mFragmentsMap: ArrayMap<Int, RecItemFragment> = ArrayMap()

    interface RecListAdapterCallback {
        fun onItemClickListener(recVo: RecVo, position: Int)
        fun refresh(isPullRefresh: Boolean, recPagerVO: RecPagerVO)
        fun readArticle(recvo: RecVo)
    }

    /**
     * Swaps the list contents and rebuilds the pages, then, only if a fragment is recorded for
     * index, hands it newDataList[index] and re-applies recMode; index must then be within
     * newDataList.
     */
    fun refresh(newDataList: List<RecPagerVO>, isOriginEnter: Boolean, index: Int, recMode: String) {
        this.originList.clear()
        this.originList.addAll(newDataList)
        this.isOriginEnter = isOriginEnter
        notifyDataSetChanged()
        val fragment = mFragmentsMap[index]
        fragment?.let {
            fragment.refreshDataList(newDataList[index])
            changeUIStyle(recMode)
        }
    }

    fun hideHotBoard() {
        // With zero or one page there is no second page to hide; the hot board is taken to sit at
        // index 1.
        if (originList.size <= 1) return
        hotBoardRecPagerVO = originList[1]
        originList.removeAt(1)
        notifyDataSetChanged()
    }

    fun showHotBoard() {
        hotBoardRecPagerVO?.let {
            // Cleared first so a second call does nothing, and the page is not added twice if the
            // list already holds it again.
            hotBoardRecPagerVO = null
            if (originList.contains(it)) return
            originList.add(1, it)
            notifyDataSetChanged()
        }
    }

    override fun getItem(position: Int): Fragment {
        // Each new fragment starts with the current isOriginEnter and currentMode, so pages built
        // after changeUIStyle already use the new mode.
        val recItemFragment = RecItemFragment.newInstance(originList[position], isOriginEnter, currentMode)
        recItemFragment.setRecItemCallback(object : RecItemFragment.RecItemCallback {
            override fun onItemClickListener(recVo: RecVo, position: Int) {
                recListAdapterCallback?.onItemClickListener(recVo, position)
            }

            override fun refresh(isPullRefresh: Boolean, recPagerVO: RecPagerVO) {
                recListAdapterCallback?.refresh(isPullRefresh, recPagerVO)
            }

            override fun readArticle(recvo: RecVo) {
                recListAdapterCallback?.readArticle(recvo)
            }
        })
        return recItemFragment
    }


    override fun getCount() = originList.size

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // The superclass may hand back an existing or restored fragment instead of calling
        // getItem; it is recorded either way.
        val item = super.instantiateItem(container, position)
        if (item is RecItemFragment) {
            mFragmentsMap[position] = item
        }
        return item
    }

    fun getCurrentFragment(position: Int): RecItemFragment? {
        return mFragmentsMap[position]
    }

    fun refreshCurrent(position: Int) {
        val currentFragment = getCurrentFragment(position)
        currentFragment?.refresh(true)
    }

    fun getCurrentFragmentPageData(position: Int): RecPagerVO? {
        val currentFragment = getCurrentFragment(position)
        return currentFragment?.currentPageData
    }

    fun getCurrentFragmentPageTab(position: Int): RecTabVO {
        val currentFragment = getCurrentFragment(position)
        // Falls back to an empty RecTabVO when no fragment is recorded or it has no page data, so
        // this never returns null.
        return currentFragment?.currentPageData?.tabVO ?: RecTabVO()
    }

    val data get() = originList
    fun changeUIStyle(recMode: String) {
        currentMode = recMode
        // Updating the models in originList covers pages whose fragments are created later.
        originList.forEach { pagerVo ->
            pagerVo.data?.forEach { vo ->
                vo.tplinfo.changeMode = recMode
            }
        }
        //遍历获取所有的fragment
        for (key in fm.fragments) {
            if (key is RecItemFragment) {
                key.dataList.forEach { vo ->
                    if (vo is RecVo) {
                        vo.tplinfo.changeMode = recMode
                        // In PLAY_MODE, "shortvideo_list" and "minivideo_list" items always become
                        // NOT_PLAY_STATUS; any other item keeps PLAYING_STATUS and otherwise
                        // becomes UNKNOW_STATUS.
                        if (recMode == "PLAY_MODE") {
                            when (vo.tplname) {
                                "shortvideo_list", "minivideo_list" -> {
                                    vo.tplinfo.playStatus = "NOT_PLAY_STATUS"
                                }
                                else -> {
                                    if (vo.tplinfo.playStatus != "PLAYING_STATUS") {
                                        vo.tplinfo.playStatus = "UNKNOW_STATUS"
                                    }
                                }
                            }
                        }
                    }
                }
                key.currentMode = recMode
                key.changeUIStyle(recMode)
                // Full rebind so each holder re-reads changeMode and playStatus.
                key.rcyAdapter.notifyDataSetChanged()
            }
        }
    }

    /**
     * 更新item
     */
    fun updateItemStatus(pagerPosition: Int, updateItemPositon: Int) {
        getCurrentFragment(pagerPosition)?.updateItemStatus(updateItemPositon)
    }

    override fun getItemPosition(`object`: Any): Int {
        // Returning POSITION_NONE makes every notifyDataSetChanged drop and rebuild all pages,
        // which lets hiding or showing the hot board shift the later pages and refreshes
        // mFragmentsMap through instantiateItem.
        return PagerAdapter.POSITION_NONE
    }
}
