/*
 * Defines a menu action message: an action code in actionId, two int arguments, and an arbitrary
 * obj payload, with four static action codes. The static initializer, the constructor and toString
 * each first check the static $ic interceptor set by the Titan runtime. When $ic is present and
 * its result says so, that interceptor's result replaces the plain body. With $ic null, toString
 * builds a short text form from the numeric fields.
 */
package com.baidu.share.widget;

import com.baidu.titan.sdk.runtime.ClassClinitInterceptable;
import com.baidu.titan.sdk.runtime.ClassClinitInterceptorStorage;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

public class MenuActionMessage {
    public static int ACTION_BANNER_CLICK;
    public static int ACTION_CANCEL_CLICK;
    public static int ACTION_ITEM_CLICK;
    public static int ACTION_MENU_DISMISS;
    public static Interceptable $ic;
    public transient /* synthetic */ FieldHolder $fh;
    public int actionId;
    public int arg0;
    public int arg1;
    public Object obj;

    static {
        // The four action codes are consecutive, 4097 through 4100. They are assigned before the
        // interceptor check below runs.
        ACTION_ITEM_CLICK = 4097;
        ACTION_BANNER_CLICK = 4098;
        ACTION_CANCEL_CLICK = 4099;
        ACTION_MENU_DISMISS = 4100;

        // Titan hot-fix hook for the class initializer
        ClassClinitInterceptable clinitInterceptable = ClassClinitInterceptorStorage.$ic;
        if (clinitInterceptable != null) {
            InterceptResult clinitResult = clinitInterceptable.invokeClinit(-1352374410,
                    "Lcom/baidu/share/widget/MenuActionMessage;");
            if (clinitResult != null) {
                Interceptable interceptor = clinitResult.interceptor;
                // $ic is written only when the result carries an interceptor, so it stays null
                // otherwise and every method runs its plain body.
                if (interceptor != null) {
                    $ic = interceptor;
                }
                // The post-initialization callback runs only when bit 1 of flags is set.
                if ((clinitResult.flags & 1) != 0) {
                    clinitInterceptable.invokePostClinit(-1352374410, "Lcom/baidu/share/widget/MenuActionMessage;");
                }
            }
        }
    }

    public MenuActionMessage() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext context = TitanRuntime.newInitContext();
            interceptable.invokeUnInit(65537, context);
            int flag = context.flag;
            // With bit 1 set, the interceptor runs the constructor body on this instance, and the
            // plain path is skipped.
            if ((flag & 1) != 0) {
                int superFlag = flag & 2;
                context.thisArg = this;
                interceptable.invokeInitBody(65537, context);
                return;
            }
        }
    }

    @Override
    public String toString() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeV = interceptable.invokeV(1048576, this);
            // A non-null result replaces the generated text entirely.
            if (invokeV != null) {
                return (String) invokeV.objValue;
            }
        }
        // obj is left out of the text. For example, actionId 4097, arg0 2 and arg1 0 give
        // "messageId=4097 arg0=2 arg1=0".
        return "messageId=" + this.actionId + " arg0=" + this.arg0 + " arg1=" + this.arg1;
    }
}
