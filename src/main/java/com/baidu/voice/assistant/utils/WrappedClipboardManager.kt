/*
 * Reads and writes the system clipboard as plain text through the app-wide context from
 * AppRuntime. Each method looks up the ClipboardManager again, so no state is kept between calls
 * and the calls can come in any order.
 */
package com.baidu.voice.assistant.utils

import android.content.ClipData
import android.content.ClipDescription
import android.content.ClipboardManager
import android.content.Context

import com.baidu.searchbox.common.runtime.AppRuntime

object WrappedClipboardManager {
    fun setText(text: CharSequence) {
        val clip = ClipData.newPlainText(ClipDescription.MIMETYPE_TEXT_PLAIN, text)
        val clipboard: ClipboardManager =
        AppRuntime.getAppContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setPrimaryClip(clip)
    }

    fun hasText() : Boolean {
        val clipboard: ClipboardManager =
        AppRuntime.getAppContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        return clipboard.hasPrimaryClip()
    }

    fun getText(): String {
        val clipboard: ClipboardManager =
            AppRuntime.getAppContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        return try {
            // Only the first item is read. A missing clip, item or text, or any exception thrown
            // while reading, gives an empty string instead of null.
            clipboard.primaryClip?.getItemAt(0)?.text?.toString() ?: ""
        } catch (e: Exception) {
            ""
        }
    }
}
