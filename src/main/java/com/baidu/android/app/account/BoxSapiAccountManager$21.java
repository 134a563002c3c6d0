/*
 * Turns a check-user-face-id result into a JSONObject for an ICheckUserFaceIdCallback. On success
 * it copies seven result fields into the JSON, logs it under the "realname" tag and passes it on.
 * On failure it forwards the code and message when both the callback and the result are non-null.
 * onStart and onFinish add nothing beyond the interceptor check.
 */
package com.baidu.android.app.account;

import com.baidu.android.app.account.utils.LogUtils;
import com.baidu.sapi2.callback.SapiCallback;
import com.baidu.sapi2.result.CheckUserFaceIdResult;
import com.baidu.searchbox.account.ICheckUserFaceIdCallback;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

import org.json.JSONObject;

public class BoxSapiAccountManager$21 implements SapiCallback<CheckUserFaceIdResult>{
	public static Interceptable $ic;
	public transient FieldHolder $fh;
	public BoxSapiAccountManager manager;
	public ICheckUserFaceIdCallback callback;

	public BoxSapiAccountManager$21(BoxSapiAccountManager manager, ICheckUserFaceIdCallback callback) {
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
	public void onSuccess(CheckUserFaceIdResult result) {
		Interceptable interceptable = $ic;
		if (interceptable == null || interceptable.invokeL(1048580, this, result) == null) {
			// Readers must use these exact keys, including "liveingUname" as spelled. The status
			// goes under "codeCheckUserFaceid" and the message under "msgCheckUserFaceid".
			JSONObject jsonObject = new JSONObject();
			try {
				jsonObject.put("liveingUname",result.livingUname);
				jsonObject.put("authsid",result.authsid);
				jsonObject.put("authWidgetURL",result.authWidgetURL);
				jsonObject.put("faceLoginSwitch",result.faceLoginSwitch);
				jsonObject.put("action",result.action);
				jsonObject.put("codeCheckUserFaceid",result.status);
				jsonObject.put("msgCheckUserFaceid",result.getResultMsg());
				LogUtils.d("realname","onSuccess ret"+jsonObject.toString());
			}catch (Exception e){
				if (callback != null) {
					callback.onFailure(-200, result.getResultMsg());
				}
				LogUtils.e("realname","onSuccess error"+e.getMessage());
			}
			// Reached after the try block whether or not it threw. The JSON holds every key that
			// was put before any exception.
			if (callback != null) {
				callback.onSuccess(jsonObject);
			}
		}
	}

	@Override
	public void onFailure(CheckUserFaceIdResult result) {
		Interceptable interceptable = $ic;
		if (interceptable == null || interceptable.invokeL(1048576, this, result) == null) {
			// A null callback or a null result ends the call silently, with no failure reported.
			if (callback == null || result == null) {
				return;
			}
			callback.onFailure(result.getResultCode(), result.getResultMsg());
		}
	}

	@Override
	public void onStart() {
		Interceptable interceptable = $ic;
		// The body is empty. The condition exists only so an installed interceptor can take the
		// call.
		if (interceptable == null || interceptable.invokeV(1048579, this) == null) {
			return;
		}
	}

	@Override
	public void onFinish() {
		Interceptable interceptable = $ic;
		// Same as onStart: nothing happens unless the interceptor handles the call.
		if (interceptable == null || interceptable.invokeV(1048578, this) == null) {
			return;
		}
	}
}
