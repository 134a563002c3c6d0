/*
 * A Runnable that delivers a captured share-login result to the callback held by its enclosing
 * BoxSapiAccountManager$41 object. Whoever posts it decides when, and on which thread, that
 * delivery happens.
 */
package com.baidu.android.app.account;

import com.baidu.searchbox.account.result.BoxShareLoginResult;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

public class BoxSapiAccountManager$41$1 implements Runnable {
  public static Interceptable $ic;
  public transient FieldHolder $fh;
  public BoxShareLoginResult result;
  public BoxSapiAccountManager$41 outer;

  public BoxSapiAccountManager$41$1(BoxSapiAccountManager$41 outer, BoxShareLoginResult boxShareLoginResult) {
    Interceptable interceptable = $ic;
    if (interceptable != null) {
      InitContext initContext = TitanRuntime.newInitContext();
      Object[] args = new Object[2];
      initContext.initArgs = args;
      args[0] = outer;
      args[1] = boxShareLoginResult;
      interceptable.invokeUnInit(65536, initContext);
      int flag = initContext.flag;
      if ((flag & 1) != 0) {
        int i = flag & 2;
        initContext.thisArg = this;
        interceptable.invokeInitBody(65536, initContext);
        return;
      }
    }
    // The result is kept as given and is handed over unchanged when the runnable executes.
    this.outer = outer;
    this.result = boxShareLoginResult;
  }

  @Override
  public void run() {
    Interceptable interceptable = $ic;
    if (interceptable == null || interceptable.invokeV(1048576, this) == null) {
      // The callback is read when run executes, not at construction. If the callback on the outer
      // object is cleared in between, the delivery does nothing.
      if (this.outer.callback != null) {
        this.outer.callback.onResult(this.result);
      }
    }
  }
}
