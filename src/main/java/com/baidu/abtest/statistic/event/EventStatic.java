/*
 * Holds one experiment event record: the experiment id, event key, owning component, value and
 * occurrence time, copied from an Event when the record is built. Identity is the pair of
 * experiment id and event key, so two records with the same pair are equal whatever their value,
 * component or time, which lets hashed collections merge them.
 */
package com.baidu.abtest.statistic.event;

import android.text.TextUtils;

/**
 * 事件统计描述类
 * 对应组件拉取事件的每条事件
 **/
public class EventStatic {
    /** 实验Id */
    public int mExpId;
    /** 事件key */
    public String mEventKey;
    /** 事件拥有组件Id*/
    public int mComponent;
    /** 事件统计值 */
    public int mEventValue;
    /** 事件发生时间 */
    public long mOccurMills;

    /**
     * Key and value are read from the event once, so later changes to the event are not seen; the
     * caches pass the time in whole seconds, not milliseconds.
     */
    public EventStatic(int expId, int component, Event event, long occurMills) {
        mExpId = expId;
        mEventKey = event.getEventKey();
        mComponent = component;
        mEventValue = event.getEventValue();
        mOccurMills = occurMills;
    }

    /**
     * Builds the lookup key by plain concatenation, e.g. experiment 12 and key "click" give
     * "12click"; hashCode hashes the same string.
     */
    public static String generateEventKey(int expId, String eventKey) {
        return String.valueOf(expId) + eventKey;
    }

    public int getExpId() {
        return mExpId;
    }

    public String getEvent() {
        return mEventKey;
    }

    public int getComponent() {
        return mComponent;
    }

    public long getOccurMills() {
        return mOccurMills;
    }

    public int getEventValue() {
        return mEventValue;
    }

    public void incrementCount() {
        mEventValue++;
    }

    public void updateOccurMills(long occurMills) {
        mOccurMills = occurMills;
    }

    public void updateEventValue(int eventValue) {
        mEventValue = eventValue;
    }

    @Override
    public int hashCode() {
        return (mExpId + mEventKey).hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (this == obj) {
            return true;
        }
        if (obj instanceof EventStatic) {
            EventStatic target = (EventStatic) obj;
            if (mExpId != target.mExpId) {
                return false;
            }
            return TextUtils.equals(mEventKey, target.mEventKey);
        }
        return false;
    }
}
