/*
 * Declares what a push handler offers: handling intents and pushes, reacting to back presses in a
 * fragment, clearing pushes and recording target page opens; every method except clearPush returns
 * a Boolean.
 */
package com.baidu.voice.assistant.structure.push

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.baidu.voice.assistant.ui.BaseFragment

interface IPushHandler {
    fun handleIntent(activity: Context?, intent: Intent?): Boolean
    fun handlePush(context: Context, push: Push, directJump: Boolean): Boolean
    fun handleBackPress(fragment: BaseFragment): Boolean
    fun clearPush(context: Context?, all: Boolean, message: Boolean, notification: Boolean)
    fun recordTargetPageOpen(fakeUrl: String?, bundle: Bundle?): Boolean
}
