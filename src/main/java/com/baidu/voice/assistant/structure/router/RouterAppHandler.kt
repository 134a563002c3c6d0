/*
 * Reads the "from" and "source" fields from a scheme's parameters and passes them to
 * UbcManager.ubcOpenApp, logging any exception instead of rethrowing it.
 */
package com.baidu.voice.assistant.structure.router

import com.baidu.voice.assistant.log.AppLogger
import com.baidu.voice.assistant.utils.UbcManager

class RouterAppHandler {

    companion object {

        fun handleScheme(scheme: DuScheme) {
            val json = scheme.params
            // Schemes without parameters are ignored.
            if (null != json) {
                try {
                    // Missing fields become empty strings, so the call always gets two non-null
                    // values.
                    val from =  json.optString("from","")
                    val source = json.optString("source","")
                    UbcManager.ubcOpenApp(from,source)
                } catch (e : Exception) {
                    AppLogger.e("exception: ",e)
                }
            }
        }


    }
}
