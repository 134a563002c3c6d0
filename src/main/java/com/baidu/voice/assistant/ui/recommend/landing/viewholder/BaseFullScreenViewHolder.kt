/*
 * Base for full-screen video list holders that bind a VideoListItemModel and can be asked to play
 * a series.
 */
package com.baidu.voice.assistant.ui.recommend.landing.viewholder

import android.view.View
import com.baidu.voice.assistant.basic.video.model.BdVideoSeries
import com.baidu.voice.assistant.structure.sugaradapter.SugarHolder
import com.baidu.voice.assistant.ui.recommend.landing.viewmodel.VideoListItemModel

abstract class BaseFullScreenViewHolder(itemView: View) : SugarHolder<VideoListItemModel>(itemView) {

    /**
     * The series may be null; the landscape holder passes it on to its player unchanged.
     */
    abstract fun play(series: BdVideoSeries?)
}
