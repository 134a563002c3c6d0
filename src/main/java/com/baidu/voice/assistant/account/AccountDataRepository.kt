/*
 * Typed key-value storage contract for account data, with an optional biz name that groups keys.
 */
package com.baidu.voice.assistant.account

interface AccountDataRepository {

    fun <T> query(
        key: String,
        defaultValue: T?,
        clz: Class<T>,
        biz: String? = null
    ): T?

    fun <T> store(key: String, value: T, biz: String? = null)

    fun remove(key: String, biz: String? = null)

}
