/*
 * Builds placeholder pages of loading items for the recommend list. Each builder fills a page with
 * COUNT_REC_LOADING entries whose template name is loading_list. The first returns a single page
 * with a change mode set; the second returns a one-element page list with a new Paging attached.
 */
package com.baidu.voice.assistant.ui.recommend.list

import com.baidu.voice.assistant.structure.sugaradapter.model.Paging
import com.baidu.voice.assistant.ui.recommend.next.model.RecPagerVO
import com.baidu.voice.assistant.ui.recommend.next.model.RecVo

object RecDataManager {

    val COUNT_REC_LOADING = 10

    fun getSingleLoadingData(changeMode : String = "REC_MODE") : RecPagerVO {
        val model = RecVo()
        model.tplname = "loading_list"
        model.tplinfo.changeMode = changeMode

        val dataList = ArrayList<RecVo>()
        // The range 1..COUNT_REC_LOADING is inclusive, so there are 10 entries, all the same RecVo
        // instance; changing one changes every entry.
        for (i in 1..COUNT_REC_LOADING) {
            dataList.add(model)
        }

        val pageVO = RecPagerVO()
        pageVO.data = dataList

        return pageVO
    }

    fun getLoadingListData(): MutableList<RecPagerVO> {
        val model = RecVo()
        model.tplname = "loading_list"

        val dataList = ArrayList<RecVo>()
        for (i in 1..COUNT_REC_LOADING) {
            dataList.add(model)
        }

        val pageList = mutableListOf<RecPagerVO>()
        val recPagerVO = RecPagerVO()
        recPagerVO.data = dataList
        // Only this variant attaches a Paging object, and changeMode is not set here.
        recPagerVO.paging = Paging()
        pageList.add(recPagerVO)

        return pageList
    }

}
