/*
 * Holds state in a Redux-style store, sending each dispatched action through a middleware chain
 * that ends in the reducer. Every state change is passed to a single subscription. Each middleware
 * gets a dispatch that re-enters this store's dispatch, so actions it emits run through the whole
 * chain, plus a getState that reads current state. Only the first subscribe call takes effect.
 */
package com.baidu.bdtask.framework.redux

import com.baidu.bdtask.framework.utils.DebugTrace

typealias Middleware<S> = (dispatch: (Action) -> Unit, getState: () -> S) -> (next: (Action) -> Unit) -> (Action) -> Unit

class Store<S: State<S>>(
        private val reducer: (Action, S) -> S,
        private var state: S,
        middleware: List<Middleware<S>>) {

    private val dispatcher: (Action) -> Unit
    private var subscription: SelectedSubscription<S, *>? = null

    init {
        // The subscription is still null here, so this only reassigns the initial state and
        // notifies no one.
        updateState(state)

        val dispatcherNext: (Action) -> Unit = { action: Action ->
            reduce(action)
        }

        // The first middleware in the list ends up as the outermost wrapper.
        dispatcher = middleware.reversed().fold(
                dispatcherNext,
                { next: (Action) -> Unit, middleware: Middleware<S> ->
                    middleware( { action: Action -> dispatch(action) }, { getState() } )(next)
                })
    }

    fun getState(): S {
        return state
    }

    fun getDispatcher(): (Action) -> Unit {
        return dispatcher
    }

    fun reduce(action: Action) {
        // The lock is reentrant, so this works when dispatch already holds it.
        synchronized(this) {
            updateState(reducer(action, state))
        }
    }

    private fun updateState(newState: S) {
        val oldState = state
        state = newState

        subscription?.dispatch(oldState, newState)
    }

    fun <SelectedState, Sub: Subscriber<SelectedState>> subscribe(subscriber: Sub,
                                                                  selector: ((Subscription<S>) -> Subscription<SelectedState>)?) {
        // Later subscribers are silently ignored.
        if (subscription != null) {
            return
        }

        val originalSubscription = Subscription<S>()
        // A null selector leaves the selected subscription null.
        val updatedSubscription = selector?.invoke(originalSubscription)

        this.subscription = SelectedSubscription(originalSubscription, updatedSubscription, subscriber)
    }

    fun dispatch(action: Action) {
        synchronized(this) {
            DebugTrace.debug("dispatch\uFF1A${action.e()}", "state")
            dispatcher(action)
        }
    }
}
