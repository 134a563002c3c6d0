/*
 * Makes ProtectedFixedLiveData's setValue and postValue public, while a nested Builder sets
 * whether each new instance accepts null values.
 */
package com.baidu.voice.assistant.structure.mvvm

/**
 * FixedLiveData
 *
 * 通过 Builder 创建, 可配置是否允许空值
 */
class FixedLiveData<T> : ProtectedFixedLiveData<T>() {

    public override fun postValue(value: T?) {
        super.postValue(value)
    }

    public override fun setValue(value: T?) {
        super.setValue(value)
    }

    /**
     * 用于创建 FixedLiveData
     */
    class Builder<T : Any?> {
        @JvmField
        var isAllowNullValue = false

        /**
         * 用于确认是否可以设置空值
         */
        fun setAllowNullValue(isAllowNullValue: Boolean): Builder<T> {
            this.isAllowNullValue = isAllowNullValue
            return this
        }

        /**
         * Inside apply, this@Builder names the builder's flag; it is copied once, so later setter
         * calls don't affect created instances.
         */
        fun create(): FixedLiveData<T> = FixedLiveData<T>().apply { this.isAllowNullValue = this@Builder.isAllowNullValue }
    }
}
