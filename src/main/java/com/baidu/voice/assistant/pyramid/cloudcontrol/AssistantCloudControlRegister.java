/*
 * Registers five cloud-control data processors with the framework's DataProcessors registry, each
 * under its own server key.
 */
package com.baidu.voice.assistant.pyramid.cloudcontrol;

import com.baidu.searchbox.abtestprocessor.AbTestDataProcessor;
import com.baidu.searchbox.cloudcommand.processor.CloudCommandProcessor;
import com.baidu.searchbox.cloudcontrol.processor.DataProcessors;
import com.baidu.searchbox.cloudcontrol.runtime.ICloudControlRegister;
import com.baidu.searchbox.pms.init.ApsCloudControlProcessor;
import com.baidu.searchbox.ubcprocessor.UBCCloudControlProcessor;
import com.baidu.searchbox.updateprocessor.UpdateCloudControlProcessor;

public class AssistantCloudControlRegister implements ICloudControlRegister {
    public static final String SERVER_UBC = "ubc";

    public static final String SERVER_AB = "ab";

    public static final String SERVER_CONFIG = "config";

    public static final String SERVER_COMMAND = "command";

    public static final String SERVER_APS = "aps";

    @Override
    public void registerAllProcessors(DataProcessors processors) {
        processors.addProcessor(SERVER_UBC, new UBCCloudControlProcessor());
        processors.addProcessor(SERVER_AB, new AbTestDataProcessor());
        processors.addProcessor(SERVER_CONFIG, new UpdateCloudControlProcessor());
        processors.addProcessor(SERVER_COMMAND, new CloudCommandProcessor());
        processors.addProcessor(SERVER_APS, new ApsCloudControlProcessor());
    }
}
