/*
 * Describes one account another app offers for sign-in: the app's package and fromApp, the
 * account's display name and portrait URL. These sit beside LoginResult's finish and enable flags,
 * each through plain accessors.
 */
package com.baidu.searchbox.account.result;

/** An account another app on the device offers for sign-in. */
public class BoxShareLoginResult extends LoginResult {
    private String appPkg;
    private String displayName;
    private String fromApp;
    private String portraitUrl;

    public String getAppPkg() {
        return appPkg;
    }

    public void setAppPkg(String appPkg) {
        this.appPkg = appPkg;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getFromApp() {
        return fromApp;
    }

    public void setFromApp(String fromApp) {
        this.fromApp = fromApp;
    }

    public String getPortraitUrl() {
        return portraitUrl;
    }

    public void setPortraitUrl(String portraitUrl) {
        this.portraitUrl = portraitUrl;
    }
}
