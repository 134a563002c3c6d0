/*
 * Subscriptions live in a copy-on-write list. post walks it and, for each subscription whose type
 * accepts the event, runs the action on the posting thread, on one background thread or on the
 * main thread. Queued deliveries check that the subscription is still registered before running. A
 * shared instance is reached through the companion object.
 */
package com.baidu.searchbox.bdeventbus

import android.os.Handler
import android.os.Looper
import com.baidu.searchbox.bdeventbus.core.SubscriptionInfo
import com.baidu.searchbox.bdeventbus.core.ThreadMode
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executors

/**
 * In-process event bus: a subscriber registers an action per event type and receives every event
 * of that type (or a subtype) posted afterwards, until it unregisters.
 */
class BdEventBus {

    /**
     * Copy-on-write, so post can iterate while actions register or unregister. Each registration
     * is delivered separately, even for the same subscriber.
     */
    private val subscriptions = CopyOnWriteArrayList<SubscriptionInfo>()
    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }
    /**
     * A single thread, so background deliveries run one at a time in the order they were queued.
     */
    private val background by lazy { Executors.newSingleThreadExecutor() }

    @Suppress("UNCHECKED_CAST")
    fun <T> register(subscriber: Any, eventType: Class<T>, action: Action<T>) {
        // Defaults to delivery on the main thread.
        register(subscriber, eventType, ThreadMode.MAIN, action)
    }

    @Suppress("UNCHECKED_CAST")
    fun <T> register(subscriber: Any, eventType: Class<T>, @ThreadMode threadMode: Int, action: Action<T>) {
        subscriptions.add(SubscriptionInfo(subscriber, eventType, threadMode, action as Action<Any>))
    }

    /** Removes every subscription of the subscriber. */
    fun unregister(subscriber: Any) {
        // Compares by identity, so a different subscriber object that is equal keeps its
        // subscriptions.
        subscriptions.removeAll { it.subscriber === subscriber }
    }

    fun post(event: Any) {
        for (info in subscriptions) {
            // isInstance also lets subtypes through, e.g. a subscription for Object receives every
            // event.
            if (!info.eventType.isInstance(event)) {
                continue
            }
            val action = info.action ?: continue
            when (info.threadMode) {
                ThreadMode.POSTING -> action.call(event)
                ThreadMode.BACKGROUND -> background.execute { deliver(info, action, event) }
                else -> if (Looper.myLooper() == Looper.getMainLooper()) {
                    action.call(event)
                } else {
                    mainHandler.post { deliver(info, action, event) }
                }
            }
        }
    }

    /** A subscriber that unregistered before a queued delivery ran gets nothing. */
    private fun deliver(info: SubscriptionInfo, action: Action<Any>, event: Any) {
        // Identity check against the current list, since unregister removes these exact info
        // objects.
        if (subscriptions.any { it === info }) {
            action.call(event)
        }
    }

    companion object {
        private val defaultBus = BdEventBus()

        @get:JvmName("defaultBus")
        val default: BdEventBus
            get() = defaultBus

        /**
         * Returns the same instance as default, for Java callers.
         */
        fun getDefault(): BdEventBus = defaultBus
    }
}
