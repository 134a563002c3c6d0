/*
 * Makes the cancel part of the download tip clickable: a click stops any running download and
 * opens the main activity.
 */
package com.baidu.voice.assistant.ui.launchstory

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.log.AppLogger

class DownloadTipClickableSpan(private val activity: LaunchStoryNaActivity) : ClickableSpan() {

    override fun onClick(widget: View) {
        AppLogger.e(LaunchStoryNaActivity::class.java.simpleName, "downloadTipContent.onClick")
        activity.downloadTask?.cancel()
        activity.gotoMainActivity()
    }

    override fun updateDrawState(ds: TextPaint) {
        // Without a super call, the default link underline is dropped and only this colour is set.
        ds.color = activity.mContext.resources.getColor(R.color.launch_story_download_cancel)
    }
}
