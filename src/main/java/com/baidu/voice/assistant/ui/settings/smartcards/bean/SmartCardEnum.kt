package com.baidu.voice.assistant.ui.settings.smartcards.bean

/**
 * The smart cards of the hi-board, by the id the server and the settings use, with the name shown
 * for each in the card settings list.
 */
enum class SmartCardEnum(val id: String, val chiName: String) {
    WEATHER("bulletin_weather", "天气"),
    CONSTELLATION("bulletin_constellation", "星座运势"),
    REMIND("bulletin_remind", "提醒");

    companion object {
        /**
         * The shown name of a card id; any other text (such as the "no card added" placeholder)
         * is shown as it is.
         */
        @JvmStatic
        fun mappingChiName(id: String): String = values().firstOrNull { it.id == id }?.chiName ?: id
    }
}
