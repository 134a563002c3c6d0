/*
 * Holds reminder Data records in a string-keyed mutable map.
 */
package com.baidu.voice.assistant.ui.reminder

class AlarmReminderData {

    var datas = hashMapOf<String, Data>()

    class Data(var id: String, var time: Long, var content: String, var type: String,
               var advanceTime: Long) {
        // Extra fields start empty; all but ttsData also accept null.
        var modelData : String? = ""
        var ttsData : String = ""
        var sessionId : String? = ""
        var mode: String? = ""
    }
}
