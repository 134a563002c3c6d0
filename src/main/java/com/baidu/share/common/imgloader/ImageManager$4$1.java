package com.baidu.share.common.imgloader;

public class ImageManager$4$1 implements Runnable {
    public final ImageManager$4 this$1;

    public ImageManager$4$1(final ImageManager$4 subscriber) {
        this.this$1 = subscriber;
    }

    @Override
    public void run() {
        // Runs on the UI thread. It hands over bitmap and path, then clears both so the next load
        // does not see stale values.
        this.this$1.val$listener.onComplete(this.this$1.this$0.mScaleBitmap, this.this$1.this$0.mImagePath);
        this.this$1.this$0.mScaleBitmap = null;
        this.this$1.this$0.mImagePath = null;
    }
}
