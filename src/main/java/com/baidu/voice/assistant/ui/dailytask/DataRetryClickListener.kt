/*
 * Reloads daily task data after a data error. It reaches the fragment through the error handler's
 * callback.
 */
package com.baidu.voice.assistant.ui.dailytask

import android.view.View

class DataRetryClickListener(private val outer:RequestErrorHandler) : View.OnClickListener {
    override fun onClick(v: View?) {
        outer.outer.fragment.requestData()
    }
}
