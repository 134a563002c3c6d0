/*
 * Stores the one-key login availability result under the "onekey" key of the map shared with the
 * other login-source callbacks. It then asks the manager to refresh the login view with the whole
 * map and the caller's LoginInfoCallback. The static $ic interceptor may take over construction or
 * onResult.
 */
package com.baidu.android.app.account;

import com.baidu.searchbox.account.IOneKeyLoginCallback;
import com.baidu.searchbox.account.LoginInfoCallback;
import com.baidu.searchbox.account.result.BoxOneKeyLoginResult;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

import java.util.HashMap;

public class BoxSapiAccountManager$40 implements IOneKeyLoginCallback {
  public static Interceptable $ic;
  public transient FieldHolder $fh;
  public LoginInfoCallback callback;
  public HashMap loginResultMap;
  public BoxSapiAccountManager manager;

  public BoxSapiAccountManager$40(BoxSapiAccountManager manager, HashMap loginResultMap, LoginInfoCallback callback) {
    Interceptable interceptable = $ic;
    if (interceptable != null) {
      InitContext initContext = TitanRuntime.newInitContext();
      Object[] args = new Object[3];
      initContext.initArgs = args;
      args[0] = manager;
      args[1] = loginResultMap;
      args[2] = callback;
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
    this.loginResultMap = loginResultMap;
    this.callback = callback;
  }

  @Override
  public void onResult(BoxOneKeyLoginResult result) {
    Interceptable interceptable = $ic;
    if (interceptable == null || interceptable.invokeL(1048576, this, result) == null) {
      // A null result is replaced by an empty BoxOneKeyLoginResult, so the "onekey" entry is still
      // present and marked finished. refreshView is called once per source result, so it can run
      // while other sources in the map are not yet finished.
      if (result == null) {
        result = new BoxOneKeyLoginResult();
      }
      result.setFinish(true);
      this.loginResultMap.put("onekey", result);
      this.manager.refreshView(this.loginResultMap, this.callback);
    }
  }
}
