/*
 * Adapts DailyTaskCoinModel items for the obtain popup adapter, supplying only an image URL and a
 * count.
 */
package com.baidu.voice.assistant.ui.dailytask.popup

import com.baidu.voice.assistant.ui.dailytask.model.DailyTaskCoinModel
import com.baidu.voice.assistant.ui.widget.obtain.ObtainBaseAdapter

class DataParseListener : ObtainBaseAdapter.DataParseCallback<DailyTaskCoinModel> {
    /**
     * A null imgUrl becomes an empty string; name and quality are always empty.
     */
    override fun getResImg(item: DailyTaskCoinModel): String = item.imgUrl ?: ""

    override fun getResName(item: DailyTaskCoinModel): String = ""

    override fun getResQuality(item: DailyTaskCoinModel): String = ""

    override fun getResNum(item: DailyTaskCoinModel): Int = item.resNum
}
