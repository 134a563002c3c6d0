package com.baidu.abtest.statistic.event;

import java.util.ArrayList;
import java.util.Collection;

/**
 * The dispatcher's cache: exposure events are kept once per experiment and key (MapEventMemCache, the
 * last value wins), every other event is kept as it came (ListEventMemCache).
 */
public class CombEventMemCache implements IEventMemCache {
    public static final String EXPOSURE_EVENT = "exposure";

    public MapEventMemCache mMapCache = new MapEventMemCache();
    public ListEventMemCache mListCache = new ListEventMemCache();

    @Override
    public void saveEvent(int expId, int component, Event event) {
        if (event == null) {
            return;
        }
        if (EXPOSURE_EVENT.equals(event.getEventKey())) {
            mMapCache.saveEvent(expId, component, event);
        } else {
            mListCache.saveEvent(expId, component, event);
        }
    }

    @Override
    public int getMemEventSize() {
        return mMapCache.getMemEventSize() + mListCache.getMemEventSize();
    }

    @Override
    public Collection<EventStatic> getMemEventValues() {
        Collection<EventStatic> values = new ArrayList<>(mMapCache.getMemEventValues());
        values.addAll(mListCache.getMemEventValues());
        return values;
    }

    @Override
    public void recycle() {
        mMapCache.recycle();
        mListCache.recycle();
    }
}
