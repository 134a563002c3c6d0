/*
 * String identifiers for smart card entries, each carrying the bulletin_ prefix.
 */
package com.baidu.voice.assistant.hiboard.cards.smartcard.api

const val ID_ADD_MORE = "bulletin_add_more"

const val ID_BULLETIN_WEATHER = "bulletin_weather"

const val ID_BULLETIN_REMIND = "bulletin_remind"

const val ID_BULLETIN_CONSTELLATION = "bulletin_constellation"
