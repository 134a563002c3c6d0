/*
 * On any click, hides the fragment's soft keyboard for whatever mCurrentMode holds at click time.
 */
package com.baidu.voice.assistant.textmode.fragment

import android.view.View

internal class AutoHideSoftClickListener(private val fragment: TextModeFragment) : View.OnClickListener {
    override fun onClick(view: View?) {
        fragment.hideSoftKeyboard(fragment.mCurrentMode)
    }
}
