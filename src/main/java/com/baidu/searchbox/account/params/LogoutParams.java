/*
 * Carries where a logout comes from; the Builder fills one LogoutParams and build returns that
 * same object on every call.
 */
package com.baidu.searchbox.account.params;

import com.baidu.searchbox.account.data.UserAccountActionItem;

/** Why and from where a logout happens. */
public class LogoutParams {
    public UserAccountActionItem mLogoutSrc;

    public static class Builder {
        /**
         * Created once per Builder, so a setLogoutSrc call after build also changes the object
         * build already returned.
         */
        private final LogoutParams params = new LogoutParams();

        public Builder setLogoutSrc(UserAccountActionItem src) {
            params.mLogoutSrc = src;
            return this;
        }

        public LogoutParams build() {
            return params;
        }
    }
}
