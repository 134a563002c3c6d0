/*
 * Full-screen error cell that shows data.errorMsg each time it is attached and offers a retry
 * button. In init, the container's layout params are set to the screen size. Retry calls
 * data.retry only while a network connection is reported.
 */
package com.baidu.voice.assistant.ui.recommend.landing.viewholder

import android.view.View
import android.widget.Button
import android.widget.RelativeLayout
import android.widget.TextView
import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.structure.sugaradapter.SugarHolder
import com.baidu.voice.assistant.ui.recommend.landing.viewmodel.VideoErrorModel
import com.baidu.voice.assistant.utils.DisplayUtil
import com.baidu.voice.assistant.utils.NetWorkUtils

class VideoErrorViewHolder(itemView: View) : SugarHolder<VideoErrorModel>(itemView) {

    init {
        itemView.findViewById<RelativeLayout>(R.id.container).layoutParams
                .width = DisplayUtil.getScreenWidth(context)
        itemView.findViewById<RelativeLayout>(R.id.container).layoutParams
                .height = DisplayUtil.getScreenHeight(context)
        itemView.findViewById<Button>(R.id.btn_retry).setOnClickListener {
            // With no connection the tap is ignored, and nothing tells the user why.
            if (NetWorkUtils.isNetworkConnected(context)) {
                // A null retry callback makes the button do nothing.
                data.retry?.invoke()
            }
        }
    }

    override fun onViewAttachedToWindow() {
        super.onViewAttachedToWindow()
        showRetry()
    }

    private fun showRetry() {
        // The message is set on attach, so a recycled cell shows the current item's error.
        itemView.findViewById<TextView>(R.id.tv_retry_msg).text = data.errorMsg
    }


    override fun onBindData(data: VideoErrorModel) {}
}
