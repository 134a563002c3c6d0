package com.baidu.searchbox.account.dialog;

import android.content.Intent;
import android.view.View;

import com.baidu.searchbox.account.userinfo.activity.PortraitSettingActivity;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

/**
 * Gallery item clicks. Position 0 opens the portrait settings screen with from="portraithint". Any
 * other item is smoothly scrolled to instead of being selected directly.
 */
public class NicknamePortraitGuideDialog$7 implements GalleryPortraitsAdapter.OnItemClickListener {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public /* synthetic */ NicknamePortraitGuideDialog this$0;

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
        this.this$0 = nicknamePortraitGuideDialog;
    }

    @Override
    public void onItemClick(View v, int position) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeLI(1048576, this, v, position) == null) {
            if (position == 0) {
                Intent intent = new Intent(this.this$0.getContext(), PortraitSettingActivity.class);
                intent.putExtra("from", "portraithint");
                this.this$0.startActivity(intent);
                this.this$0.staisticUbc("portrait_edit");
            } else if (this.this$0.mGalleryPortraitsView != null) {
                this.this$0.mGalleryPortraitsView.smoothScrollToPosition(position);
            }
        }
    }
}
