/*
 * Converts a SapiResult from a password-change tool flow into a BoxSapiResult and passes it to an
 * IWebModifyPwdCallback. Only the result code and message are copied. When the static
 * Interceptable is set, it may take the call first.
 */
package com.baidu.android.app.account;

import com.baidu.sapi2.callback.AccountToolsCallback;
import com.baidu.sapi2.result.SapiResult;
import com.baidu.searchbox.account.IWebModifyPwdCallback;
import com.baidu.searchbox.account.result.BoxSapiResult;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

public class BoxSapiAccountManager$23 implements AccountToolsCallback {
	public static Interceptable $ic;
	public transient FieldHolder $fh;
	public BoxSapiAccountManager manager;
	public IWebModifyPwdCallback callback;

	public BoxSapiAccountManager$23(BoxSapiAccountManager manager, IWebModifyPwdCallback callback) {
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
			// A fresh BoxSapiResult is built for each call, holding just the code and message.
			BoxSapiResult boxSapiResult = new BoxSapiResult();
			boxSapiResult.setResultCode(sapiResult.getResultCode());
			boxSapiResult.setResultMsg(sapiResult.getResultMsg());
			// The callback is invoked without a null check, so it must be non-null when this
			// object is built.
			callback.onFinish(boxSapiResult);
		}
	}
}
