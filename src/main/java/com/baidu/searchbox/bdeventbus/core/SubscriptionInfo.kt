/*
 * Holds one subscription record: a subscriber object, the event class it listens for, an integer
 * thread mode and the action to run. The constructor, every accessor, equals and hashCode first
 * consult the companion's `$ic` interceptor. When it is set and returns a result, that result is
 * used and the plain logic is skipped; otherwise the backing field or the built-in comparison
 * applies. Identity rests on subscriber and eventType only, so two records that differ only in
 * threadMode or action compare equal and hash alike.
 */
package com.baidu.searchbox.bdeventbus.core

import com.baidu.searchbox.bdeventbus.Action
import com.baidu.titan.sdk.runtime.FieldHolder
import com.baidu.titan.sdk.runtime.Interceptable
import com.baidu.titan.sdk.runtime.TitanRuntime

class SubscriptionInfo {

    companion object {
        @JvmField
        var `$ic`: Interceptable? = null
    }

    /**
     * When invokeUnInit leaves flag bit 1 set, the interceptor runs the init body with this
     * instance and the constructor returns early. In that case this constructor does not assign
     * any of the four properties, and they keep their declared defaults (null, Any::class.java, 0,
     * null) unless the interceptor sets them.
     */
    constructor(subscriber: Any, eventType: Class<*>, threadMode: Int, action: Action<Any>) {
        val interceptable = `$ic`
        if (interceptable != null) {
            var initContext = TitanRuntime.newInitContext()
            initContext.initArgs = arrayOf<Any>(subscriber, eventType, threadMode, action)
            interceptable.invokeUnInit(65536, initContext)
            val flag = initContext.flag
            if ((flag and 1) != 0) {
                val newFlag = flag and 2
                initContext.thisArg = this
                interceptable.invokeInitBody(65536, initContext)
                return
            }
        }
        this.subscriber = subscriber
        this.eventType = eventType
        this.threadMode = threadMode
        this.action = action
    }

    /**
     * Read-only from outside; only the constructor assigns it, and the getter prefers the
     * interceptor's object value when one is returned.
     */
    var subscriber: Any? = null
        get() {
            var interceptable = `$ic`
            if (interceptable != null) {
                var invokeV = interceptable.invokeV(1048579, this)
                if (invokeV != null) {
                    return invokeV.objValue
                }
            }
            return field
        }
        private set
    var eventType: Class<out Any?> = Any::class.java
        get() {
            var interceptable = `$ic`
            if (interceptable != null) {
                var invokeV = interceptable.invokeV(1048578, this)
                if (invokeV != null) {
                    return invokeV.objValue as Class<out Any?>
                }
            }
            return field
        }
        set(value) {
            var interceptable = `$ic`
            // The field is written only when there is no interceptor or the interceptor returns
            // null; a non-null result means the write was handled there and the field stays
            // unchanged.
            if (interceptable == null || interceptable.invokeL(1048583, this, value) == null) {
                field = value
            }
        }
    @ThreadMode
    var threadMode = 0
        get() {
            var interceptable = `$ic`
            if (interceptable != null) {
                var invokeV = interceptable.invokeV(1048580, this)
                if (invokeV != null) {
                    return invokeV.intValue
                }
            }
            return field
        }
        set(value) {
            var interceptable = `$ic`
            if (interceptable == null || interceptable.invokeI(1048584, this, value) == null) {
                field = value
            }
        }
    var action: Action<Any>? = null
        get() {
            var interceptable = `$ic`
            if (interceptable != null) {
                var invokeV = interceptable.invokeV(1048577, this)
                if (invokeV != null) {
                    return invokeV.objValue as Action<Any>?
                }
            }
            return field
        }
        set(value) {
            var interceptable = `$ic`
            if (interceptable == null || interceptable.invokeL(1048582, this, value) == null) {
                field = value
            }
        }

    @Transient
    @JvmField
    var `$fh`: FieldHolder? = null

    /**
     * equals and hashCode read the same terms, subscriber and eventType. Change them
     * together so that equal objects keep equal hashes.
     */
    override fun equals(other: Any?): Boolean {
        var interceptable = `$ic`
        if (interceptable != null) {
            var invokeLL = interceptable.invokeL(1048576, this, other)
            if (invokeLL != null) {
                return invokeLL.booleanValue
            }
        }
        // Compares through the getters, so an interceptor can change what is compared; threadMode
        // and action take no part.
        return other is SubscriptionInfo && this.subscriber == other.subscriber && this.eventType ==  other.eventType
    }

    override fun hashCode(): Int {
        var interceptable = `$ic`
        if (interceptable != null) {
            var invokeV = interceptable.invokeV(1048581, this)
            if (invokeV != null) {
                return invokeV.intValue
            }
        }
        // subscriber is nullable, and Kotlin's hashCode on a null Any? yields 0, so a record with
        // a null subscriber hashes to the eventType hash alone.
        return this.subscriber.hashCode() + this.eventType.hashCode()
    }
}
