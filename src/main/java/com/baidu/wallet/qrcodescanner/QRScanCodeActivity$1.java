/*
 * Dims a touched view to half opacity while a finger is down or moving and restores full opacity
 * on any other action, without consuming the touch. Each method first offers the call to the
 * static interceptor $ic and runs its own body only when the interceptor is absent or declines.
 */
package com.baidu.wallet.qrcodescanner;

import android.view.MotionEvent;
import android.view.View;

import com.baidu.apollon.utils.support.ViewHelper;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

public class QRScanCodeActivity$1 implements View.OnTouchListener {
    public static Interceptable $ic = null;
    public transient FieldHolder $fh;

    public QRScanCodeActivity this$0;

    /**
     * When an interceptor is set and reports flag bit 1, it runs the constructor body itself and
     * this$0 is not assigned here.
     */
    public QRScanCodeActivity$1(QRScanCodeActivity activity) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext context = TitanRuntime.newInitContext();
            context.initArgs = new Object[]{activity};
            interceptable.invokeUnInit(65536, context);
            int flag = context.flag;
            if ((flag & 1) != 0) {
                int i = flag & 2;
                context.thisArg = this;
                interceptable.invokeInitBody(65536, context);
                return;
            }
        }
        this.this$0 = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeLL(1048576, this, v, event);
            if (result != null) {
                return result.booleanValue;
            }
        }
        // Action 0 is ACTION_DOWN and 2 is ACTION_MOVE; up, cancel and every other action restore
        // alpha 1.0.
        if (event.getAction() == 0 || event.getAction() == 2) {
            ViewHelper.setAlpha(v, 0.5f);
        } else {
            ViewHelper.setAlpha(v, 1.0f);
        }
        // Returning false leaves the event to the view's own handling, so clicks still fire.
        return false;
    }
}
