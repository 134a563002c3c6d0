/*
 * Item-click listener for the portrait gallery adapter. Clicking position 0 opens
 * PortraitSettingActivity with the extra "from" set to "portraithint" and logs "portrait_edit".
 * Clicking any other item smooth-scrolls the gallery to it rather than selecting it directly.
 */
package com.baidu.searchbox.account.dialog;

import android.content.Intent;
import android.view.View;

import com.baidu.searchbox.account.userinfo.activity.PortraitSettingActivity;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

public class NicknamePortraitGuideDialog$7 implements GalleryPortraitsAdapter.OnItemClickListener {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public /* synthetic */ NicknamePortraitGuideDialog dialog;

    public NicknamePortraitGuideDialog$7(NicknamePortraitGuideDialog nicknamePortraitGuideDialog) {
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
    public void onItemClick(View v, int position) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeLI(1048576, this, v, position) == null) {
            // When the list comes from NicknamePortraitGuideDialog$8, position 0 is the
            // placeholder with the camera drawable it inserts at the head.
            if (position == 0) {
                Intent intent = new Intent(this.dialog.getContext(), PortraitSettingActivity.class);
                intent.putExtra("from", "portraithint");
                // The activity is started from the dialog fragment, and the statistic is logged
                // after the start call.
                this.dialog.startActivity(intent);
                this.dialog.staisticUbc("portrait_edit");
            } else if (this.dialog.mGalleryPortraitsView != null) {
                this.dialog.mGalleryPortraitsView.smoothScrollToPosition(position);
            }
        }
    }
}
