/*
 * Stand-in for the cross-process delegation library's MainProcessDelegateActivity: the activity that
 * hosts a delegation in the main process. Delegations run directly here (DelegateUtils), so it only
 * names the host.
 */
package com.baidu.searchbox.process.ipc.agent.activity;

import android.app.Activity;

public class MainProcessDelegateActivity extends Activity {
}
