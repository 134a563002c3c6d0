/*
 * Adapts the account SDK's open-BDUSS callback to the app's own IGetOpenBdussCallback, so callers
 * never receive the SDK result type. Both result paths copy the SDK result field by field into a
 * new AccountOpenBdussResult and pass it to the matching method of the wrapped callback. onStart
 * and onFinish pass straight through. Every method first offers the call to the static $ic
 * interceptor and runs its own body only when that returns null.
 */
package com.baidu.android.app.account;

import com.baidu.sapi2.callback.GetOpenBdussCallback;
import com.baidu.sapi2.result.OpenBdussResult;
import com.baidu.searchbox.account.IGetOpenBdussCallback;
import com.baidu.searchbox.account.result.AccountOpenBdussResult;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

public class BoxSapiAccountManager$36 extends GetOpenBdussCallback {
  public static Interceptable $ic;
  public transient FieldHolder $fh;
  public IGetOpenBdussCallback openBdussCallback;
  public BoxSapiAccountManager manager;

  public BoxSapiAccountManager$36(BoxSapiAccountManager manager, IGetOpenBdussCallback openBdussCallback) {
    // When the interceptor claims construction (bit 1 of its flag), the constructor returns before
    // storing manager and openBdussCallback.
    Interceptable interceptable = $ic;
    if (interceptable != null) {
      InitContext initContext = TitanRuntime.newInitContext();
      Object[] args = new Object[2];
      initContext.initArgs = args;
      args[0] = manager;
      args[1] = openBdussCallback;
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
    this.openBdussCallback = openBdussCallback;
  }

  @Override
  public void onSuccess(OpenBdussResult result) {
    Interceptable interceptable = $ic;
    if (interceptable == null || interceptable.invokeL(1048580, this, result) == null) {
      // A null wrapped callback or a null SDK result drops the event silently, and the caller
      // hears nothing from this path.
      if (this.openBdussCallback != null && result != null) {
        // The nine values copied here (code, message, bduss, display name, flag, open bduss, token
        // map, uid, union id) must match the list in onFailure. A field added to one path has to
        // be added to the other as well.
        AccountOpenBdussResult accountOpenBdussResult = new AccountOpenBdussResult();
        accountOpenBdussResult.setResultCode(result.getResultCode());
        accountOpenBdussResult.setResultMsg(result.getResultMsg());
        accountOpenBdussResult.setBduss(result.bduss);
        accountOpenBdussResult.setDisplayname(result.displayname);
        accountOpenBdussResult.setFlag(result.flag);
        accountOpenBdussResult.setOpenBduss(result.openBduss);
        accountOpenBdussResult.setTplStokenMap(result.tplStokenMap);
        accountOpenBdussResult.setUid(result.uid);
        accountOpenBdussResult.setUnionid(result.unionid);
        openBdussCallback.onSuccess(accountOpenBdussResult);
      }
    }
  }

  @Override
  public void onFailure(OpenBdussResult result) {
    Interceptable interceptable = $ic;
    if (interceptable == null || interceptable.invokeL(1048576, this, result) == null) {
      // Same guard and same copy as onSuccess, but delivered through onFailure, so the caller can
      // branch on the path as well as on the result code.
      if (this.openBdussCallback != null && result != null) {
        AccountOpenBdussResult accountOpenBdussResult = new AccountOpenBdussResult();
        accountOpenBdussResult.setResultCode(result.getResultCode());
        accountOpenBdussResult.setResultMsg(result.getResultMsg());
        accountOpenBdussResult.setBduss(result.bduss);
        accountOpenBdussResult.setDisplayname(result.displayname);
        accountOpenBdussResult.setFlag(result.flag);
        accountOpenBdussResult.setOpenBduss(result.openBduss);
        accountOpenBdussResult.setTplStokenMap(result.tplStokenMap);
        accountOpenBdussResult.setUid(result.uid);
        accountOpenBdussResult.setUnionid(result.unionid);
        openBdussCallback.onFailure(accountOpenBdussResult);
      }
    }
  }

  @Override
  public void onStart() {
    Interceptable interceptable = $ic;
    if (interceptable == null || interceptable.invokeV(1048579, this) == null) {
      // The field is read once into a local, so the null check and the call use the same
      // reference.
      IGetOpenBdussCallback iGetOpenBdussCallback = this.openBdussCallback;
      if (iGetOpenBdussCallback != null) {
        iGetOpenBdussCallback.onStart();
      }
    }
  }

  @Override
  public void onFinish() {
    Interceptable interceptable = $ic;
    if (interceptable == null || interceptable.invokeV(1048578, this) == null) {
      IGetOpenBdussCallback iGetOpenBdussCallback = this.openBdussCallback;
      if (iGetOpenBdussCallback != null) {
        iGetOpenBdussCallback.onFinish();
      }
    }
  }
}
