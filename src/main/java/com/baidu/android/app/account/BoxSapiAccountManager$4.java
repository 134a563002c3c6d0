/*
 * Handles the reply to a user-info request on behalf of an IGetBoxAccountListener. On success it
 * merges three values from the returned account into the manager's static mBoxAccount. It then
 * passes that shared object, not the reply, to the listener and posts a UserInfoChangeEvent on the
 * default event bus. On failure it passes only the error code. On an expired session it logs the
 * user out and shows the server message as a toast.
 */
package com.baidu.android.app.account;

import com.baidu.android.ext.widget.toast.UniversalToast;
import com.baidu.searchbox.account.IGetBoxAccountListener;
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

public class BoxSapiAccountManager$4 implements IModifyUserInfoListener {
  public static Interceptable $ic;
  public transient FieldHolder $fh;
  public IGetBoxAccountListener listener;
  public BoxSapiAccountManager manager;

  public BoxSapiAccountManager$4(BoxSapiAccountManager manager, IGetBoxAccountListener listener) {
    Interceptable interceptable = $ic;
    if (interceptable != null) {
      InitContext initContext = TitanRuntime.newInitContext();
      Object[] args = new Object[2];
      initContext.initArgs = args;
      args[0] = manager;
      args[1] = listener;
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
    this.listener = listener;
  }

  @Override
  public void onSuccess(BoxAccount boxAccount) {
    Interceptable interceptable = $ic;
    if (interceptable == null || interceptable.invokeL(1048578, this, boxAccount) == null) {
      // A null account skips the merge, the listener and the event, so the listener gets no
      // callback at all in that case.
      if (boxAccount != null) {
        // Only the pop type, the nickname-dialog interval and the recommended nickname are
        // updated; other fields of mBoxAccount keep their earlier values. The interval is stored
        // as text, so a numeric 7 becomes "7".
        BoxSapiAccountManager.mBoxAccount.setPopType(boxAccount.getPopType());
        BoxSapiAccountManager.mBoxAccount.setGuideNickDialogInterval(String.valueOf(boxAccount.getGuideNickDialogInterval()));
        BoxSapiAccountManager.mBoxAccount.setRecommendNick(boxAccount.getRecommendNick());
        IGetBoxAccountListener iGetBoxAccountListener = this.listener;
        if (iGetBoxAccountListener != null) {
          iGetBoxAccountListener.onSuccess(BoxSapiAccountManager.mBoxAccount);
        }
        // The event is posted after the listener call, so the listener runs before bus subscribers
        // hear of the change.
        BdEventBus.Companion.getDefault().post(new UserInfoChangeEvent());
      }
    }
  }

  @Override
  public void onFailure(BoxAccount.ErrorBean errorBean) {
    Interceptable interceptable = $ic;
    if (interceptable == null || interceptable.invokeL(1048577, this, errorBean) == null) {
      IGetBoxAccountListener iGetBoxAccountListener = this.listener;
      if (iGetBoxAccountListener != null) {
        iGetBoxAccountListener.onFailed(errorBean.getErrorCode());
      }
    }
  }

  @Override
  public void onBdussExpired(String message) {
    Interceptable interceptable = $ic;
    if (interceptable == null || interceptable.invokeL(1048576, this, message) == null) {
      // The logout is tagged with a native logout action and the "get_bduss_expired" source. It is
      // requested before the toast is shown.
      this.manager.logout(new LogoutParams.Builder().setLogoutSrc(new UserAccountActionItem(UserAccountActionItem.UserAccountAction.LOGOUT, UserAccountActionItem.UserAccountType.NATIVE, "get_bduss_expired")).build());
      UniversalToast.makeText(AppRuntime.getAppContext(), message).showToast();
    }
  }
}
