/*
 * Connects a modify-user-info request to the account manager and the caller's listener. On success
 * with a non-null account, it replaces the manager's static cached account, passes that account to
 * the request listener, and posts a UserInfoChangeEvent on the default event bus. On failure it
 * forwards the error bean. On an expired BDUSS it logs out and shows the message as a toast. Each
 * method first offers the call to the static Interceptable when one is set, and runs its own body
 * only when that field is null or the interceptor returns null.
 */
package com.baidu.android.app.account;

import com.baidu.android.ext.widget.toast.UniversalToast;
import com.baidu.searchbox.account.IAccountRequestListener;
import com.baidu.searchbox.account.data.BoxAccount;
import com.baidu.searchbox.account.data.UserAccountActionItem;
import com.baidu.searchbox.account.event.UserInfoChangeEvent;
import com.baidu.searchbox.account.listener.IModifyUserInfoListener;
import com.baidu.searchbox.account.params.LogoutParams;
import com.baidu.searchbox.bdeventbus.BdEventBus;
import com.baidu.searchbox.common.runtime.AppRuntime;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

public class BoxSapiAccountManager$2 implements IModifyUserInfoListener {
	public static Interceptable $ic;
	public transient FieldHolder $fh;
	public BoxSapiAccountManager manager;
	public IAccountRequestListener accountRequestListener;

	/**
	 * When the static Interceptable is set, the arguments are packed into an InitContext. If the
	 * returned flag has bit 1 set, the interceptor runs the init body and this constructor returns
	 * without assigning either field.
	 */
	public BoxSapiAccountManager$2(BoxSapiAccountManager manager, IAccountRequestListener listener) {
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
		accountRequestListener = listener;
	}

	@Override
	public void onSuccess(BoxAccount account) {
		Interceptable interceptable = $ic;
		if (interceptable == null || interceptable.invokeL(1048578, this, account) == null) {
			// A null account is dropped: the cache is not updated, the listener is not called and
			// no event is posted, so the caller hears nothing on that path.
			if (account != null) {
				// The static cache is written before the listener runs and before the event is
				// posted, so code reading mBoxAccount from either place already sees the new
				// account.
				BoxSapiAccountManager.mBoxAccount = account;
				if (accountRequestListener != null) {
					accountRequestListener.onSuccess(BoxSapiAccountManager.mBoxAccount);
				}
				// The event is posted even when no request listener was given.
				BdEventBus.Companion.getDefault().post(new UserInfoChangeEvent());
			}
		}
	}

	@Override
	public void onFailure(BoxAccount.ErrorBean errorBean) {
		Interceptable interceptable = $ic;
		if (interceptable == null || interceptable.invokeL(1048577, this, errorBean) == null) {
			if (accountRequestListener != null) {
				accountRequestListener.onFailed(errorBean);
			}
		}
	}

	@Override
	public void onBdussExpired(String msg) {
		Interceptable interceptable = $ic;
		if (interceptable == null || interceptable.invokeL(1048576, this, msg) == null) {
			// The logout source is tagged as a LOGOUT action of NATIVE type with the reason
			// "save_bduss_expired".
			final LogoutParams logoutParams = new LogoutParams.Builder()
					.setLogoutSrc(new UserAccountActionItem(UserAccountActionItem.UserAccountAction.LOGOUT,
							UserAccountActionItem.UserAccountType.NATIVE, "save_bduss_expired"))
					.build();
			// Logout runs first, then the server message is shown unchanged in a toast built on
			// the application context rather than an activity.
			manager.logout(logoutParams);
			UniversalToast.makeText(AppRuntime.getAppContext(),msg).showToast();
		}
	}
}
