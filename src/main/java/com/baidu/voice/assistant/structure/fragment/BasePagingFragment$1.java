package com.baidu.voice.assistant.structure.fragment;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 将列表滚动事件转发给BasePagingFragment
 */
public class BasePagingFragment$1 extends RecyclerView.OnScrollListener {
    public final BasePagingFragment fragment;

    /**
     * Only forwards both callbacks unchanged, so subclasses override the fragment's scroll methods
     * instead of adding their own listeners.
     */
    public BasePagingFragment$1(BasePagingFragment fragment) {
        this.fragment = fragment;

    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        fragment.onScrollStateChanged(recyclerView, newState);

    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        fragment.onScrolled(recyclerView, dx, dy);
    }
}
