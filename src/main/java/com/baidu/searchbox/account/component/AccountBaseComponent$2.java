/*
 * SMS login view listener that reacts only to the check-code view. When that view shows, the
 * third-party layout is hidden (8, View.GONE) and the back control is shown (0, View.VISIBLE).
 * When it hides, the two swap back. onRegister and onResult have empty bodies apart from the
 * interception check. Each method passes its own id, from 1048576 to 1048579, to the
 * interceptable.
 */
package com.baidu.searchbox.account.component;

import com.baidu.searchbox.account.ISmsLoginViewListener;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

public class AccountBaseComponent$2 implements ISmsLoginViewListener {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public AccountBaseComponent this$0;

    public AccountBaseComponent$2(AccountBaseComponent accountBaseComponent) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext context = TitanRuntime.newInitContext();
            context.initArgs = new Object[]{accountBaseComponent};
            interceptable.invokeUnInit(65536, context);
            int flag = context.flag;
            if ((flag & 1) != 0) {
                int i = flag & 2;
                context.thisArg = this;
                interceptable.invokeInitBody(65536, context);
                return;
            }
        }
        this.this$0 = accountBaseComponent;
    }

    @Override
    public void onRegister() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048578, this) == null) {
            // There is no work here; the return only ends the check.
            return;
        }
    }

    @Override
    public void onResult(int code) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeI(1048579, this, code) == null) {
            // The code is accepted and ignored.
            return;
        }
    }

    @Override
    public void onCheckCodeViewShow() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048577, this) == null) {
            // Visibility is set through this$0.setVisibility with the view and the constant rather
            // than on the views directly.
            this.this$0.setVisibility(this.this$0.mThirdLayout, 8);
            this.this$0.setVisibility(this.this$0.mBack, 0);
        }
    }

    @Override
    public void onCheckCodeViewHide() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048576, this) == null) {
            // Reverses onCheckCodeViewShow: the third-party layout is visible again and the back
            // control is hidden.
            this.this$0.setVisibility(this.this$0.mThirdLayout, 0);
            this.this$0.setVisibility(this.this$0.mBack, 8);
        }
    }
}
