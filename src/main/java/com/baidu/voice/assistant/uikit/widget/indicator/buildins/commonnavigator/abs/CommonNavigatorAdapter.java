/*
 * Abstract source for CommonNavigator. Subclasses provide the tab count, a title view per index
 * and one indicator, and call notifyDataSetChanged to make registered navigators rebuild. Observer
 * handling is delegated to the platform's DataSetObservable.
 */
package com.baidu.voice.assistant.uikit.widget.indicator.buildins.commonnavigator.abs;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;

/**
 * CommonNavigator 的数据源：页签数量、每个页签的视图和指示器。
 */
public abstract class CommonNavigatorAdapter {
    private final DataSetObservable mDataSetObservable = new DataSetObservable();

    public abstract int getCount();

    public abstract IPagerTitleView getTitleView(Context context, int index);

    public abstract IPagerIndicator getIndicator(Context context);

    /** 等分模式下页签的宽度权重。 */
    public float getTitleWeight(Context context, int index) {
        // The default weight of 1 gives every tab an equal share in adjust mode.
        return 1;
    }

    public final void registerDataSetObserver(DataSetObserver observer) {
        mDataSetObservable.registerObserver(observer);
    }

    public final void unregisterDataSetObserver(DataSetObserver observer) {
        mDataSetObservable.unregisterObserver(observer);
    }

    public final void notifyDataSetChanged() {
        mDataSetObservable.notifyChanged();
    }
}
