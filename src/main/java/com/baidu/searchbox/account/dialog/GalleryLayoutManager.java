package com.baidu.searchbox.account.dialog;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Horizontal gallery: the item nearest to the middle snaps to the centre and becomes the selected
 * one, which is reported each time the gallery comes to rest.
 */
public class GalleryLayoutManager extends LinearLayoutManager {

    /** Hears which item of the gallery is selected. */
    public interface OnItemSelectedListener {
        void onItemSelected(RecyclerView recyclerView, View item, int position);
    }

    private final LinearSnapHelper mSnapHelper = new LinearSnapHelper();
    private OnItemSelectedListener mOnItemSelectedListener;
    private RecyclerView mRecyclerView;
    private int mCurSelectedPosition = -1;

    public GalleryLayoutManager(Context context) {
        super(context, HORIZONTAL, false);
    }

    /** Lays out the recycler view as a gallery and selects the given item. */
    public void attach(RecyclerView recyclerView, int selectedPosition) {
        mRecyclerView = recyclerView;
        recyclerView.setLayoutManager(this);
        mSnapHelper.attachToRecyclerView(recyclerView);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView rv, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    selectSnapped();
                }
            }
        });
        mCurSelectedPosition = selectedPosition;
        scrollToPosition(selectedPosition);
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        mOnItemSelectedListener = listener;
    }

    public int getCurSelectedPosition() {
        return mCurSelectedPosition;
    }

    private void selectSnapped() {
        View snapView = mSnapHelper.findSnapView(this);
        if (snapView == null) {
            return;
        }
        int position = getPosition(snapView);
        if (position != mCurSelectedPosition) {
            mCurSelectedPosition = position;
            if (mOnItemSelectedListener != null) {
                mOnItemSelectedListener.onItemSelected(mRecyclerView, snapView, position);
            }
        }
    }
}
