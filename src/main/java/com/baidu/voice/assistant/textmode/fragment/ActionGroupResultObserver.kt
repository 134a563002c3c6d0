/*
 * Drives TextModeFragment's loading, content and error views from each observed
 * Result<ActionGroup>, choosing the view by the result status.
 */
package com.baidu.voice.assistant.textmode.fragment

import androidx.lifecycle.Observer
import com.baidu.voice.assistant.log.AppLogger
import com.baidu.voice.assistant.textmode.action.ActionGroup
import com.baidu.voice.assistant.textmode.model.Result
import com.baidu.voice.assistant.textmode.model.Result.Status

class ActionGroupResultObserver(private val fragment: TextModeFragment) : Observer<Result<ActionGroup>> {
    override fun onChanged(it: Result<ActionGroup>?) {
        AppLogger.d(it!!.status)
        // START shows loading; SUCCESS hides loading and passes the data to handleActionGroup;
        // ERROR only calls showErrorView; any other status changes nothing.
        when (it.status) {
            Status.START -> {
                fragment.showLoadingView()
            }

            Status.SUCCESS -> {
                fragment.hideLoadingView()
                fragment.handleActionGroup(it.data)
            }

            Status.ERROR -> {
                fragment.showErrorView()
            }

            else -> {
            }
        }
    }
}
