/*
 * Sends, registers and unregisters in-process broadcasts through LocalBroadcastManager,
 * identifying each broadcast only by its action string.
 */
package com.baidu.voice.assistant.utils

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.localbroadcastmanager.content.LocalBroadcastManager

/**
 * 进程内广播的收发。
 */
object LocalBroadcastUtil {
    fun sendBroadcast(context: Context, action: String) {
        // The intent carries only the action and no extras, so receivers can use nothing but the
        // action.
        LocalBroadcastManager.getInstance(context).sendBroadcast(Intent(action))
    }

    fun registerReceiver(context: Context, receiver: BroadcastReceiver, vararg actions: String) {
        val filter = IntentFilter()
        // With no actions passed, the filter matches nothing, and the receiver is registered but
        // never called.
        actions.forEach { filter.addAction(it) }
        LocalBroadcastManager.getInstance(context).registerReceiver(receiver, filter)
    }

    fun unregisterReceiver(context: Context, receiver: BroadcastReceiver) {
        // Unregistering needs the same receiver instance that was registered.
        LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver)
    }
}
