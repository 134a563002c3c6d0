/*
 * Stand-in for the statistics SDK's Flow: a timed event that UBCManager began. Statistics are not sent,
 * so it only carries its id.
 */
package com.baidu.ubc;

public class Flow {
    private final String mId;

    public Flow(String id) {
        mId = id;
    }

    public String getId() {
        return mId;
    }
}
