/*
 * Stand-in for the cloud-control SDK's ICloudControlRegister: the app registers its processors (its
 * implementation is found through the service locator).
 */
package com.baidu.searchbox.cloudcontrol.runtime;

import com.baidu.searchbox.cloudcontrol.processor.DataProcessors;

public interface ICloudControlRegister {
    void registerAllProcessors(DataProcessors processors);
}
