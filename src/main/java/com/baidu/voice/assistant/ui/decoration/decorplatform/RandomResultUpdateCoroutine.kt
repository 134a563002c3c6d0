/*
 * Applies a random-result reply to the fragment: it first calls changeBtnMaking(false, true), and
 * when makeResult is "0" converts every entry of newResInfos to a DepotGoodsInfo and adds it
 * through the view pager adapter with 0 as the page id.
 */
package com.baidu.voice.assistant.ui.decoration.decorplatform

import com.baidu.voice.assistant.ui.decoration.bean.DepotGoodsInfo
import com.baidu.voice.assistant.ui.decoration.bean.RandomReslut
import kotlin.jvm.internal.Ref

internal class RandomResultUpdateCoroutine(val outer: RandomResultAsyncCoroutine, val data: Ref.ObjectRef<RandomReslut>?) {
    fun run() {
        outer.fragment.apply{
            changeBtnMaking(false, true)
            // The !! throws if data is null; any other makeResult leaves only the button change.
            if (data!!.element.makeResult == "0") {
                for (i in 0 until data.element.newResInfos.size){
                    var depotGoodsInfo = DepotGoodsInfo(data.element.newResInfos[i].resId, data.element.newResInfos[i].resName,
                            data.element.newResInfos[i].resNum, data.element.newResInfos[i].quality,
                            "", data.element.newResInfos[i].resImg, false, data.element.newResInfos[i].typeId,
                            data.element.newResInfos[i].isMaterial, false, data.element.newResInfos[i].modelInfo)
                    viewPagerAdapter?.addSomeByPageId(depotGoodsInfo,0)
                }
            }
        }
    }
}
