/*
 * Callback that ends a camera-permission prompt for a cell. isAllAgree does the work. When the
 * user agreed, it checks CAMERA permission with request code 101. When the user refused, it
 * reports CAMERA as denied through the cell's onPermissionDenied with that code.
 */
package com.baidu.wallet.lightapp.multipage;

import com.baidu.apollon.permission.PermissionManager;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wallet.core.utils.BaiduWalletUtils;

public class LangbridgeCell$9 implements BaiduWalletUtils.IRequestPermissionCallBack {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public LangbridgeCell owner;

    public LangbridgeCell$9(LangbridgeCell langbridgeCell) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext context = TitanRuntime.newInitContext();
            (context.initArgs = new Object[1])[0] = langbridgeCell;
            interceptable.invokeUnInit(65536, context);
            int flag = context.flag;
            if ((flag & 1) != 0) {
                int i = flag & 2;
                context.thisArg = this;
                interceptable.invokeInitBody(65536, context);
                return;
            }
        }
        this.owner = langbridgeCell;
    }

    @Override
    public void isShow(String permission, Boolean result) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeLL(1048577, this, permission, result) == null) {
            return;
        }
    }

    @Override
    public void requestResult(String showTip, Boolean authenticateStatus) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeLL(1048578, this, showTip, authenticateStatus) == null) {
            return;
        }
    }

    @Override
    public void isAllAgree(Boolean result) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048576, this, result) == null) {
            // result is unboxed directly, so a null Boolean would throw NullPointerException.
            if (result.booleanValue()) {
                // Request code 101 keeps camera results apart from the storage flow in
                // LangbridgeCell$8, which uses 102.
                PermissionManager.checkCallingOrSelfPermission(this.owner.getActivity(), new String[]{"android.permission.CAMERA"}, 101);
            } else {
                // One result per permission. -1 is Android's PackageManager.PERMISSION_DENIED, so
                // the cell handles this refusal as a denied system request.
                this.owner.onPermissionDenied(101, new String[]{"android.permission.CAMERA"}, new int[]{-1});
            }
        }
    }
}
