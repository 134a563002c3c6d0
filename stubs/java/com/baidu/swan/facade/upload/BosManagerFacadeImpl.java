/*
 * Stand-in for the mini-program engine (no engine runs in this build): a IBosManager, which does
 * nothing.
 */
package com.baidu.swan.facade.upload;

import com.baidu.swan.apps.upload.IBosManager;

public class BosManagerFacadeImpl implements IBosManager {
}
