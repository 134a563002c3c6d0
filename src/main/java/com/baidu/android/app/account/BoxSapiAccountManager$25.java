/*
 * Converts a SapiResult from an account-tools flow into a BoxSapiResult for an
 * IAccountToolsCallback, copying only the code and message. A missing callback makes the result be
 * dropped. An installed static Interceptable may handle the call first.
 */
package com.baidu.android.app.account;

import com.baidu.sapi2.callback.AccountToolsCallback;
import com.baidu.sapi2.result.SapiResult;
import com.baidu.searchbox.account.IAccountToolsCallback;
import com.baidu.searchbox.account.result.BoxSapiResult;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

public class BoxSapiAccountManager$25 implements AccountToolsCallback {
	public static Interceptable $ic;
	public transient FieldHolder $fh;
	public BoxSapiAccountManager manager;
	public IAccountToolsCallback callback;

	/**
	 * If the interceptor's flag has bit 1 set, both fields stay unassigned.
	 */
	public BoxSapiAccountManager$25(BoxSapiAccountManager manager, IAccountToolsCallback callback) {
		Interceptable interceptable = $ic;
		if (interceptable != null) {
			InitContext context = TitanRuntime.newInitContext();
			Object[] os = new Object[2];
			context.initArgs = os;
			os[0] = manager;
			os[1] = callback;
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
		this.callback = callback;
	}

	@Override
	public void onFinish(SapiResult sapiResult) {
		Interceptable interceptable = $ic;
		if (interceptable == null || interceptable.invokeL(1048576, this, sapiResult) == null) {
			// A null callback means the result is dropped with no other effect.
			if (callback != null) {
				BoxSapiResult boxSapiResult = new BoxSapiResult();
				boxSapiResult.setResultCode(sapiResult.getResultCode());
				boxSapiResult.setResultMsg(sapiResult.getResultMsg());
				callback.onFinish(boxSapiResult);
			}
		}
	}
}
