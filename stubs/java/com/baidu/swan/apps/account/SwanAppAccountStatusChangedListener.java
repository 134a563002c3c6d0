/*
 * Stand-in for the mini-program engine (no engine runs in this build): told when the login state
 * changes.
 */
package com.baidu.swan.apps.account;

public interface SwanAppAccountStatusChangedListener {
}
