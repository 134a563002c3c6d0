/*
 * Finishes an account switch once the new user's account info has been fetched. On success it logs
 * the account, records a "success"/"switch" statistic under id "727", tells every login-status
 * listener that the status changed, and then closes the auth activity through the stored web-auth
 * result. On failure it closes the top activity only when that activity is a
 * SwitchAccountActivity. The outer switch listener creates it with the manager reachable through
 * authListener.
 */
package com.baidu.android.app.account;

import com.baidu.android.app.account.utils.LogUtils;
import com.baidu.sapi2.activity.SwitchAccountActivity;
import com.baidu.sapi2.shell.result.WebAuthResult;
import com.baidu.searchbox.account.IGetBoxAccountListener;
import com.baidu.searchbox.account.data.BoxAccount;
import com.baidu.searchbox.appframework.BdBoxActivityManager;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

/**
 * After the account is switched
 * Get the account information from the server
 */
public class BoxSapiAccountManager$26$1 implements IGetBoxAccountListener {
	public static Interceptable $ic;
	public transient FieldHolder $fh;
	public BoxSapiAccountManager$26 authListener;
	public WebAuthResult result;

	/**
	 * Holds the outer switch listener, for its manager, and the web-auth result, for closing the
	 * activity afterwards.
	 */
	public BoxSapiAccountManager$26$1(BoxSapiAccountManager$26 authListener, WebAuthResult result) {
		Interceptable interceptable = $ic;
		if (interceptable != null) {
			InitContext context = TitanRuntime.newInitContext();
			Object[] os = new Object[2];
			context.initArgs = os;
			os[0] = authListener;
			os[1] = result;
			interceptable.invokeUnInit(65536, context);
			int flag = context.flag;
			if ((flag & 1) != 0) {
				int i = flag & 2;
				context.thisArg = this;
				interceptable.invokeInitBody(65536, context);
				return;
			}
		}
		this.authListener = authListener;
		this.result = result;
	}

	@Override
	public void onSuccess(BoxAccount boxAccount) {
		Interceptable interceptable = $ic;
		if (interceptable == null || interceptable.invokeL(1048577, this, boxAccount) == null) {
			// boxAccount must be non-null, since toString is called on it directly.
			LogUtils.i("switchAccount", "after switch account = " + boxAccount.toString());
			BoxSapiAccountManager.statisticUBCWithId("727", "success", "switch");
			
			// Notifying login status changes
			authListener.manager.notifyAllLoginStatusChangedListeners(true, true);
			
			// finish the auth activity
			if (result != null) {
				// The activity is closed only after the listeners have been told, and only when a
				// result was passed in.
				result.finishActivity();
			}
		}
	}
	
	@Override
	public void onFailed(int code) {
		Interceptable interceptable = $ic;
		if (interceptable == null || interceptable.invokeI(1048576, this, code) == null) {
			// The failure code is ignored. If the top activity is any other class, nothing is
			// closed and the user stays on the current screen.
			if (BdBoxActivityManager.getRealTopActivity() instanceof SwitchAccountActivity) {
				BdBoxActivityManager.getRealTopActivity().finish();
			}
		}
	}
}
