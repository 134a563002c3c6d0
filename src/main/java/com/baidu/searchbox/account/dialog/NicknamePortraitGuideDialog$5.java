/*
 * Scroll listener on the portrait gallery that logs "portrait_change" each time a scroll comes to
 * rest. It keeps the previous state in the dialog's mLastScrollState, so the check depends on
 * every state change passing through this listener. onScrolled only delegates to the superclass.
 */
package com.baidu.searchbox.account.dialog;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

public class NicknamePortraitGuideDialog$5 extends RecyclerView.OnScrollListener {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public /* synthetic */ NicknamePortraitGuideDialog dialog;

    public NicknamePortraitGuideDialog$5(NicknamePortraitGuideDialog nicknamePortraitGuideDialog) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext context = TitanRuntime.newInitContext();
            Object[] initArgs = new Object[1];
            context.initArgs = initArgs;
            initArgs[0] = nicknamePortraitGuideDialog;
            interceptable.invokeUnInit(65536, context);
            int flag = context.flag;
            if ((flag & 1) != 0) {
                int initFlag = flag & 2;
                context.thisArg = this;
                interceptable.invokeInitBody(65536, context);
                return;
            }
        }
        this.dialog = nicknamePortraitGuideDialog;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeLI(1048576, this, recyclerView, newState) == null) {
            // RecyclerView scroll states are 0 idle, 1 dragging and 2 settling; only a change from
            // dragging or settling to idle counts. For example, a drag (1), then a fling settle
            // (2), then idle (0) logs once, on the 2-to-0 change.
            if ((this.dialog.mLastScrollState == 1 && newState == 0) || (this.dialog.mLastScrollState == 2 && newState == 0)) {
                this.dialog.staisticUbc("portrait_change");
            }
            // The state is stored after the check, so the next call compares against it.
            this.dialog.mLastScrollState = newState;
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeLII(1048577, this, recyclerView, dx, dy) == null) {
            // Scroll distances are not used here.
            super.onScrolled(recyclerView, dx, dy);
        }
    }
}
