/*
 * Binds a time-tip row by writing the model's time text into its TextView.
 */
package com.baidu.voice.assistant.ui.travel.viewholder

import android.view.View
import android.widget.TextView
import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.structure.sugaradapter.BaseHolder
import com.baidu.voice.assistant.ui.travel.model.IMTime

class TimeTipsHolder(view: View) : BaseHolder<IMTime>(view) {

    /**
     * Looked up once at construction; if null, binding sets nothing.
     */
    val tvTime: TextView? = findViewById(R.id.tv_time) as TextView?

    override fun onBindData(data: IMTime) {
        super.onBindData(data)
        tvTime?.text = data.time
    }
}
