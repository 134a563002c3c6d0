/*
 * Reads the loading tips from an asset JSON file into the layout's loadingTip. It then posts to
 * the guide text view so that showRandomContentGuide(true) runs on that view's thread.
 */
package com.baidu.voice.assistant.ui.travel.loading

import android.widget.TextView
import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.sdk.tts.ModelSceneManager
import com.baidu.voice.assistant.utils.speech.SpeechUtils
import com.baidu.voice.assistant.utils.task.NormalTask
import org.json.JSONArray

class GetLoadingTipTask(layout : TimeTravelLoadingLayout): NormalTask() {
    lateinit var outer : TimeTravelLoadingLayout

    init {
        outer = layout
    }

    override fun doTask(): Boolean {
        val jsonString = SpeechUtils.getAssetsFileContent(ModelSceneManager.appContext, "config/time_loading_tip.json")
        // JSONArray throws if the asset text is not a JSON array. The tips are stored before the
        // post below, so they are in place when the posted runnable runs.
        outer.loadingTip = JSONArray(jsonString)
        outer.findViewById<TextView>(R.id.time_content_guide).post(GetLoadingTipDoTaskRunnable(this))
        return super.doTask()
    }
}
