package com.baidu.voice.assistant.sdk

import android.content.Context
import android.media.AudioManager
import com.baidu.voice.assistant.utils.speech.SpeechApplicationManager

/**
 * Bluetooth headset microphone (SCO) link used for recognition.
 */
object BluetoothSCOConnectionManager {

    /**
     * Ends the SCO link when it is on, so the phone's microphone is used again.
     */
    fun stopSCO() {
        val audioManager = SpeechApplicationManager.getApplicationContext()
            ?.getSystemService(Context.AUDIO_SERVICE) as? AudioManager ?: return
        if (audioManager.isBluetoothScoOn) {
            audioManager.isBluetoothScoOn = false
            audioManager.stopBluetoothSco()
        }
    }
}
