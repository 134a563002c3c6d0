/*
 * Holds the query strings posted as the body of the anti-porn check request.
 */
package com.baidu.voice.assistant.textmode.server

data class AntiPornCheckDTO(val querys: List<String>)
