/*
 * Turns the outcome of a user-info change into updates for the caller and for app-wide state. On
 * success it stores the returned account in BoxSapiAccountManager's static mBoxAccount, passes
 * that same object to the request listener, and then posts a UserInfoChangeEvent on the default
 * BdEventBus. A failure is only passed on to the listener. An expired BDUSS makes the owning
 * manager log out and then shows a toast with the given text. Each method first offers the call to
 * the static $ic interceptor and runs its own body only when $ic is null or returns null.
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

public class BoxSapiAccountManager$1 implements IModifyUserInfoListener {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public IAccountRequestListener accountRequestListener;
    public BoxSapiAccountManager manager;

    /**
     * When $ic is set and the init flag has bit 1 set, the interceptor runs the constructor body
     * itself. This constructor then returns before storing manager and the listener, so both
     * fields stay null.
     */
    public BoxSapiAccountManager$1(BoxSapiAccountManager manager, IAccountRequestListener iAccountRequestListener) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext newInitContext = TitanRuntime.newInitContext();
            Object[] args = {manager, iAccountRequestListener};
            newInitContext.initArgs = args;
            interceptable.invokeUnInit(65536, newInitContext);
            int flag = newInitContext.flag;
            if ((flag & 1) != 0) {
                int i = flag & 2;
                newInitContext.thisArg = this;
                interceptable.invokeInitBody(65536, newInitContext);
                return;
            }
        }
        this.manager = manager;
        this.accountRequestListener = iAccountRequestListener;
    }

    @Override // com.baidu.searchbox.account.listener.IModifyUserInfoListener
    public void onSuccess(BoxAccount boxAccount) {
        Interceptable interceptable = $ic;
        // A null account is dropped entirely: shared state is not touched, the listener is not
        // called and no event is posted.
        if ((interceptable == null || interceptable.invokeL(1048578, this, boxAccount) == null) && boxAccount != null) {
            // The static field is written before the listener is called and the event is posted,
            // so code that reacts to either one already sees the new account.
            BoxSapiAccountManager.mBoxAccount = boxAccount;
            IAccountRequestListener iAccountRequestListener = this.accountRequestListener;
            // The listener may be null; the shared account is still replaced and the event is
            // still posted.
            if (iAccountRequestListener != null) {
                iAccountRequestListener.onSuccess(BoxSapiAccountManager.mBoxAccount);
            }
            UserInfoChangeEvent userInfoChangeEvent = new UserInfoChangeEvent();
            BdEventBus.Companion.getDefault().post(userInfoChangeEvent);
        }
    }

    @Override // com.baidu.searchbox.account.listener.IModifyUserInfoListener
    public void onFailure(BoxAccount.ErrorBean error) {
        Interceptable interceptable = $ic;
        // With no listener set, a failure has no effect at all.
        if ((interceptable == null || interceptable.invokeL(1048577, this, error) == null) && this.accountRequestListener != null) {
            this.accountRequestListener.onFailed(error);
        }
    }

    @Override // com.baidu.searchbox.account.listener.IModifyUserInfoListener
    public void onBdussExpired(String s) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048576, this, s) == null) {
            LogoutParams.Builder builder = new LogoutParams.Builder();
            // The logout source is tagged as a native logout with the reason "save_bduss_expired".
            // Logout is requested first, and the toast with s as its text is shown afterwards.
            this.manager.logout(builder.setLogoutSrc(new UserAccountActionItem(UserAccountActionItem.UserAccountAction.LOGOUT, UserAccountActionItem.UserAccountType.NATIVE, "save_bduss_expired")).build());
            UniversalToast.makeText(AppRuntime.getAppContext(), s).showToast();
        }
    }
}
