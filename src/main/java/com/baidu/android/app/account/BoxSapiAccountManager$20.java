/*
 * Bridges the face-recognition callback to an IVerifyUserFaceIDListener. A success becomes a new
 * SearchBoxRealNameResult carrying only the callback key, and a failure forwards the result's code
 * and message. When no listener was given, both methods return without doing anything. The static
 * Interceptable, when set, may handle any call before the normal body runs.
 */
package com.baidu.android.app.account;

import com.baidu.pass.biometrics.face.liveness.callback.PassFaceRecogCallback;
import com.baidu.pass.biometrics.face.liveness.result.PassFaceRecogResult;
import com.baidu.searchbox.account.IVerifyUserFaceIDListener;
import com.baidu.searchbox.account.data.SearchBoxRealNameResult;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

public class BoxSapiAccountManager$20 extends PassFaceRecogCallback {
	public static Interceptable $ic;
	public transient FieldHolder $fh;
	public BoxSapiAccountManager manager;
	public IVerifyUserFaceIDListener verifyUserFaceIDListener;

	/**
	 * The superclass constructor runs first. If the interceptor's flag has bit 1 set, the fields
	 * stay unassigned.
	 */
	public BoxSapiAccountManager$20(BoxSapiAccountManager manager, IVerifyUserFaceIDListener listener) {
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
		verifyUserFaceIDListener = listener;
	}

	@Override
	public void onSuccess(PassFaceRecogResult result) {
		Interceptable interceptable = $ic;
		if (interceptable == null || interceptable.invokeL(1048579, this, result) == null) {
			// 人脸识别成功
			if (verifyUserFaceIDListener == null) {
				return;
			}
			SearchBoxRealNameResult searchBoxRealNameResult = new SearchBoxRealNameResult();
			// Only callbackkey is copied. The senior and junior real-name flags keep their
			// defaults, unlike the results built by the real-name callback.
			searchBoxRealNameResult.callbackkey = result.callbackkey;
			verifyUserFaceIDListener.onSuccess(searchBoxRealNameResult);
		}
	}

	@Override
	public void onFailure(PassFaceRecogResult result) {
		Interceptable interceptable = $ic;
		if (interceptable == null || interceptable.invokeL(1048577, this, result) == null) {
			if (verifyUserFaceIDListener == null) {
				return;
			}
			// The failure's code and message are passed through unchanged, with no mapping to
			// other codes.
			verifyUserFaceIDListener.onFailure(result.getResultCode(), result.getResultMsg());
		}
	}
}
