/*
 * Holds the data item last bound to a RecyclerView row. bindData stores the item before handing it
 * to the subclass's onBindData, so getData returns it both during and after binding. The attach,
 * detach and recycle hooks do nothing unless a subclass overrides them.
 */
package com.baidu.voice.assistant.structure.sugaradapter;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * SugarAdapter 的列表项：绑定一种数据类型，布局由 ContainerDelegateImpl 登记。
 */
public abstract class SugarHolder<T> extends RecyclerView.ViewHolder {
    private T mData;

    /** 列表项创建后（绑定数据前）回调，常用来设置点击监听。 */
    public interface OnCreatedCallback<SH extends SugarHolder> {
        void onCreated(SH holder);
    }

    public SugarHolder(@NonNull View view) {
        super(view);
    }

    public T getData() {
        return mData;
    }

    public Context getContext() {
        return itemView.getContext();
    }

    public <V extends View> V findViewById(int id) {
        return itemView.findViewById(id);
    }

    /**
     * Package-private and final, so binding has to pass through here to keep mData in step.
     * getData returns null until the first bind.
     */
    final void bindData(T data) {
        mData = data;
        onBindData(data);
    }

    public abstract void onBindData(T data);

    public void onViewAttachedToWindow() {
    }

    public void onViewDetachedFromWindow() {
    }

    public void onViewRecycled() {
    }
}
