/*
 * Stand-in for the mini-program engine (no engine runs in this build): told the address a user
 * chose.
 */
package com.baidu.swan.apps.action.address;

public interface ChooseAddressListener {
}
