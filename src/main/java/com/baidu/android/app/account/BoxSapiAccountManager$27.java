/*
 * A login-result listener that opens the address manager after login. It stores the manager, an
 * address build object and a context. When the result arrives, it proceeds only if the manager
 * reports a login via isLogin(2) and the SapiContext has a current account. It then records an
 * "address_management" UBC event with the object's source and starts the address manager.
 */
package com.baidu.android.app.account;

import android.content.Context;

import com.baidu.sapi2.SapiContext;
import com.baidu.searchbox.account.ILoginResultListener;
import com.baidu.searchbox.account.address.BoxAddressBuildDTO;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

public class BoxSapiAccountManager$27 implements ILoginResultListener {
	public static Interceptable $ic;
	public transient FieldHolder $fh;
	public BoxSapiAccountManager manager;
	public BoxAddressBuildDTO buildDTO;
	public Context context;

	/**
	 * If the interceptor's flag has bit 1 set, none of the three fields are assigned.
	 */
	public BoxSapiAccountManager$27(BoxSapiAccountManager manager, BoxAddressBuildDTO dto, Context context) {
		Interceptable interceptable = $ic;
		if (interceptable != null) {
			InitContext initContext = TitanRuntime.newInitContext();
			Object[] os = new Object[3];
			initContext.initArgs = os;
			os[0] = manager;
			os[1] = dto;
			os[2] = context;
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
		buildDTO = dto;
		this.context = context;
	}

	@Override
	public void onResult(int resultCode) {
		Interceptable interceptable = $ic;
		if (interceptable == null || interceptable.invokeI(1048576, this, resultCode) == null) {
			// Both checks must pass; resultCode itself is ignored. If either check fails, nothing
			// is logged or opened.
			if (manager.isLogin(2) && SapiContext.getInstance().getCurrentAccount() != null) {
				// The statistic is recorded before the address manager starts, using the source
				// field of the stored build object, which must be non-null.
				manager.addressUBC("address_management", buildDTO.source);
				manager.startAddressManager(context, buildDTO);
			}
		}
	}
}
