/*
 * Compound view that inflates story_loading_layout into itself; LaunchStoryActivity shows it above
 * the story web view until the page reports its start.
 */
package com.baidu.voice.assistant.ui.launchstory

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import com.baidu.voice.assistant.R

class StoryLoadingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    init {
        LayoutInflater.from(context).inflate(R.layout.story_loading_layout, this, true)
    }

}
