/*
 * Retries after a network error the same way: a click calls the fragment's showLoading.
 */
package com.baidu.voice.assistant.ui.travel

import android.view.View

internal class NetErrorRetryClickListener(private val fragment: TimeTravelFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.showLoading()
    }
}
