package com.baidu.bdtask.framework.redux

/** Something dispatched to a Store; e() describes it for the debug log. */
interface Action {
    fun e(): String
}

/** The state a Store holds. */
interface State<S>

/** Told each time the state it subscribed to changes. */
interface Subscriber<S> {
    fun onStateChanged(state: S)
}

/** A stream of state values; select derives a stream of one part of the state. */
class Subscription<S> {
    private var observer: ((S) -> Unit)? = null

    fun observe(observer: (S) -> Unit) {
        this.observer = observer
    }

    fun newValue(value: S) {
        observer?.invoke(value)
    }

    fun <Selected> select(selector: (S) -> Selected): Subscription<Selected> {
        val selected = Subscription<Selected>()
        observe { selected.newValue(selector(it)) }
        return selected
    }
}

/** Joins a subscriber to the (selected) stream of a store's state. */
class SelectedSubscription<S, Selected>(
    private val original: Subscription<S>,
    selected: Subscription<Selected>?,
    subscriber: Subscriber<Selected>
) {
    init {
        @Suppress("UNCHECKED_CAST")
        (selected ?: original as Subscription<Selected>).observe { subscriber.onStateChanged(it) }
    }

    fun dispatch(oldState: S, newState: S) {
        original.newValue(newState)
    }
}
