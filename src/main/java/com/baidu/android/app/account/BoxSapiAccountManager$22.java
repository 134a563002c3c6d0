/*
 * Maps a real-name verification result onto an IVerifyUserFaceIDListener. A non-zero result code
 * is reported as a failure. With code 0, a senior success is checked first, then a junior success,
 * and if neither is set the call is still reported as a failure. Each success copies the callback
 * key and sets only the matching flag on a new SearchBoxRealNameResult.
 */
package com.baidu.android.app.account;

import com.baidu.sapi2.callback.AccountRealNameCallback;
import com.baidu.sapi2.result.AccountRealNameResult;
import com.baidu.searchbox.account.IVerifyUserFaceIDListener;
import com.baidu.searchbox.account.data.SearchBoxRealNameResult;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

public class BoxSapiAccountManager$22 extends AccountRealNameCallback {
	public static Interceptable $ic;
	public transient FieldHolder $fh;
	public BoxSapiAccountManager manager;
	public IVerifyUserFaceIDListener accountRealNameListener;

	public BoxSapiAccountManager$22(BoxSapiAccountManager manager, IVerifyUserFaceIDListener listener) {
		super();
		Interceptable interceptable = $ic;
		if (interceptable != null) {
			InitContext context = TitanRuntime.newInitContext();
			Object[] os = new Object[2];
			context.initArgs = os;
			os[0] = manager;
			os[1] = listener;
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
		accountRealNameListener = listener;
	}

	@Override
	public void onFinish(AccountRealNameResult result) {
		Interceptable interceptable = $ic;
		if (interceptable == null || interceptable.invokeL(1048576, this, result) == null) {
			// The base class's onFinish runs before the null-listener check, so its handling
			// happens even when nobody listens.
			super.onFinish(result);
			if (accountRealNameListener == null) {
				return;
			}
			if (result.getResultCode() != 0) {
				accountRealNameListener.onFailure(result.getResultCode(), result.getResultMsg());
			} else {
				SearchBoxRealNameResult searchBoxRealNameResult = new SearchBoxRealNameResult();
				// Senior takes precedence. If the result has both seniorRealNameSuc and
				// juniorRealNameSuc true, the outgoing result has only seniorRealNameSuc set and
				// the junior branch is never reached.
				if (result.seniorRealNameSuc) {
					searchBoxRealNameResult.callbackkey = result.callbackkey;
					searchBoxRealNameResult.seniorRealNameSuc = true;
					accountRealNameListener.onSuccess(searchBoxRealNameResult);
				} else if (result.juniorRealNameSuc) {
					searchBoxRealNameResult.callbackkey = result.callbackkey;
					searchBoxRealNameResult.juniorRealNameSuc = true;
					accountRealNameListener.onSuccess(searchBoxRealNameResult);
				} else {
					// The result code here is 0, so the listener receives onFailure(0, message)
					// although no error code was set.
					accountRealNameListener.onFailure(result.getResultCode(), result.getResultMsg());
				}
			}
		}
	}
}
