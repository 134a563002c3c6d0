package com.baidu.voice.assistant.textmode.viewmodel

/**
 * Keys for request time, response time and input values.
 */
const val BIZ_EXT_KEY_REQ_TIME = "reqTime"

const val BIZ_EXT_KEY_RES_TIME = "resTime"

const val BIZ_EXT_KEY_INPUT = "input"
