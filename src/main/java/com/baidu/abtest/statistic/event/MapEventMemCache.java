/*
 * Keeps at most one EventStatic per experiment id and event key. The first save creates the
 * record, and each later save with the same pair overwrites its value with the event's latest
 * value and refreshes its time in seconds, while keeping the component id from the first save.
 */
package com.baidu.abtest.statistic.event;

import java.util.Collection;
import java.util.HashMap;

/**
 * 字典事件缓存
 **/
public class MapEventMemCache implements IEventMemCache {

    public static final int SECOND_MILLS = 1000;

    public HashMap<String, EventStatic> mEventStaticHashMap;

    public MapEventMemCache() {
        mEventStaticHashMap = new HashMap<>();
    }

    @Override
    public void saveEvent(int expId, int component, Event event) {
        if (event != null) {
            String key = EventStatic.generateEventKey(expId, event.getEventKey());
            EventStatic eventStatic = mEventStaticHashMap.get(key);
            // Repeats replace rather than add: saving values 3 then 5 for the same key leaves 5,
            // not 8.
            if (eventStatic != null) {
                handleEventStatic(eventStatic, event);
                eventStatic.updateOccurMills(System.currentTimeMillis() / SECOND_MILLS);
            } else {
                eventStatic = new EventStatic(expId, component, event, System.currentTimeMillis() / SECOND_MILLS);
                mEventStaticHashMap.put(key, eventStatic);
            }
        }
    }

    @Override
    public int getMemEventSize() {
        return mEventStaticHashMap != null ? mEventStaticHashMap.size() : 0;
    }

    @Override
    public Collection<EventStatic> getMemEventValues() {
        // Returns the map's live values view, so recycle also empties a collection a caller still
        // holds.
        return mEventStaticHashMap != null ? mEventStaticHashMap.values() : null;
    }

    @Override
    public void recycle() {
        if (mEventStaticHashMap != null) {
            mEventStaticHashMap.clear();
        }
    }

    public void handleEventStatic(EventStatic eventStatic, Event event) {
        if (eventStatic != null) {
            eventStatic.updateEventValue(event.getEventValue());
        }
    }
}
