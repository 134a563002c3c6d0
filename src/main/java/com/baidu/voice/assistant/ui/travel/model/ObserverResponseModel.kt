/*
 * Pairs an integer type code with an untyped, nullable payload.
 */
package com.baidu.voice.assistant.ui.travel.model

data class ObserverResponseModel(val type: Int, val data: Any?)
