/*
 * Wraps a MenuItem as type, with an optional resource id and text. The three constructors differ
 * only in which of these fields they set. Each one first checks the static Titan interceptor $ic.
 * It packs its arguments, in declared order, into an init context under its own id, 65536, 65537
 * or 65538, so the interceptor can tell the constructors apart. When flag bit 1 comes back set,
 * the interceptor runs the body and the constructor returns without assigning fields. Otherwise
 * the fields are assigned directly.
 */
package com.baidu.share.widget;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

public class MenuItemWrapper {
    public static Interceptable $ic;
    public transient /* synthetic */ FieldHolder $fh;
    public MenuItem type;
    public int resId;
    public String text;

    public MenuItemWrapper(MenuItem menuItem) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext context = TitanRuntime.newInitContext();
            // The array length matches the parameter count, so initArgs[0] is always the MenuItem.
            Object[] initArgs = new Object[1];
            context.initArgs = initArgs;
            initArgs[0] = menuItem;
            interceptable.invokeUnInit(65536, context);
            int flag = context.flag;
            if ((flag & 1) != 0) {
                int superFlag = flag & 2;
                context.thisArg = this;
                interceptable.invokeInitBody(65536, context);
                return;
            }
        }
        // Only type is set on this path, so resId stays 0 and text stays null.
        this.type = menuItem;
    }

    public MenuItemWrapper(MenuItem menuItem, int resId, String text) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext context = TitanRuntime.newInitContext();
            Object[] initArgs = new Object[3];
            context.initArgs = initArgs;
            initArgs[0] = menuItem;
            // resId is boxed to an Integer to fit the Object array.
            initArgs[1] = resId;
            initArgs[2] = text;
            interceptable.invokeUnInit(65537, context);
            int flag = context.flag;
            if ((flag & 1) != 0) {
                int superFlag = flag & 2;
                context.thisArg = this;
                interceptable.invokeInitBody(65537, context);
                return;
            }
        }
        // All three fields are taken as given; no argument is checked for null or range.
        this.type = menuItem;
        this.resId = resId;
        this.text = text;
    }

    public MenuItemWrapper(MenuItem menuItem, String text) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext context = TitanRuntime.newInitContext();
            Object[] initArgs = new Object[2];
            context.initArgs = initArgs;
            initArgs[0] = menuItem;
            initArgs[1] = text;
            interceptable.invokeUnInit(65538, context);
            int flag = context.flag;
            if ((flag & 1) != 0) {
                int superFlag = flag & 2;
                context.thisArg = this;
                interceptable.invokeInitBody(65538, context);
                return;
            }
        }
        // resId keeps its default of 0 here, which is the only difference from the three-argument
        // form.
        this.type = menuItem;
        this.text = text;
    }
}
