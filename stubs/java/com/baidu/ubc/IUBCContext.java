/*
 * Stand-in for the statistics SDK's IUBCContext: what the app tells the statistics SDK about sampling and
 * experiments. Statistics are not sent, so nothing reads it.
 */
package com.baidu.ubc;

import java.util.List;

public interface IUBCContext {
    String getABTestExpInfos();

    boolean isBeta();

    boolean isPeakTime();

    boolean isSampled(String channel);

    List<String> whiteIdList();
}
