/*
 * Stand-in for the mini-program engine (no engine runs in this build): the alliance login's
 * session; empty while no one is logged in.
 */
package com.baidu.swan.apps.alliance.login;

public final class SwanAppAllianceLoginBdussManager {
    public static final SwanAppAllianceLoginBdussManager INSTANCE = new SwanAppAllianceLoginBdussManager();

    private SwanAppAllianceLoginBdussManager() {
    }

    public String getBduss() {
        return "";
    }
}
