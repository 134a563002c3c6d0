/*
 * Click handler that removes the activity-managed dialog with id 1000 from the host Activity.
 */
package com.baidu.wallet.lightapp.business;

import android.app.Activity;
import android.view.View;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

public class LightappBrowseActivity$12 implements View.OnClickListener {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public LightappBrowseActivity activity;

    /**
     * An installed interceptor may take over construction when its flag has bit 1 set; activity
     * then stays unset.
     */
    public LightappBrowseActivity$12(LightappBrowseActivity activity) {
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
    public void onClick(View v) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048576, this, v) == null) {
            // getActivity() may return null, so both a null host and a finishing host skip the
            // removeDialog call.
            Activity hostActivity = this.activity.getActivity();
            if (hostActivity != null && !hostActivity.isFinishing()) {
                hostActivity.removeDialog(1000);
            }
        }
    }
}
