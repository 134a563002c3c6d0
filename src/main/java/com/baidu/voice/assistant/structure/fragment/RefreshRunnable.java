/*
 * Runnable that carries a refreshing flag fixed at construction and hands it to the fragment's
 * onRefreshRequested when it runs.
 */
package com.baidu.voice.assistant.structure.fragment;

final class RefreshRunnable implements Runnable {
    private final BasePagingFragment fragment;
    private final boolean refreshing;

    RefreshRunnable(BasePagingFragment fragment, boolean refreshing) {
        this.fragment = fragment;
        this.refreshing = refreshing;
    }

    @Override
    public final void run() {
        fragment.onRefreshRequested(refreshing);
    }
}
