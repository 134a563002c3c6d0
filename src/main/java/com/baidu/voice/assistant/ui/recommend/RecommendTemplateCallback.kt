/*
 * Lets recommend cards report tag selection, closing, reloading, dislikes and item clicks back to
 * the adapter's owner.
 */
package com.baidu.voice.assistant.ui.recommend

import android.view.View
import com.baidu.voice.assistant.ui.recommend.RecommendModel.Interest
import com.baidu.voice.assistant.ui.recommend.RecommendModel.Recommend

interface RecommendTemplateCallback {
    //选择TAG
    fun select(interestList: MutableList<Interest>, position: Int)
    //关闭窗口
    fun close(recommend: Recommend)
    //刷新
    fun reload(recommend: Recommend)
    //不喜欢
    fun dislike(view: View, recommend: Recommend, position: Int)
    //item点击
    fun onItemClick(recommend: Recommend, position: Int)
}
