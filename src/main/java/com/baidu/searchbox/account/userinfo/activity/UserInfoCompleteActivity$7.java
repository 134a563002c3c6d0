package com.baidu.searchbox.account.userinfo.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.BitmapDrawable;

import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.imagepipeline.image.CloseableBitmap;
import com.facebook.imagepipeline.image.ImageInfo;

public class UserInfoCompleteActivity$7 extends BaseControllerListener<ImageInfo> {
    public final UserInfoCompleteActivity this$0;

    public UserInfoCompleteActivity$7(UserInfoCompleteActivity this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable anim) {
        super.onFinalImageSet(id, imageInfo, anim);
        // Only imageInfo holding a bitmap is handled. Any other result leaves the hierarchy unchanged.
        if (imageInfo == null || !(imageInfo instanceof CloseableBitmap)) {
            return;
        }

        Bitmap bm = ((CloseableBitmap) imageInfo).getUnderlyingBitmap();
        if (bm == null || bm.isRecycled()) {
            return;
        }
        // A bitmap with no config is copied as ARGB_8888, otherwise its own config is kept. Either
        // way the drawable gets its own mutable copy rather than the source bitmap.
        if (bm.getConfig() == null) {
            bm = bm.copy(Bitmap.Config.ARGB_8888, true);
        } else {
            bm = bm.copy(bm.getConfig(), true);
        }
        GenericDraweeHierarchy hierarchy = (GenericDraweeHierarchy) this$0.mPortrait.getHierarchy();

        hierarchy.setPlaceholderImage(new BitmapDrawable(bm));
    }

    /**
     * Failure, release and submit events are deliberately ignored.
     */
    @Override
    public void onFailure(String id, Throwable throwable) {
    }

    @Override
    public void onRelease(String id) {
    }

    @Override
    public void onSubmit(String id, Object callerContext) {
    }
}
