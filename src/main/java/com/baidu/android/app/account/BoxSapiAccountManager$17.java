/*
 * A dialog click listener for BoxSapiAccountManager, shaped like BoxSapiAccountManager$16. Its
 * onClick only hands the dialog and the clicked button index to the $ic interceptor when one is
 * set. It keeps the manager that created it.
 */
package com.baidu.android.app.account;

import android.content.DialogInterface;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

public class BoxSapiAccountManager$17 implements DialogInterface.OnClickListener {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public BoxSapiAccountManager manager;

    /**
     * When bit 1 of the interceptor's init flag is set, the interceptor builds the object and
     * manager stays unset.
     */
    public BoxSapiAccountManager$17(BoxSapiAccountManager manager) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext newInitContext = TitanRuntime.newInitContext();
            Object[] args = {manager};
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
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            // The return value of invokeLI is discarded, since with no default body there is
            // nothing for a non-null result to skip.
            interceptable.invokeLI(1048576, this, dialog, which);
        }
    }
}
