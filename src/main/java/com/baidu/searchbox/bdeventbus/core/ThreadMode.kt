package com.baidu.searchbox.bdeventbus.core

/** The thread on which a subscription's action runs. */
@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.PROPERTY, AnnotationTarget.FIELD, AnnotationTarget.VALUE_PARAMETER)
annotation class ThreadMode {
    companion object {
        /** On the main thread: at once when posted there, else through the main looper. */
        const val MAIN = 0
        /** On the thread that posts the event. */
        const val POSTING = 1
        /** On the bus's background thread. */
        const val BACKGROUND = 2
    }
}
