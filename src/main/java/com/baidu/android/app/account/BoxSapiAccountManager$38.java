/*
 * Turns the SDK's one-key login availability check into a BoxOneKeyLoginResult for an
 * IOneKeyLoginCallback. available copies the enable flag, operator code, encrypted phone number
 * and history flag, then derives a login mode from the operator code. unAvailable and a null
 * result both report null to the callback, so null means the one-key path cannot be offered. The
 * static $ic interceptor is consulted first in every method.
 */
package com.baidu.android.app.account;

import com.baidu.sapi2.callback.OneKeyLoginCallback;
import com.baidu.sapi2.result.OneKeyLoginResult;
import com.baidu.searchbox.account.IOneKeyLoginCallback;
import com.baidu.searchbox.account.result.BoxOneKeyLoginResult;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

public class BoxSapiAccountManager$38 extends OneKeyLoginCallback {
  public static Interceptable $ic;
  public transient FieldHolder $fh;
  public IOneKeyLoginCallback oneKeyLoginCallback;
  public BoxSapiAccountManager manager;

  public BoxSapiAccountManager$38(BoxSapiAccountManager manager, IOneKeyLoginCallback oneKeyLoginCallback) {
    Interceptable interceptable = $ic;
    if (interceptable != null) {
      InitContext initContext = TitanRuntime.newInitContext();
      Object[] args = new Object[2];
      initContext.initArgs = args;
      args[0] = manager;
      args[1] = oneKeyLoginCallback;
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
    this.oneKeyLoginCallback = oneKeyLoginCallback;
  }

  @Override
  public void available(OneKeyLoginResult result) {
    Interceptable interceptable = $ic;
    if (interceptable == null || interceptable.invokeL(1048576, this, result) == null) {
      // A null result is reported as null, the same signal that unAvailable sends.
      if (result == null) {
        oneKeyLoginCallback.onResult(null);
        return;
      }
      boolean enable = result.enable;
      String operatorType = result.operator;
      String encryptPhoneNum = result.encryptPhoneNum;
      boolean hasHistory = result.hasHistory;
      BoxOneKeyLoginResult boxOneKeyLoginResult = new BoxOneKeyLoginResult();
      boxOneKeyLoginResult.setEnable(enable);
      boxOneKeyLoginResult.setOperatorType(operatorType);
      boxOneKeyLoginResult.setEncryptPhoneNum(encryptPhoneNum);
      boxOneKeyLoginResult.setHasHistory(hasHistory);
      // c starts at 65535 as a no-match marker. The string-switch pattern first compares hashCode
      // values (2154 for "CM", 2161 for "CT", 2162 for "CU") and then confirms with equals,
      // because different strings can share a hash.
      char c = 65535;
      int hashCode = operatorType.hashCode();
      if (hashCode != 2154) {
        if (hashCode != 2161) {
          if (hashCode == 2162 && operatorType.equals("CU")) {
            c = 1;
          }
        } else if (operatorType.equals("CT")) {
          c = 2;
        }
      } else if (operatorType.equals("CM")) {
        c = 0;
      }
      // Example: operator "CT" gives c = 2 and login mode 14. Any other code keeps c at 65535,
      // leaves the login mode unset, and the result is still delivered.
      if (c == 0) {
        boxOneKeyLoginResult.setLoginMode(12);
      } else if (c == 1) {
        boxOneKeyLoginResult.setLoginMode(13);
      } else if (c == 2) {
        boxOneKeyLoginResult.setLoginMode(14);
      }
      oneKeyLoginCallback.onResult(boxOneKeyLoginResult);
    }
  }

  @Override
  public void unAvailable(OneKeyLoginResult result) {
    Interceptable interceptable = $ic;
    if (interceptable == null || interceptable.invokeL(1048577, this, result) == null) {
      // The superclass handler runs before the callback receives null.
      super.unAvailable(result);
      oneKeyLoginCallback.onResult(null);
    }
  }
}
