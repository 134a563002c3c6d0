/*
 * Base class for cards in the board's list. Each card lazily owns a ViewModel store and follows
 * the host fragment's lifecycle: onCreate registers the card as an observer, and the fragment's
 * ON_DESTROY calls onDestroy, which clears the store and unregisters it. setContentView replaces
 * the container's content and records the status. finish tears the card down and removes its row
 * from the adapter. mHostFragment must be assigned before onCreate, onDestroy or switchToHome run.
 */
package com.baidu.voice.assistant.hiboard.cards

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import com.baidu.voice.assistant.hiboard.HiBoardAdapter
import com.baidu.voice.assistant.hiboard.HiBoardFragment
import com.baidu.voice.assistant.hiboard.HiBoardViewHolder
import com.baidu.voice.assistant.log.AppLogger

abstract class CardComponent : LifecycleObserver, ViewModelStoreOwner {
    lateinit var mCardStatus: CardStatus
    private lateinit var mViewModelStore: ViewModelStore
    lateinit var mAdapter: HiBoardAdapter
    lateinit var mViewHolder: HiBoardViewHolder

    lateinit var mContainer: ViewGroup
    lateinit var mHostFragment: HiBoardFragment
    lateinit var mContentView: View

    /**
     * The store is created on first request, so a card that never uses ViewModels never allocates
     * one.
     */
    override fun getViewModelStore(): ViewModelStore {
        if (!::mViewModelStore.isInitialized) {
            mViewModelStore = ViewModelStore()
        }
        return mViewModelStore
    }

    open fun onCreate(context: Context) {
        mHostFragment.lifecycle.addObserver(this)
    }

    open fun onDestroy() {
        AppLogger.d("onDestroy invoked")
        // The guard stops onDestroy from creating a store only to clear it.
        if (::mViewModelStore.isInitialized) {
            mViewModelStore.clear()
        }
        mHostFragment.lifecycle.removeObserver(this)
    }

    open fun onRefresh() {
        AppLogger.d("onRefresh invoked")
    }

    open fun onResume() {
    }

    open fun onPause() {
    }

    open fun onScrollToBottom() {
        // do nothing
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onHostFragmentDestroy() {
        AppLogger.d("on host fragment destroy")
        onDestroy()
    }

    fun setContentView(cardStatus: CardStatus, contentView: View) {
        // With no container assigned, the call does nothing, and mCardStatus and mContentView keep
        // their earlier state.
        if (!::mContainer.isInitialized) {
            return
        }
        mContainer.run {
            // Clearing the container first leaves it holding only the newest content view.
            removeAllViews()
            addView(contentView)
            mCardStatus = cardStatus
            mContentView = contentView
        }
    }

    fun finish() {
        onDestroy()
        // remove this card from the list only when it is bound to an adapter
        if (::mAdapter.isInitialized && ::mViewHolder.isInitialized) {
            mAdapter.remove(mViewHolder.adapterPosition)
        }
    }

    fun switchToHome(action: Int = 0) {
        mHostFragment.switchToHome(action)
    }
}
