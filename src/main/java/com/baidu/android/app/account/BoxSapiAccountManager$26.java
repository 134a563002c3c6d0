/*
 * Handles the outcome of a web account switch. On success it logs the code and message, clears the
 * open-platform BDUSS from the manager's cookie session, syncs the login state, and then fetches
 * the new account from the server with a listener that completes the switch. On failure it only
 * logs, so no activity is closed and no login listener is notified.
 */
package com.baidu.android.app.account;

import com.baidu.android.app.account.utils.LogUtils;
import com.baidu.sapi2.shell.listener.WebAuthListener;
import com.baidu.sapi2.shell.result.WebAuthResult;
import com.baidu.searchbox.common.runtime.AppRuntime;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

/**
 * When switching accounts
 */
public class BoxSapiAccountManager$26 extends WebAuthListener {
	public static Interceptable $ic;
	public transient FieldHolder $fh;
	public BoxSapiAccountManager manager;

	/**
	 * The superclass constructor runs first. The manager is stored for use in onSuccess and in the
	 * listener created there.
	 */
	public BoxSapiAccountManager$26(BoxSapiAccountManager manager) {
		super();
		Interceptable interceptable = $ic;
		if (interceptable != null) {
			InitContext context = TitanRuntime.newInitContext();
			(context.initArgs = new Object[1])[0] = manager;
			interceptable.invokeUnInit(65536, context);
			int flag = context.flag;
			if ((flag & 1) != 0) {
				int i = flag & 2;
				context.thisArg = this;
				interceptable.invokeInitBody(65536, context);
				return;
			}
		}
		this.manager = manager;
	}

	@Override
	public void onSuccess(WebAuthResult result) {
		Interceptable interceptable = $ic;
		if (interceptable == null || interceptable.invokeL(1048579, this, result) == null) {
			// result must be non-null, because its code and message are read for the log line.
			LogUtils.i("switchAccount", "switch success, result code = " + result.getResultCode() + ",resultMsg = " + result.getResultMsg());
			// Clear the bduss of the open platform
			manager.getCookieSession().clearOpenBduss();
			// Sync the login state
			BoxSapiAccountSync.getInstance(AppRuntime.getAppContext()).boxLoginSync();
			// Get users from server
			manager.getAccountInfoFromServer(new BoxSapiAccountManager$26$1(this, result));
		}
	}
	
	@Override
	public void onFailure(WebAuthResult result) {
		Interceptable interceptable = $ic;
		if (interceptable == null || interceptable.invokeL(1048577, this, result) == null) {
			  // Failure is only logged; nothing else reacts to it here.
			  LogUtils.i("switchAccount", "switch fail, result code = " + result.getResultCode() + ",resultMsg = " + result.getResultMsg());
		}
	}
}
