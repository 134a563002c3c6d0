/*
 * Runnable that delivers the refreshing flag captured at construction to the fragment's
 * onRefreshingStateChanged, unlike RefreshRunnable, which passes it to onRefreshRequested.
 */
package com.baidu.voice.assistant.structure.fragment;

final class SetRefreshingStateRunnable implements Runnable {
    private final BasePagingFragment fragment;
    private final boolean refreshing;

    SetRefreshingStateRunnable(BasePagingFragment fragment, boolean refreshing) {
        this.fragment = fragment;
        this.refreshing = refreshing;
    }

    @Override
    public final void run() {
        fragment.onRefreshingStateChanged(refreshing);
    }
}
