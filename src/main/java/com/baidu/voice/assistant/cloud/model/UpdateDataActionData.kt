/*
 * Carries one integer, user_coin, which has no default and must always be passed in.
 */
package com.baidu.voice.assistant.cloud.model

data class UpdateDataActionData(
    val user_coin: Int
)
