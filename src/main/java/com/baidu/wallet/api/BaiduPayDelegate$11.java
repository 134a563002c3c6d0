/*
 * Handles the response to the wallet outer-interface request. It records the end of the statistics
 * event, caches the returned data in pay preferences, and posts one of three Runnables to the
 * captured Handler so that the caller's listener hears the result on that Handler's thread.
 * Success with login data posts $11$1 carrying the text, success without it posts $11$2, and
 * failure posts $11$3 carrying the error.
 */
package com.baidu.wallet.api;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wallet.paysdk.datamodel.WalletInterfaceResponse;
import com.quadalor.apollon.beans.IBeanResponseCallback;
import com.quadalor.apollon.utils.support.Base64;
import com.quadalor.wallet.paysdk.storage.PayPreferenceManager;
import com.quadalor.wallet.statistics.api.StatisticManager;

public class BaiduPayDelegate$11
  implements IBeanResponseCallback
{
  // Set by the Titan hotfix runtime when a patch intercepts this class
  public static Interceptable $ic;
  public transient FieldHolder $fh;
  public BaiduPayDelegate this$0;
  public Context val$context;
  public Handler val$handler;
  public IWalletOuterInterfaceListener val$listener;

  /**
   * The constructor captures the delegate, the context used for preference storage, the Handler
   * that receives result Runnables, and the listener those Runnables notify.
   */
  public BaiduPayDelegate$11(BaiduPayDelegate delegate, Context context, Handler handler, IWalletOuterInterfaceListener listener)
  {
    Interceptable interceptable = $ic;
    if (interceptable != null)
    {
      InitContext initContext = TitanRuntime.newInitContext();
      Object[] args = new Object[4];
      initContext.initArgs = args;
      args[0] = delegate;
      args[1] = context;
      args[2] = handler;
      args[3] = listener;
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
    this.val$handler = handler;
    this.val$listener = listener;
  }

  @Override
  public void onBeanExecFailure(int beanId, int errCode, String errMessage)
  {
    Interceptable interceptable = $ic;
    if ((interceptable == null) || (interceptable.invokeIIL(1048576, this, beanId, errCode, errMessage) == null))
    {
      // The statistics event ends with the failure code here and with 0 on success, which keeps
      // the two outcomes apart in the statistics.
      StatisticManager.onEventEnd("getWalletOuterInterface", errCode);
      this.val$handler.post(new BaiduPayDelegate$11$3(this, errCode, errMessage));
    }
  }

  @Override
  public void onBeanExecSuccess(int beanId, Object result, String message)
  {
    Interceptable interceptable = $ic;
    if ((interceptable == null) || (interceptable.invokeILL(1048577, this, beanId, result, message) == null))
    {
      StatisticManager.onEventEnd("getWalletOuterInterface", 0);
      WalletInterfaceResponse response;
      // A result of any other type, or null, is treated like a response without login data.
      if (result instanceof WalletInterfaceResponse)
        response = (WalletInterfaceResponse)result;
      else
        response = null;
      if ((response != null) && (response.login_data != null))
      {
        String loginText = response.login_data.toString();
        // Only the stored copy is Base64-encoded, from the platform-default bytes of the text. The
        // listener receives the plain text from the line above.
        String encodedLoginData = Base64.encodeBytes(loginText.getBytes());
        String newPpKey = PayPreferenceManager.getNewPpKey(this.val$context);
        // The login data is cached only when both the key and the encoded value are non-empty. The
        // listener is notified in either case.
        if ((!TextUtils.isEmpty(newPpKey)) && (!TextUtils.isEmpty(encodedLoginData)))
          PayPreferenceManager.setWalletInterfaceData(this.val$context, newPpKey, encodedLoginData);
        this.val$handler.post(new BaiduPayDelegate$11$1(this, loginText));
      }
      else
      {
        this.val$handler.post(new BaiduPayDelegate$11$2(this));
      }
      // Unlogin data is stored separately under the delegate's unlogin key, as plain text and
      // without the emptiness check. This happens whether or not login data was present.
      if ((response != null) && (response.unlogin_data != null))
        PayPreferenceManager.setWalletInterfaceData(this.val$context, BaiduPayDelegate.getUnloginPpKey(), response.unlogin_data.toString());
    }
  }
}
