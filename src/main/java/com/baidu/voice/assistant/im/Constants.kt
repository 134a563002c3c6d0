package com.baidu.voice.assistant.im

/**
 * 消息拉取，未读消息
 */
const val MSG_ID_FETCH_MSG: Int = 0x01

/**
 * 消息，收到消息
 */
const val MSG_ID_RECEIVE_MSG: Int = 0x02

/**
 * appid
 */
const val APPID: Long = 20174482

/**
 * 每次拉取消息的最大数量上限
 */
const val COUNT = 20
