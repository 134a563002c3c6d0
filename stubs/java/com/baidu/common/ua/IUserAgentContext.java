/*
 * Stand-in for the common-params library's IUserAgentContext: how the app wants its user agent built,
 * supplied by the app through the service locator.
 */
package com.baidu.common.ua;

public interface IUserAgentContext {
    String getSchemeHeader();

    String composeUserAgentExternal(String userAgent, String... businessTags);

    String getUserAgentExtensionInfo();

    boolean isUnifiedUserAgent();
}
