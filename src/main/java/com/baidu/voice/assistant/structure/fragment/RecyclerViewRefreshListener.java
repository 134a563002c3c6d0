/*
 * PullListener that turns a pull-to-refresh onRefresh callback into a call to the fragment's
 * onRecyclerViewRefresh, holding no state besides the fragment.
 */
package com.baidu.voice.assistant.structure.fragment;

import com.baidu.voice.assistant.uikit.refresh.PullListener;

final class RecyclerViewRefreshListener implements PullListener {
    private final BasePagingFragment fragment;

    RecyclerViewRefreshListener(BasePagingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onRefresh() {
        fragment.onRecyclerViewRefresh();
    }
}
