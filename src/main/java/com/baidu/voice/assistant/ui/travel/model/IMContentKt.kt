/*
 * Integer codes where OUTWARD equals SENDING and INCOMING equals SUCCESS, so meaning depends on
 * the holding field.
 */
package com.baidu.voice.assistant.ui.travel.model

const val OUTWARD = 1
const val INCOMING = 0
const val SENDING = 1
const val SUCCESS = 0
const val ERROR = -1
