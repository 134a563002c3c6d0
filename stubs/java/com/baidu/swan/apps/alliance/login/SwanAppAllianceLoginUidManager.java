/*
 * Stand-in for the mini-program engine (no engine runs in this build): the alliance login's user
 * id; empty while no one is logged in.
 */
package com.baidu.swan.apps.alliance.login;

public final class SwanAppAllianceLoginUidManager {
    public static final SwanAppAllianceLoginUidManager INSTANCE = new SwanAppAllianceLoginUidManager();

    private SwanAppAllianceLoginUidManager() {
    }

    public String getUid() {
        return "";
    }
}
