/*
 * A login-result listener that opens the account page once the user is logged in. It stores the
 * manager, context, page type and tools callback. When the result arrives, it checks the manager's
 * login state and, only if logged in, asks the manager to load the page with the stored values.
 */
package com.baidu.android.app.account;

import android.content.Context;

import com.baidu.searchbox.account.IAccountToolsCallback;
import com.baidu.searchbox.account.ILoginResultListener;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

public class BoxSapiAccountManager$24 implements ILoginResultListener {
	public static Interceptable $ic;
	public transient FieldHolder $fh;
	public BoxSapiAccountManager manager;
	public Context context;
	public int type;
	public IAccountToolsCallback callback;

	/**
	 * All four arguments are kept for the later call. If the interceptor's flag has bit 1 set,
	 * none of them are assigned.
	 */
	public BoxSapiAccountManager$24(BoxSapiAccountManager manager, Context context, int type,
			IAccountToolsCallback callback) {
		Interceptable interceptable = $ic;
		if (interceptable != null) {
			InitContext initContext = TitanRuntime.newInitContext();
			Object[] os = new Object[4];
			initContext.initArgs = os;
			os[0] = manager;
			os[1] = context;
			os[2] = type;
			os[3] = callback;
			interceptable.invokeUnInit(65536, initContext);
			int flag = initContext.flag;
			if ((flag & 1) != 0) {
				int i = flag & 2;
				initContext.thisArg = this;
				interceptable.invokeInitBody(65536, initContext);
				return;
			}
		}
		this.manager = manager;
		this.context = context;
		this.type = type;
		this.callback = callback;
	}

	@Override
	public void onResult(int resultCode) {
		Interceptable interceptable = $ic;
		if (interceptable == null || interceptable.invokeI(1048576, this, resultCode) == null) {
			// The incoming resultCode is not consulted; the decision rests only on isLogin(2). If
			// that is false, the page is not opened and the stored callback is never called from
			// here.
			if (manager.isLogin(2)) {
				manager.loadAccountPage(context, type, callback);
			}
		}
	}
}
