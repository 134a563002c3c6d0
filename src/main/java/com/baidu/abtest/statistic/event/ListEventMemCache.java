/*
 * Keeps every saved event as its own EventStatic in insertion order, with no merging of repeats,
 * so the size grows by one for each non-null save until recycle clears the list.
 */
package com.baidu.abtest.statistic.event;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 列表事件缓存
 **/
public class ListEventMemCache implements IEventMemCache {

    public static final int SECOND_MILLS = 1000;

    public List<EventStatic> mEventStaticList;

    public ListEventMemCache() {
        mEventStaticList = new ArrayList<>();
    }

    @Override
    public void saveEvent(int expId, int component, Event event) {
        if (event != null) {
            // Time is stored in whole seconds by integer division: 12,345 ms becomes 12.
            EventStatic eventStatic = new EventStatic(expId, component, event, System.currentTimeMillis() / SECOND_MILLS);
            mEventStaticList.add(eventStatic);
        }
    }

    @Override
    public int getMemEventSize() {
        return mEventStaticList != null ? mEventStaticList.size() : 0;
    }

    @Override
    public Collection<EventStatic> getMemEventValues() {
        // Returns the live list itself, so a later recycle also empties what a caller still holds.
        return mEventStaticList;
    }

    @Override
    public void recycle() {
        if (mEventStaticList != null) {
            mEventStaticList.clear();
        }
    }
}
