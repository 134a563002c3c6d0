package com.baidu.abtest.statistic.event;

import java.util.Collection;

/** Events held in memory until the dispatcher writes them to the record file. */
public interface IEventMemCache {
    void saveEvent(int expId, int component, Event event);

    int getMemEventSize();

    Collection<EventStatic> getMemEventValues();

    void recycle();
}
