/*
 * Runnable that holds the Paging given at construction and passes that same reference to the
 * fragment's onLoadMoreRequested when it runs.
 */
package com.baidu.voice.assistant.structure.fragment;

import com.baidu.voice.assistant.structure.sugaradapter.model.Paging;

final class LoadMoreRunnable implements Runnable {
    private final BasePagingFragment fragment;
    private final Paging paging;

    LoadMoreRunnable(BasePagingFragment fragment, Paging paging) {
        this.fragment = fragment;
        this.paging = paging;
    }

    @Override
    public final void run() {
        fragment.onLoadMoreRequested(paging);
    }
}
