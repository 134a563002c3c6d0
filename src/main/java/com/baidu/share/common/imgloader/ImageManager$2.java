package com.baidu.share.common.imgloader;

import android.graphics.Bitmap;
import android.util.Log;

import com.baidu.share.widget.ShareRuntime;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;

/**
 * Preload subscriber. It releases on success and on failure alike, so a waiting load never sits
 * out the full timeout. The bitmap itself is not kept.
 */
public class ImageManager$2 extends BaseBitmapDataSubscriber {
    public final ImageManager this$0;

    public ImageManager$2(ImageManager imageManager) {
        this.this$0 = imageManager;
    }

    @Override
    public void onNewResultImpl(Bitmap bitmap) {
        if (ShareRuntime.isDebug()) {
            Log.d("ImageManager", "preLoadImage: success");
        }
        // Null once loadImage has cleared it after its wait.
        if (this.this$0.mImageSync != null) {
            this.this$0.mImageSync.release();
        }
    }

    @Override
    public void onFailureImpl(DataSource<CloseableReference<com.facebook.imagepipeline.image.CloseableImage>>
                                         dataSource) {
        if (this.this$0.mImageSync != null) {
            this.this$0.mImageSync.release();
        }
    }
}
