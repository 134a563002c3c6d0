/*
 * Stand-in for the cloud-control SDK's DataProcessors: the processors registered by service name.
 */
package com.baidu.searchbox.cloudcontrol.processor;

import java.util.LinkedHashMap;
import java.util.Map;

public class DataProcessors {
    private final Map<String, ICloudControlProcessor> mProcessors = new LinkedHashMap<>();

    public void addProcessor(String serviceName, ICloudControlProcessor processor) {
        mProcessors.put(serviceName, processor);
    }

    public Map<String, ICloudControlProcessor> getProcessors() {
        return mProcessors;
    }
}
