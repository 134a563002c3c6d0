/*
 * Click handler for a title bar control that hides the soft keyboard and then runs the activity's
 * normal back handling.
 */
package com.baidu.wallet.lightapp.business;

import android.view.View;

import com.baidu.apollon.utils.GlobalUtils;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

public class LightappBrowseActivity$6 implements View.OnClickListener {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public LightappBrowseActivity activity;

    /**
     * Construction is delegated to the interceptor when one is set and its flag has bit 1. In that
     * case activity stays unset.
     */
    public LightappBrowseActivity$6(LightappBrowseActivity activity) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext context = TitanRuntime.newInitContext();
            (context.initArgs = new Object[1])[0] = activity;
            interceptable.invokeUnInit(65536, context);
            int flag = context.flag;
            if ((flag & 1) != 0) {
                int i = flag & 2;
                context.thisArg = this;
                interceptable.invokeInitBody(65536, context);
                return;
            }
        }
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048576, this, view) == null) {
            // The keyboard is hidden before onBackPressed, so back handling always starts with the
            // soft keyboard closed.
            GlobalUtils.hideKeyboard(this.activity.getActivity());
            this.activity.onBackPressed();
        }
    }
}
