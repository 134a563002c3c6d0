/*
 * Property delegate that accepts a single non-null assignment. Reading before assignment, or
 * assigning a second time, throws IllegalStateException with the property name.
 */
package com.baidu.voice.assistant.utils

import kotlin.reflect.KProperty

class NotNullSingleValueVar<T> {

    private var value: T? = null

    operator fun getValue(thisRef: Any?, property: KProperty<*>): T {
        return value ?: throw IllegalStateException("${property.name} not initialized")
    }

    operator fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        if (this.value != null) {
            throw IllegalStateException("${property.name} already initialized")
        }
        this.value = value
    }
}
