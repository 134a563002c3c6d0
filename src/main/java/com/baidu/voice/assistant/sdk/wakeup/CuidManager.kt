package com.baidu.voice.assistant.sdk.wakeup

import android.text.TextUtils
import com.baidu.voice.assistant.components.basic.CUIDInfoUtil
import com.baidu.voice.assistant.sdk.SpeechParameter
import com.baidu.voice.assistant.structure.ApplicationDelegate

/**
 * The device id (CUID) the speech engines send with their requests.
 */
object CuidManager {

    /**
     * Takes the device's CUID again for the speech engines; false when the device has none.
     */
    fun resetCuid(): Boolean {
        SpeechParameter.CUID = CUIDInfoUtil.getCUID(ApplicationDelegate.getApplication())
        return !TextUtils.isEmpty(SpeechParameter.CUID)
    }
}
