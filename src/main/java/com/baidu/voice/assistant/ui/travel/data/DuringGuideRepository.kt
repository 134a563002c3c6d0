/*
 * Builds ready-made single-item, single-page lists of TimeTravelContent for a scripted guide
 * dialogue, and the TEXT_ and STATUS_ constants supply the lines shown. buildGuideDataSelection
 * yields a bubble with two fixed reply choices. buildGuideDataText yields a plain bubble with an
 * optional status line. Both mark the paging as finished and turn on the bubble animation.
 */
package com.baidu.voice.assistant.ui.travel.data

import com.baidu.voice.assistant.structure.sugaradapter.model.DuAny
import com.baidu.voice.assistant.structure.sugaradapter.model.DuDataList
import com.baidu.voice.assistant.structure.sugaradapter.model.Paging
import com.baidu.voice.assistant.ui.travel.model.DuringTravelGuide
import com.baidu.voice.assistant.ui.travel.model.Selection
import com.baidu.voice.assistant.ui.travel.model.TimeTravelContent

object DuringGuideRepository {
    const val DELAY_FAKE_TIME = 1500L
    const val STATUS_1 = "设备自动定位中……"
    const val TEXT_1 = "我现在到宇宙啦？！"
    const val TEXT_2 = "现在...赤经0时42分44.3秒，赤纬+41°16′9″"
    const val TEXT_3 = "仙女星系？#A#你对我也太好了吧，送我到这来！难道是因为我仙女的身份暴露了嘛？[大哈]"
    const val TEXT_4 = "现在光是望着外面的星河就很有感触呢，也许#A#我们在亿万年前属于同一颗恒星呢"
    const val TEXT_5 = "哼！你的心就像钢铁[发怒]"
    const val TEXT_6 = "emmm 也不怪你，谁叫你只能选这个呢，这事我应该和项目组好好聊聊，新手引导就挑拨我们的关系？不像样子！"

    /**
     * JvmOverloads gives Java callers an overload without index, so they can build an item with no
     * guide attached.
     */
    @JvmOverloads
    fun buildGuideDataSelection(text: String, index: Int? = null): DuDataList<DuAny> =
        DuDataList<DuAny>().apply {
            // isEnd = true marks this as the last page, so nothing follows the single item.
            paging = Paging().apply { isEnd = true }
            data = mutableListOf<TimeTravelContent>().apply {
                add(
                    TimeTravelContent().apply {
                        this.text = text
                        from = 0
                        // Type 32 is what sets this item apart from the plain-text item built
                        // below, which uses 30.
                        type = 32
                        // The guide is set only when an index is given; a null index leaves the
                        // field at its default.
                        index?.let { guide = DuringTravelGuide(it) }
                        selections = arrayListOf<Selection>().apply {
                            // These two reply choices are the same whatever text is passed in.
                            add(Selection("是啊", null, -1))
                            add(Selection("呵呵", null, -1))
                        }
                        bubbleAnim = true
                    }
                )
            }
        }

    @JvmOverloads
    fun buildGuideDataText(
        text: String,
        status: String? = null,
        index: Int? = null
    ): DuDataList<DuAny> = DuDataList<DuAny>().apply {
        paging = Paging().apply { isEnd = true }
        data = mutableListOf<TimeTravelContent>().apply {
            add(
                TimeTravelContent().apply {
                    this.text = text
                    travelStatus = status
                    from = 0
                    type = 30
                    index?.let { guide = DuringTravelGuide(it) }
                    bubbleAnim = true
                }
            )
        }
    }
}
