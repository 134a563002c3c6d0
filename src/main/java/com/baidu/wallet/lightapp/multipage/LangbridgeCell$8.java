/*
 * Callback that ends a storage-permission prompt for a cell. isAllAgree does the work. When the
 * user agreed, it checks read and write external-storage permission with request code 102. When
 * the user refused, it reports both as denied through the cell's onPermissionDenied with the same
 * code.
 */
package com.baidu.wallet.lightapp.multipage;

import com.baidu.apollon.permission.PermissionManager;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wallet.core.utils.BaiduWalletUtils;

public class LangbridgeCell$8 implements BaiduWalletUtils.IRequestPermissionCallBack {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public LangbridgeCell owner;

    public LangbridgeCell$8(LangbridgeCell langbridgeCell) {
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
                PermissionManager.checkCallingOrSelfPermission(this.owner.getActivity(), new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"}, 102);
            } else {
                // The results array matches the permissions array one to one. -1 is Android's
                // PackageManager.PERMISSION_DENIED, so both permissions are reported as denied, as
                // a refused system request would report them.
                this.owner.onPermissionDenied(102, new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"}, new int[]{-1, -1});
            }
        }
    }
}
