package com.baidu.abtest.statistic.event;

/** One statistic event of an experiment: its key and its value. */
public class Event {
    public String mEventKey;
    public int mEventValue;

    public Event(String eventKey, int eventValue) {
        mEventKey = eventKey;
        mEventValue = eventValue;
    }

    public String getEventKey() {
        return mEventKey;
    }

    public int getEventValue() {
        return mEventValue;
    }
}
