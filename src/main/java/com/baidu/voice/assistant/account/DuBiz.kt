/*
 * Names a storage unit for account data, keyed by each constant's id; only DEFAULT exists.
 */
package com.baidu.voice.assistant.account

/**
 * 帐号数据按业务分文件存放（AccountDataStore），id 为存储时的业务名。
 */
enum class DuBiz(val id: String) {
    DEFAULT(BIZ_DEFAULT)
}
