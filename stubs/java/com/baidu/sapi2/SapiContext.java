// Stand-in for the passport sign-in SDK (com.baidu.sapi2): reads of the SDK's current state.
package com.baidu.sapi2;

import java.util.Collections;
import java.util.List;

public class SapiContext {
    private static final SapiContext INSTANCE = new SapiContext();

    public static SapiContext getInstance() {
        return INSTANCE;
    }

    public SapiAccount getCurrentAccount() {
        return SapiAccountManager.getInstance().getSession();
    }

    /** Domains that carry an open-platform BDUSS cookie; the stand-in issues none. */
    public List<String> getOpenBdussDomains() {
        return Collections.emptyList();
    }
}
