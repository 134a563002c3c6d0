package com.baidu.searchbox.location.ioc;

/** What the location module asks of its host. */
public interface ILocationContext {
    /** Whether the client waits for the SDK's init-success call before its first request. */
    boolean useInitSuccessInterface();

    /** Whether the user allows the last position to be handed out. */
    boolean getPrivacySwitch();

    /** Reports a location result (value "success" or "failed", and the loc type). */
    void ubcStatistic(String value, String locType);
}
