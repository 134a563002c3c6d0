package com.baidu.bdtask.framework.ui.mvvm.data

/** Told each value of the data it observes. */
fun interface Observer<T> {
    fun onChanged(value: T)
}

/** A value that observers follow: an observer gets the current value at once and each later one. */
class ObservableData<T> {
    private val observers = mutableListOf<Observer<T>>()

    var value: T? = null
        private set

    fun observe(observer: Observer<T>) {
        observers.add(observer)
        value?.let { observer.onChanged(it) }
    }

    fun setValue(value: T) {
        this.value = value
        for (observer in observers.toList()) {
            observer.onChanged(value)
        }
    }
}
