/*
 * Hands out one repository per account uid and wraps it in typed get and put helpers that take a
 * DuBiz. The account is read once, on first use, and with no account the uid is an empty string.
 */
package com.baidu.voice.assistant.account

import com.baidu.voice.assistant.ui.login.AccountManager

object AccountDataStore {

    private val mAccount by lazy { AccountManager.getAccount() }

    private val mRepositories = mutableMapOf<String, AccountDataRepository>()

    fun getRepository(): AccountDataRepository {
        val uid = mAccount?.uid ?: ""
        return mRepositories[uid] ?: AccountDataRepositorySpImpl(uid).also {
            mRepositories[uid] = it
        }
    }

    /**
     * Kotlin primitives map to their Java primitive class and other types to their own class,
     * matching what query checks.
     */
    inline fun <reified T : Any> get(key: String, defaultValue: T? = null, biz: DuBiz = DuBiz.DEFAULT): T? {
        return getRepository().query(
            key = key,
            defaultValue = defaultValue,
            clz = T::class.javaPrimitiveType ?: T::class.java,
            biz = biz.id
        )
    }

    inline fun <T> put(key: String, value: T, biz: DuBiz = DuBiz.DEFAULT) {
        getRepository().store(key, value, biz.id)
    }
}
