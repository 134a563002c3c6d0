/*
 * Converts a SAPI template stoken result into the app's OnGetTplStokenResult and hands it to an
 * IGetTplStokenCallback. Success and failure build the result in the same way: the stoken map,
 * result code and message are copied, and the failure type is stored by its name when one is
 * present. Start and finish are forwarded unchanged. A null callback makes every method do
 * nothing, and each method first yields to the $ic interceptor.
 */
package com.baidu.android.app.account;

import com.baidu.sapi2.callback.GetTplStokenCallback;
import com.baidu.sapi2.result.GetTplStokenResult;
import com.baidu.searchbox.account.IGetTplStokenCallback;
import com.baidu.searchbox.account.data.OnGetTplStokenResult;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

public class BoxSapiAccountManager$13 extends GetTplStokenCallback {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public IGetTplStokenCallback onGetTplStokenCallback;
    public BoxSapiAccountManager manager;

    /**
     * When the interceptor claims construction through bit 1 of its init flag, both fields stay
     * null, and every method then skips its body because the callback check fails.
     */
    public BoxSapiAccountManager$13(BoxSapiAccountManager manager, IGetTplStokenCallback iGetTplStokenCallback) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext newInitContext = TitanRuntime.newInitContext();
            Object[] args = {manager, iGetTplStokenCallback};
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
        this.onGetTplStokenCallback = iGetTplStokenCallback;
    }

    @Override // com.baidu.sapi2.callback.GetTplStokenCallback
    public void onSuccess(GetTplStokenResult getTplStokenResult) {
        Interceptable interceptable = $ic;
        if ((interceptable == null || interceptable.invokeL(1048580, this, getTplStokenResult) == null) && this.onGetTplStokenCallback != null) {
            // A new result object is created even when getTplStokenResult is null, so the callback
            // always gets a non-null object; in that case its fields keep their defaults.
            OnGetTplStokenResult onGetTplStokenResult = new OnGetTplStokenResult();
            if (getTplStokenResult != null) {
                // Only the map reference is assigned, so the callback sees the very map held by
                // the SAPI result.
                onGetTplStokenResult.mStokens = getTplStokenResult.tplStokenMap;
                onGetTplStokenResult.mErrCode = getTplStokenResult.getResultCode();
                onGetTplStokenResult.mErrMsg = getTplStokenResult.getResultMsg();
                // name() stores the failure type's declared constant name as text; mFailureType
                // stays unset when there is no failure type.
                if (getTplStokenResult.failureType != null) {
                    onGetTplStokenResult.mFailureType = getTplStokenResult.failureType.name();
                }
            }
            this.onGetTplStokenCallback.onSuccess(onGetTplStokenResult);
        }
    }

    @Override // com.baidu.sapi2.callback.GetTplStokenCallback
    public void onFailure(GetTplStokenResult getTplStokenResult) {
        Interceptable interceptable = $ic;
        if ((interceptable == null || interceptable.invokeL(1048576, this, getTplStokenResult) == null) && this.onGetTplStokenCallback != null) {
            // This mirrors onSuccess field for field and only the callback method differs, so any
            // change to the mapping must be made in both places.
            OnGetTplStokenResult onGetTplStokenResult = new OnGetTplStokenResult();
            if (getTplStokenResult != null) {
                onGetTplStokenResult.mStokens = getTplStokenResult.tplStokenMap;
                onGetTplStokenResult.mErrCode = getTplStokenResult.getResultCode();
                onGetTplStokenResult.mErrMsg = getTplStokenResult.getResultMsg();
                if (getTplStokenResult.failureType != null) {
                    onGetTplStokenResult.mFailureType = getTplStokenResult.failureType.name();
                }
            }
            this.onGetTplStokenCallback.onFailure(onGetTplStokenResult);
        }
    }

    @Override // com.baidu.sapi2.callback.GetTplStokenCallback
    public void onStart() {
        Interceptable interceptable = $ic;
        // Start and finish are forwarded only when a callback exists, matching the guard on the
        // result methods.
        if ((interceptable == null || interceptable.invokeV(1048579, this) == null) && this.onGetTplStokenCallback != null) {
            this.onGetTplStokenCallback.onStart();
        }
    }

    @Override // com.baidu.sapi2.callback.GetTplStokenCallback
    public void onFinish() {
        Interceptable interceptable = $ic;
        if ((interceptable == null || interceptable.invokeV(1048578, this) == null) && this.onGetTplStokenCallback != null) {
            this.onGetTplStokenCallback.onFinish();
        }
    }
}
