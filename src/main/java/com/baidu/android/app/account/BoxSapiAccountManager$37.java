/*
 * Bridges the SDK's contacts query to the app-level IGetContactsCallback. Success and failure both
 * build a BoxGetContactResult from the SDK result: paging counters, name, phone, result code and
 * message. Each phone entry is converted by serialising it with toJson and parsing it back with
 * BoxUserPhoneBean.fromJson, and the result goes to the matching method of the wrapped callback.
 * onStart and onFinish are forwarded unchanged. The static $ic interceptor, when set, gets the
 * first chance at every call.
 */
package com.baidu.android.app.account;

import com.baidu.sapi2.contacts.bean.UserPhoneBean;
import com.baidu.sapi2.contacts.callback.GetContactsCallback;
import com.baidu.sapi2.contacts.result.GetContactsResult;
import com.baidu.searchbox.account.IGetContactsCallback;
import com.baidu.searchbox.account.result.BoxGetContactResult;
import com.baidu.searchbox.account.result.BoxUserPhoneBean;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

import java.util.ArrayList;
import java.util.List;

public class BoxSapiAccountManager$37 implements GetContactsCallback {
  public static Interceptable $ic;
  public transient FieldHolder $fh;
  public IGetContactsCallback callback;
  public BoxSapiAccountManager manager;

  public BoxSapiAccountManager$37(BoxSapiAccountManager manager, IGetContactsCallback callback) {
    // If the interceptor takes over construction (flag bit 1), the constructor returns before
    // manager and callback are stored.
    Interceptable interceptable = $ic;
    if (interceptable != null) {
      InitContext initContext = TitanRuntime.newInitContext();
      Object[] args = new Object[2];
      initContext.initArgs = args;
      args[0] = manager;
      args[1] = callback;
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
    this.callback = callback;
  }

  @Override
  public void onSuccess(GetContactsResult result) {
    Interceptable interceptable = $ic;
    if (interceptable == null || interceptable.invokeL(1048580, this, result) == null) {
      // Both the wrapped callback and the SDK result must be non-null; otherwise the event is
      // dropped and the caller gets nothing from this path.
      if (this.callback != null && result != null) {
        BoxGetContactResult boxGetContactsResult = new BoxGetContactResult();
        boxGetContactsResult.itemCount = result.itemCount;
        boxGetContactsResult.name = result.name;
        boxGetContactsResult.pageCount = result.pageCount;
        boxGetContactsResult.pageNo = result.pageNo;
        boxGetContactsResult.pageSize = result.pageSize;
        boxGetContactsResult.phone = result.phone;
        // A null phone list leaves userPhoneBeans at the value BoxGetContactResult starts with. An
        // empty list yields an empty ArrayList, so callers may see either form.
        List<UserPhoneBean> list = result.userPhoneBeans;
        if (list != null) {
          ArrayList<BoxUserPhoneBean> phoneBeans = new ArrayList<>();
          for (int i = 0; i < list.size(); i++) {
            // Conversion goes through JSON rather than field copying, so the two bean types only
            // need to agree on their JSON keys. For example, three SDK entries produce three round
            // trips, appended in the same order.
            phoneBeans.add(BoxUserPhoneBean.fromJson(list.get(i).toJson()));
          }
          boxGetContactsResult.userPhoneBeans = phoneBeans;
        }
        boxGetContactsResult.setResultCode(result.getResultCode());
        boxGetContactsResult.setResultMsg(result.getResultMsg());
        callback.onSuccess(boxGetContactsResult);
      }
    }
  }

  @Override
  public void onFailure(GetContactsResult result) {
    Interceptable interceptable = $ic;
    if (interceptable == null || interceptable.invokeL(1048576, this, result) == null) {
      if (this.callback != null && result != null) {
        BoxGetContactResult boxGetContactsResult = new BoxGetContactResult();
        boxGetContactsResult.itemCount = result.itemCount;
        boxGetContactsResult.name = result.name;
        boxGetContactsResult.pageCount = result.pageCount;
        boxGetContactsResult.pageNo = result.pageNo;
        boxGetContactsResult.pageSize = result.pageSize;
        boxGetContactsResult.phone = result.phone;
        // Identical to the conversion on the success path; a change to one copy must be mirrored
        // in the other.
        List<UserPhoneBean> list = result.userPhoneBeans;
        if (list != null) {
          ArrayList<BoxUserPhoneBean> phoneBeans = new ArrayList<>();
          for (int i = 0; i < list.size(); i++) {
            phoneBeans.add(BoxUserPhoneBean.fromJson(list.get(i).toJson()));
          }
          boxGetContactsResult.userPhoneBeans = phoneBeans;
        }
        boxGetContactsResult.setResultCode(result.getResultCode());
        boxGetContactsResult.setResultMsg(result.getResultMsg());
        callback.onFailure(boxGetContactsResult);
      }
    }
  }

  @Override
  public void onStart() {
    Interceptable interceptable = $ic;
    if (interceptable == null || interceptable.invokeV(1048579, this) == null) {
      // Read once into a local so the null check and the call see the same reference.
      IGetContactsCallback iGetContactsCallback = this.callback;
      if (iGetContactsCallback != null) {
        iGetContactsCallback.onStart();
      }
    }
  }

  @Override
  public void onFinish() {
    Interceptable interceptable = $ic;
    if (interceptable == null || interceptable.invokeV(1048578, this) == null) {
      IGetContactsCallback iGetContactsCallback = this.callback;
      if (iGetContactsCallback != null) {
        iGetContactsCallback.onFinish();
      }
    }
  }
}
