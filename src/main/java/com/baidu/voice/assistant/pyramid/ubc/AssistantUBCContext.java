/*
 * Gives the UBC logging library fixed answers: no experiment info, null whitelist, not beta, not
 * peak time, and no channel sampled.
 */
package com.baidu.voice.assistant.pyramid.ubc;

import com.baidu.ubc.IUBCContext;

import java.util.List;

public class AssistantUBCContext implements IUBCContext {
    @Override
    public String getABTestExpInfos() {
        return null;
    }

    @Override
    public boolean isBeta() {
        return false;
    }

    @Override
    public boolean isPeakTime() {
        return false;
    }

    @Override
    public boolean isSampled(String channel) {
        return false;
    }

    @Override
    public List<String> whiteIdList() {
        return null;
    }
}
