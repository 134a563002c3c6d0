/*
 * Null is dropped before LiveData stores or queues it, so observers never receive null unless
 * isAllowNullValue is set.
 */
package com.baidu.voice.assistant.structure.mvvm

import androidx.lifecycle.LiveData

/**
 * 只能由子类写入的 LiveData；不允许空值时（默认）忽略写入的 null。
 */
open class ProtectedFixedLiveData<T> : LiveData<T>() {
    var isAllowNullValue = false

    override fun postValue(value: T?) {
        if (value == null && !isAllowNullValue) {
            return
        }
        super.postValue(value)
    }

    override fun setValue(value: T?) {
        if (value == null && !isAllowNullValue) {
            return
        }
        super.setValue(value)
    }
}
