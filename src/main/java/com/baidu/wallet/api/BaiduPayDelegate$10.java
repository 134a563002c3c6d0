/*
 * Listens for the outcome of a login and resumes the delegate's flow through continueAfterLogin,
 * using the context and listener captured when the listener was built. Failure and success are
 * handled the same way, so the login outcome does not change which path follows. Each callback
 * defers to a patch interceptor first and runs its own body only when the interceptor is absent or
 * returns null.
 */
package com.baidu.wallet.api;

import android.content.Context;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

public class BaiduPayDelegate$10
  implements ILoginBackListener
{
  // Set by the Titan hotfix runtime when a patch intercepts this class
  public static Interceptable $ic;
  public transient FieldHolder $fh;
  public BaiduPayDelegate this$0;
  public Context val$context;
  public IWalletOuterInterfaceListener val$listener;

  /**
   * With an interceptor present whose flag has bit 1 set, initialisation is handed to the
   * interceptor and the captured fields are not assigned here.
   */
  public BaiduPayDelegate$10(BaiduPayDelegate delegate, Context context, IWalletOuterInterfaceListener listener)
  {
    Interceptable interceptable = $ic;
    if (interceptable != null)
    {
      InitContext initContext = TitanRuntime.newInitContext();
      Object[] args = new Object[3];
      initContext.initArgs = args;
      args[0] = delegate;
      args[1] = context;
      args[2] = listener;
      interceptable.invokeUnInit(65536, initContext);
      int flag = initContext.flag;
      if ((flag & 1) != 0)
      {
        int superFlag = flag & 2;
        initContext.thisArg = this;
        interceptable.invokeInitBody(65536, initContext);
        return;
      }
    }
    this.this$0 = delegate;
    this.val$context = context;
    this.val$listener = listener;
  }

  @Override
  public void onFail(int code, String message)
  {
    Interceptable interceptable = $ic;
    // The code and message are ignored. A failed login still continues with the same context and
    // listener as a successful one.
    if ((interceptable == null) || (interceptable.invokeIL(1048576, this, code, message) == null))
      BaiduPayDelegate.continueAfterLogin(this.this$0, this.val$context, this.val$listener);
  }

  @Override
  public void onSuccess(int code, String message)
  {
    Interceptable interceptable = $ic;
    // Identical to onFail apart from the interceptor dispatch id.
    if ((interceptable == null) || (interceptable.invokeIL(1048577, this, code, message) == null))
      BaiduPayDelegate.continueAfterLogin(this.this$0, this.val$context, this.val$listener);
  }
}
