/*
 * Selection listener for the portrait gallery layout. It enables confirm only for positions other
 * than 0 and records each selected position in the dialog's mCurSelectedPosition.
 */
package com.baidu.searchbox.account.dialog;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

public class NicknamePortraitGuideDialog$6 implements GalleryLayoutManager.OnItemSelectedListener {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public /* synthetic */ NicknamePortraitGuideDialog dialog;

    /**
     * The dialog is stored only when the interceptor does not take over construction through bit 1
     * of its flag.
     */
    public NicknamePortraitGuideDialog$6(NicknamePortraitGuideDialog nicknamePortraitGuideDialog) {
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
    public void onItemSelected(RecyclerView recyclerView, View item, int position) {
        Interceptable interceptable = $ic;
        // If the interceptor returns non-null, neither the button nor the stored position changes.
        if (interceptable == null || interceptable.invokeLLI(1048576, this, recyclerView, item, position) == null) {
            // the first item is the camera entry, which cannot be confirmed
            this.dialog.mConfirmButton.setEnabled(position != 0);
            // Position 0 is stored too, so mCurSelectedPosition can hold the camera entry while
            // confirm is disabled.
            this.dialog.mCurSelectedPosition = position;
        }
    }
}
