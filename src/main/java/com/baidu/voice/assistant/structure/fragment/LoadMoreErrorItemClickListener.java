/*
 * Item click listener that forwards clicks to the fragment's onLoadMoreErrorItemClick.
 */
package com.baidu.voice.assistant.structure.fragment;

import com.baidu.voice.assistant.structure.sugaradapter.OnItemClickListener;
import com.baidu.voice.assistant.structure.sugaradapter.holder.DefaultLoadMoreErrorHolder;

final class LoadMoreErrorItemClickListener implements OnItemClickListener {
    private final BasePagingFragment fragment;

    LoadMoreErrorItemClickListener(BasePagingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(Object data, int position) {
        // The cast requires the clicked item's data to be a DefaultLoadMoreErrorHolder.Data, and
        // any other type throws ClassCastException.
        fragment.onLoadMoreErrorItemClick((DefaultLoadMoreErrorHolder.Data) data, position);
    }
}
