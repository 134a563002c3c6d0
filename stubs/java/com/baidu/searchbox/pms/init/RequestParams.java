/*
 * Stand-in for the package-management SDK's RequestParams: the run type and the package channels of one
 * request.
 */
package com.baidu.searchbox.pms.init;

import java.util.ArrayList;
import java.util.List;

public class RequestParams {
    private String mRunType;
    private final List<Channel> mChannels = new ArrayList<>();

    public static class Channel {
        private final String mChannelId;

        public Channel() {
            this(null);
        }

        public Channel(String channelId) {
            mChannelId = channelId;
        }

        public String getChannelId() {
            return mChannelId;
        }
    }

    public RequestParams setRunType(String runType) {
        mRunType = runType;
        return this;
    }

    public String getRunType() {
        return mRunType;
    }

    public RequestParams addChannel(Channel channel) {
        mChannels.add(channel);
        return this;
    }

    public List<Channel> getChannelList() {
        return mChannels;
    }
}
