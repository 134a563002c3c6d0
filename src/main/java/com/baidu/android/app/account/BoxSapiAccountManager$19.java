/*
 * Converts the outcome of a SAPI face-ID verification into calls on an IVerifyUserFaceIDListener.
 * On success it fills the callbackkey of a SearchBoxRealNameResult, taking the value from either a
 * real-name result's callBackKey or an un-real-name result's registerResult, depending on the
 * runtime type. On failure it passes the result code and message. A null listener makes both
 * methods do nothing.
 */
package com.baidu.android.app.account;

import com.baidu.sapi2.callback.VerifyUserFaceIDCallback;
import com.baidu.sapi2.result.RealNameFaceIDResult;
import com.baidu.sapi2.result.SapiResult;
import com.baidu.sapi2.result.UnRealNameFaceIDResult;
import com.baidu.searchbox.account.IVerifyUserFaceIDListener;
import com.baidu.searchbox.account.data.SearchBoxRealNameResult;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

public class BoxSapiAccountManager$19 extends VerifyUserFaceIDCallback {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public BoxSapiAccountManager manager;
    public IVerifyUserFaceIDListener verifyUserFaceIDListener;

    /**
     * If the interceptor claims construction through bit 1 of its init flag, both fields stay null
     * and the listener guard then skips every body.
     */
    public BoxSapiAccountManager$19(BoxSapiAccountManager manager, IVerifyUserFaceIDListener iVerifyUserFaceIDListener) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext newInitContext = TitanRuntime.newInitContext();
            Object[] args = {manager, iVerifyUserFaceIDListener};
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
        this.verifyUserFaceIDListener = iVerifyUserFaceIDListener;
    }

    @Override // com.baidu.sapi2.callback.VerifyUserFaceIDCallback
    public void onSuccess(SapiResult sapiResult) {
        Interceptable interceptable = $ic;
        if ((interceptable == null || interceptable.invokeL(1048577, this, sapiResult) == null) && this.verifyUserFaceIDListener != null) {
            // The result object is built before the type test. When sapiResult is neither subtype,
            // the object is dropped and the listener gets no call at all, neither success nor
            // failure.
            SearchBoxRealNameResult searchBoxRealNameResult = new SearchBoxRealNameResult();
            // instanceof is false for null, so a null sapiResult on success also goes unreported.
            if (sapiResult instanceof RealNameFaceIDResult) {
                searchBoxRealNameResult.callbackkey = ((RealNameFaceIDResult) sapiResult).callBackKey;
                this.verifyUserFaceIDListener.onSuccess(searchBoxRealNameResult);
            } else if (sapiResult instanceof UnRealNameFaceIDResult) {
                // For the un-real-name case, the listener receives registerResult in the same
                // callbackkey field, so it cannot tell the two cases apart from this object.
                searchBoxRealNameResult.callbackkey = ((UnRealNameFaceIDResult) sapiResult).registerResult;
                this.verifyUserFaceIDListener.onSuccess(searchBoxRealNameResult);
            }
        }
    }

    @Override // com.baidu.sapi2.callback.VerifyUserFaceIDCallback
    public void onFailure(SapiResult sapiResult) {
        Interceptable interceptable = $ic;
        if ((interceptable == null || interceptable.invokeL(1048576, this, sapiResult) == null) && this.verifyUserFaceIDListener != null) {
            // sapiResult is dereferenced with no null check, so a failure must always come with a
            // non-null result.
            this.verifyUserFaceIDListener.onFailure(sapiResult.getResultCode(), sapiResult.getResultMsg());
        }
    }
}
