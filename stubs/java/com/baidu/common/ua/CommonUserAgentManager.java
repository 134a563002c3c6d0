/*
 * Stand-in for the common-params library's CommonUserAgentManager: a web view's user agent with the app
 * ("<scheme header>/<version>") and its extension appended, then passed through the app's
 * IUserAgentContext.
 */
package com.baidu.common.ua;

import com.baidu.pyramid.runtime.service.ServiceManager;
import com.baidu.pyramid.runtime.service.ServiceReference;
import com.baidu.searchbox.config.AppConfig;

public final class CommonUserAgentManager {
    private static final ServiceReference<IUserAgentContext> REFERENCE = new ServiceReference<>("common", "ua");
    private static final CommonUserAgentManager INSTANCE = new CommonUserAgentManager();

    private CommonUserAgentManager() {
    }

    public static CommonUserAgentManager getInstance() {
        return INSTANCE;
    }

    public String composeWebViewUserAgent(String webViewUserAgent, String businessTag) {
        StringBuilder ua = new StringBuilder(webViewUserAgent != null ? webViewUserAgent : "");
        IUserAgentContext context = ServiceManager.getService(REFERENCE);
        if (context == null) {
            return ua.toString();
        }
        String header = context.getSchemeHeader();
        if (header != null && !header.isEmpty()) {
            ua.append(' ').append(header).append('/').append(AppConfig.AppInfo.getVersionName());
        }
        String extension = context.getUserAgentExtensionInfo();
        if (extension != null && !extension.isEmpty()) {
            ua.append(' ').append(extension);
        }
        return businessTag != null
                ? context.composeUserAgentExternal(ua.toString(), businessTag)
                : context.composeUserAgentExternal(ua.toString());
    }
}
