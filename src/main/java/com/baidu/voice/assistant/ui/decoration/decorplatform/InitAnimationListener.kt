/*
 * Hides the two random showcase image views once the video reports it has started; requireView
 * throws if the fragment has no view at that moment.
 */
package com.baidu.voice.assistant.ui.decoration.decorplatform

import android.view.View
import android.widget.ImageView
import com.baidu.searchbox.afx.callback.OnVideoStartedListener
import com.baidu.voice.assistant.R

//视频开始播放时隐藏展示图和光效
internal class InitAnimationListener(private val fragment : RandomCompositeFragment): OnVideoStartedListener {
    override fun onVideoStarted() {
        fragment.requireView().findViewById<ImageView>(R.id.random_show_img).visibility = View.INVISIBLE
        fragment.requireView().findViewById<ImageView>(R.id.random_show_light).visibility = View.INVISIBLE
    }
}
