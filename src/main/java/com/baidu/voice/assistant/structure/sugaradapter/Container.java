/*
 * Plain value carrier: the constructor fixes the holder class, data class, layout, callback and
 * replace view, while the data object is filled in later through setData. All fields stay public,
 * so the getters and direct field access read the same values.
 */
package com.baidu.voice.assistant.structure.sugaradapter;

import android.view.View;

/**
 * Holds a SugarHolder class together with its data class, layout resource, creation callback and replace view.
 */
public class Container {

    public Class<? extends SugarHolder> mHolderClass;
    public Class<?> mDataClass;
    public int mLayoutRes;
    public SugarHolder.OnCreatedCallback mCallback;
    /**
     * The constructor does not set this field, so getData returns null until setData runs. Each
     * later setData call overwrites the previous value.
     */
    public Object mData;
    public View mReplaceView;

    public Container(Class<? extends SugarHolder> holderClass, Class<?> dataClass, int layoutRes, SugarHolder.OnCreatedCallback callback, View replaceView) {
        mHolderClass = holderClass;
        mDataClass = dataClass;
        mLayoutRes = layoutRes;
        mCallback = callback;
        mReplaceView = replaceView;
    }

    public Class<? extends SugarHolder> getHolderClass() {
        return mHolderClass;
    }

    public Class<?> getDataClass() {
        return mDataClass;
    }

    public int getLayoutRes() {
        return mLayoutRes;
    }

    public SugarHolder.OnCreatedCallback getCallback() {
        return mCallback;
    }

    public View getReplaceView() {
        return mReplaceView;
    }

    public Object getData() {
        return mData;
    }

    public void setData(Object data) {
        this.mData = data;
    }
}
